/*
 * Fills ContactInfoFragment's injected fields using Dagger's MembersInjector: the ConfManager
 * declared on AbstractMainFragment, set through that class's injector, and the fragment's own
 * mRestConfManager.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactInfoFragment_MembersInjector implements MembersInjector<ContactInfoFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RestConfManager> mRestConfManagerProvider;

  public ContactInfoFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
  }

  public static MembersInjector<ContactInfoFragment> create(
      Provider<ConfManager> confManagerProvider, Provider<RestConfManager> mRestConfManagerProvider) {
    return new ContactInfoFragment_MembersInjector(confManagerProvider, mRestConfManagerProvider);
  }

  /**
   * Takes one get() from each provider per call, setting the base-class field first and then the
   * subclass field.
   */
  @Override
  public void injectMembers(ContactInfoFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
  }

  /**
   * Assigns the field directly, which requires mRestConfManager to stay non-private and in this
   * package.
   */
  public static void injectMRestConfManager(ContactInfoFragment instance,
      RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }
}
