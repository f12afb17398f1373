/*
 * Sets an AboutInfoFragment's two dependencies. The base-class ConfManager goes through
 * AbstractMainFragment_MembersInjector, then the fragment's own mRestConfManager field is assigned
 * directly, which needs that field to be non-private and visible in this package.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutInfoFragment_MembersInjector implements MembersInjector<AboutInfoFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RestConfManager> mRestConfManagerProvider;

  public AboutInfoFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
  }

  public static MembersInjector<AboutInfoFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider) {
    return new AboutInfoFragment_MembersInjector(confManagerProvider, mRestConfManagerProvider);
  }

  @Override
  public void injectMembers(AboutInfoFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    // Runs after the base-class injection. Each call to get() supplies the value for this
    // injection only.
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
  }

  public static void injectMRestConfManager(AboutInfoFragment instance,
      RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }
}
