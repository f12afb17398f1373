/*
 * Dagger members injector for SyncRequestsFragment. It keeps providers for ConfManager and
 * SyncRequestsManager. injectMembers takes one instance from each and writes them into the
 * fragment.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncRequestsFragment_MembersInjector implements MembersInjector<SyncRequestsFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<SyncRequestsManager> requestsManagerProvider;

  public SyncRequestsFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.requestsManagerProvider = requestsManagerProvider;
  }

  public static MembersInjector<SyncRequestsFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider) {
    return new SyncRequestsFragment_MembersInjector(confManagerProvider, requestsManagerProvider);
  }

  @Override
  public void injectMembers(SyncRequestsFragment instance) {
    // The superclass field is set first, through AbstractMainFragment's injector, and the
    // fragment's own field after it.
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectRequestsManager(instance, requestsManagerProvider.get());
  }

  /**
   * Being static, this lets other generated code assign the manager without creating an injector.
   */
  public static void injectRequestsManager(SyncRequestsFragment instance,
      SyncRequestsManager requestsManager) {
    instance.requestsManager = requestsManager;
  }
}
