/*
 * Sets the appsManager field of an AppSchedulingAlarmReceiver. The constructor keeps the provider,
 * injectMembers asks it for an AppsManager, and injectAppsManager assigns the result.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AppSchedulingAlarmReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class AppSchedulingAlarmReceiver_MembersInjector implements MembersInjector<AppSchedulingAlarmReceiver> {
  private final Provider<AppsManager> appsManagerProvider;

  /**
   * Stores the provider only; get waits until injectMembers, so nothing is created at
   * construction.
   */
  public AppSchedulingAlarmReceiver_MembersInjector(Provider<AppsManager> appsManagerProvider) {
    this.appsManagerProvider = appsManagerProvider;
  }

  public static MembersInjector<AppSchedulingAlarmReceiver> create(Provider<AppsManager> appsManagerProvider) {
    return new AppSchedulingAlarmReceiver_MembersInjector(appsManagerProvider);
  }

  @Override
  public void injectMembers(AppSchedulingAlarmReceiver instance) {
    injectAppsManager(instance, appsManagerProvider.get());
  }

  /**
   * Direct assignment with no null check, callable without an injector instance.
   */
  public static void injectAppsManager(AppSchedulingAlarmReceiver instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }
}
