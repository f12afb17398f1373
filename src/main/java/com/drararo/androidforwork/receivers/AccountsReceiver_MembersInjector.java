/*
 * Sets AccountsReceiver's one injected field. create builds the injector around a
 * SyncRequestsManager provider, and injectMembers fetches from it and passes the value to the
 * static setter.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AccountsReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class AccountsReceiver_MembersInjector implements MembersInjector<AccountsReceiver> {
  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  public AccountsReceiver_MembersInjector(Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
  }

  public static MembersInjector<AccountsReceiver> create(Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    return new AccountsReceiver_MembersInjector(syncRequestsManagerProvider);
  }

  @Override
  public void injectMembers(AccountsReceiver instance) {
    // One get per call, so each receiver instance receives whatever the provider returns at that
    // moment.
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
  }

  /**
   * Direct write with no null check; can be used on its own to set the field.
   */
  public static void injectSyncRequestsManager(AccountsReceiver instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }
}
