/*
 * Sets the ConfManager field declared by AbstractMainFragment, with one Provider.get() per
 * injection.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractMainFragment_MembersInjector implements MembersInjector<AbstractMainFragment> {
  private final Provider<ConfManager> confManagerProvider;

  public AbstractMainFragment_MembersInjector(Provider<ConfManager> confManagerProvider) {
    this.confManagerProvider = confManagerProvider;
  }

  public static MembersInjector<AbstractMainFragment> create(
      Provider<ConfManager> confManagerProvider) {
    return new AbstractMainFragment_MembersInjector(confManagerProvider);
  }

  @Override
  public void injectMembers(AbstractMainFragment instance) {
    injectConfManager(instance, confManagerProvider.get());
  }

  /**
   * Shared entry point: the injectors for AboutInfoFragment, ActivateDpcFragment and
   * TermsAcceptFragment call this static method, so the base field is set the same way for each
   * subclass.
   */
  public static void injectConfManager(AbstractMainFragment instance, ConfManager confManager) {
    instance.confManager = confManager;
  }
}
