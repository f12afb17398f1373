/*
 * Fills the eight injected fields of an AbstractStartupReceiver from Dagger providers. The
 * constructor, or create, captures one Provider per dependency. injectMembers then calls get on
 * each one and hands the result to a static inject method that assigns the field directly. The
 * static methods can also be called alone to set a single field. Each injectMembers call asks
 * every provider once, so whether receivers share an instance depends on that provider's scope.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AbstractStartupReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class AbstractStartupReceiver_MembersInjector implements MembersInjector<AbstractStartupReceiver> {
  /**
   * Supplies the restConfManager field; all eight provider fields are set once in the constructor
   * and never reassigned.
   */
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<LocationsHelper> locationsHelperProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<AppsManager> appsManagerProvider;

  /**
   * Stores the providers without calling get, so no dependency is created until injectMembers
   * runs; the argument order matches create and the field list.
   */
  public AbstractStartupReceiver_MembersInjector(Provider<RestConfManager> restConfManagerProvider, Provider<ConfManager> confManagerProvider, Provider<LogToServer> logToServerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<JobSchedulerHelper> jobSchedulerHelperProvider, Provider<LocationsHelper> locationsHelperProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<AppsManager> appsManagerProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.confManagerProvider = confManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.locationsHelperProvider = locationsHelperProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.appsManagerProvider = appsManagerProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor; it adds no
   * logic of its own.
   */
  public static MembersInjector<AbstractStartupReceiver> create(Provider<RestConfManager> restConfManagerProvider, Provider<ConfManager> confManagerProvider, Provider<LogToServer> logToServerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<JobSchedulerHelper> jobSchedulerHelperProvider, Provider<LocationsHelper> locationsHelperProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<AppsManager> appsManagerProvider) {
    return new AbstractStartupReceiver_MembersInjector(restConfManagerProvider, confManagerProvider, logToServerProvider, syncRequestsManagerProvider, jobSchedulerHelperProvider, locationsHelperProvider, retrofitApiClientProvider, appsManagerProvider);
  }

  /**
   * Assigns fields in declaration order, one get per provider; a provider that throws leaves the
   * earlier fields assigned and the later ones unset.
   */
  @Override
  public void injectMembers(AbstractStartupReceiver instance) {
    // Each get happens right before its assignment, so providers are resolved one at a time rather
    // than all up front.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectLocationsHelper(instance, locationsHelperProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectAppsManager(instance, appsManagerProvider.get());
  }

  /**
   * Plain field write with no null check, so passing null stores null; each inject method below
   * works the same way.
   */
  public static void injectRestConfManager(AbstractStartupReceiver instance, RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectConfManager(AbstractStartupReceiver instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectLogToServer(AbstractStartupReceiver instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectSyncRequestsManager(AbstractStartupReceiver instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectJobSchedulerHelper(AbstractStartupReceiver instance, JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectLocationsHelper(AbstractStartupReceiver instance, LocationsHelper locationsHelper) {
    instance.locationsHelper = locationsHelper;
  }

  public static void injectRetrofitApiClient(AbstractStartupReceiver instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  /**
   * Last of the single-field setters; a new dependency needs a provider field, a constructor and
   * create parameter, a line in injectMembers and a setter like this one.
   */
  public static void injectAppsManager(AbstractStartupReceiver instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }
}
