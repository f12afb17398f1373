/*
 * Injects a single AppsManager into a TimeChangedReceiver by resolving the stored provider each
 * time injectMembers is called. The static setter assigns the field directly.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeChangedReceiver_MembersInjector implements MembersInjector<TimeChangedReceiver> {
  private final Provider<AppsManager> appsManagerProvider;

  public TimeChangedReceiver_MembersInjector(Provider<AppsManager> appsManagerProvider) {
    this.appsManagerProvider = appsManagerProvider;
  }

  public static MembersInjector<TimeChangedReceiver> create(
      Provider<AppsManager> appsManagerProvider) {
    return new TimeChangedReceiver_MembersInjector(appsManagerProvider);
  }

  @Override
  public void injectMembers(TimeChangedReceiver instance) {
    // The provider is resolved on each call, so injecting the same receiver twice overwrites the
    // field.
    injectAppsManager(instance, appsManagerProvider.get());
  }

  public static void injectAppsManager(TimeChangedReceiver instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }
}
