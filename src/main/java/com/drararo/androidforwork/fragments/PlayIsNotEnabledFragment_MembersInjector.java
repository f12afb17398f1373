/*
 * Dagger members injector for PlayIsNotEnabledFragment. It holds one provider for ConfManager and
 * one for RestConfManager. injectMembers takes an instance from each and writes them into the
 * fragment.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayIsNotEnabledFragment_MembersInjector implements MembersInjector<PlayIsNotEnabledFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RestConfManager> mRestConfManagerProvider;

  public PlayIsNotEnabledFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
  }

  public static MembersInjector<PlayIsNotEnabledFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider) {
    return new PlayIsNotEnabledFragment_MembersInjector(confManagerProvider, mRestConfManagerProvider);
  }

  @Override
  public void injectMembers(PlayIsNotEnabledFragment instance) {
    // The ConfManager field lives on AbstractMainFragment, so it is set through that class's
    // injector, before the fragment's own field.
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
  }

  /**
   * Being static, this lets other generated code set the field without creating an injector.
   */
  public static void injectMRestConfManager(PlayIsNotEnabledFragment instance,
      RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }
}
