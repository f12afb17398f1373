/*
 * Sets DownloadReceiver's appsManager field. The constructor or create stores an AppsManager
 * provider, and injectMembers fetches one value and passes it to injectAppsManager.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for DownloadReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class DownloadReceiver_MembersInjector implements MembersInjector<DownloadReceiver> {
  private final Provider<AppsManager> appsManagerProvider;

  public DownloadReceiver_MembersInjector(Provider<AppsManager> appsManagerProvider) {
    // Only the provider is stored; get is deferred to injectMembers.
    this.appsManagerProvider = appsManagerProvider;
  }

  public static MembersInjector<DownloadReceiver> create(Provider<AppsManager> appsManagerProvider) {
    return new DownloadReceiver_MembersInjector(appsManagerProvider);
  }

  @Override
  public void injectMembers(DownloadReceiver instance) {
    // One get per injected receiver; sharing depends on the provider's scope.
    injectAppsManager(instance, appsManagerProvider.get());
  }

  /**
   * Direct field write with no null check, also callable alone.
   */
  public static void injectAppsManager(DownloadReceiver instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }
}
