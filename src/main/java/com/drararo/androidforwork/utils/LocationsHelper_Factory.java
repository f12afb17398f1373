/*
 * Builds LocationsHelper instances for Dagger. get() calls the no-argument constructor, then fills
 * three fields from the stored providers through LocationsHelper_MembersInjector's static setters.
 * Each get() call pulls a value from every provider, so whether dependencies are shared depends on
 * how those providers are scoped.
 */
package com.drararo.androidforwork.utils;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationsHelper_Factory implements Factory<LocationsHelper> {
  private final Provider<LogToServer> logToServerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  public LocationsHelper_Factory(Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    this.logToServerProvider = logToServerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  @Override
  public LocationsHelper get() {
    // Construction has to come first so the setters have an object to write into. The fields stay
    // unset until the three following lines run.
    LocationsHelper instance = newInstance();
    LocationsHelper_MembersInjector.injectLogToServer(instance, logToServerProvider.get());
    LocationsHelper_MembersInjector.injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    LocationsHelper_MembersInjector.injectRestConfManager(instance, restConfManagerProvider.get());
    return instance;
  }

  public static LocationsHelper_Factory create(Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    return new LocationsHelper_Factory(logToServerProvider, jobSchedulerHelperProvider, restConfManagerProvider);
  }

  /**
   * Returns a bare instance with none of the three fields set, so a caller using it directly must
   * inject them itself.
   */
  public static LocationsHelper newInstance() {
    return new LocationsHelper();
  }
}
