/*
 * Writes three dependencies into a LocationsHelper that has already been constructed, by assigning
 * its fields directly, so those fields must be visible from this package. injectMembers pulls one
 * value from each provider and hands it to the matching static setter. The factory reuses those
 * same setters after it constructs an instance.
 */
package com.drararo.androidforwork.utils;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocationsHelper_MembersInjector implements MembersInjector<LocationsHelper> {
  private final Provider<LogToServer> logToServerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  public LocationsHelper_MembersInjector(Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    this.logToServerProvider = logToServerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  public static MembersInjector<LocationsHelper> create(Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    return new LocationsHelper_MembersInjector(logToServerProvider, jobSchedulerHelperProvider, restConfManagerProvider);
  }

  @Override
  public void injectMembers(LocationsHelper instance) {
    // These assignments run in the same order as in the factory's get(). Each provider is queried
    // once per call, so injecting the same instance again replaces the earlier values.
    injectLogToServer(instance, logToServerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
  }

  // This is a plain field assignment with no null check, so a null argument leaves the field null.
  public static void injectLogToServer(LocationsHelper instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectJobSchedulerHelper(LocationsHelper instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectRestConfManager(LocationsHelper instance,
      RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }
}
