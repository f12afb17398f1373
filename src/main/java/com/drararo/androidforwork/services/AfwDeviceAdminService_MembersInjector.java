/*
 * Sets AfwDeviceAdminService's single dependency. The Provider given to create or the constructor
 * is asked once per injectMembers call, and the static injectSyncRequestsManager writes the value
 * straight into the service's field.
 */
package com.drararo.androidforwork.services;

import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AfwDeviceAdminService (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class AfwDeviceAdminService_MembersInjector implements MembersInjector<AfwDeviceAdminService> {
  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  public AfwDeviceAdminService_MembersInjector(Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
  }

  public static MembersInjector<AfwDeviceAdminService> create(Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    return new AfwDeviceAdminService_MembersInjector(syncRequestsManagerProvider);
  }

  @Override
  public void injectMembers(AfwDeviceAdminService instance) {
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
  }

  /**
   * Overwrites any value already in the field, and can be called alone to set it without a
   * Provider.
   */
  public static void injectSyncRequestsManager(AfwDeviceAdminService instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }
}
