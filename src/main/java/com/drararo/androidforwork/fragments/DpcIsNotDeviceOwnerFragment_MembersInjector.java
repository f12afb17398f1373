/*
 * Fills DpcIsNotDeviceOwnerFragment's injected fields through Dagger's MembersInjector. The
 * ConfManager declared on AbstractMainFragment goes through that class's injector, and the
 * fragment's own mRestConfManager is set here.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DpcIsNotDeviceOwnerFragment_MembersInjector implements MembersInjector<DpcIsNotDeviceOwnerFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RestConfManager> mRestConfManagerProvider;

  public DpcIsNotDeviceOwnerFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
  }

  public static MembersInjector<DpcIsNotDeviceOwnerFragment> create(
      Provider<ConfManager> confManagerProvider, Provider<RestConfManager> mRestConfManagerProvider) {
    return new DpcIsNotDeviceOwnerFragment_MembersInjector(confManagerProvider, mRestConfManagerProvider);
  }

  /**
   * Calls get() on each provider once, setting the inherited ConfManager before mRestConfManager.
   */
  @Override
  public void injectMembers(DpcIsNotDeviceOwnerFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
  }

  /**
   * Writes the field directly, so mRestConfManager must stay non-private and in this package; this
   * setter can also be called on its own to set just that field.
   */
  public static void injectMRestConfManager(DpcIsNotDeviceOwnerFragment instance,
      RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }
}
