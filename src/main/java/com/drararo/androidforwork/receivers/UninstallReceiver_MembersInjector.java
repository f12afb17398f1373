/*
 * Injects the single AppsManager field of an UninstallReceiver. The stored provider is resolved on
 * each injectMembers call, and the result is assigned through the static setter.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UninstallReceiver_MembersInjector implements MembersInjector<UninstallReceiver> {
  private final Provider<AppsManager> appsManagerProvider;

  public UninstallReceiver_MembersInjector(Provider<AppsManager> appsManagerProvider) {
    this.appsManagerProvider = appsManagerProvider;
  }

  public static MembersInjector<UninstallReceiver> create(Provider<AppsManager> appsManagerProvider) {
    return new UninstallReceiver_MembersInjector(appsManagerProvider);
  }

  @Override
  public void injectMembers(UninstallReceiver instance) {
    // If get() throws here, the field stays unset and onReceive would fail on its AppsManager
    // call.
    injectAppsManager(instance, appsManagerProvider.get());
  }

  public static void injectAppsManager(UninstallReceiver instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }
}
