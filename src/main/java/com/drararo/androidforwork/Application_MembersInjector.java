/*
 * Injects nine dependencies into the Application in one pass. The providers are stored at
 * construction, and injectMembers asks each for a value in the order the fields are declared,
 * handing it to a static setter that assigns the field directly. Because the fields are assigned
 * by plain field access, the Application's fields must stay visible within this package. Adding a
 * dependency means adding a provider field, a constructor and create parameter, a line in
 * injectMembers and a setter, all kept in the same order.
 */
package com.drararo.androidforwork;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Application's lateinit fields; DaggerApplication's own injector runs before it.
 */
public final class Application_MembersInjector implements MembersInjector<Application> {
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<AppsManager> appsManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<GcmMessageDao> gcmMessageDaoProvider;

  /**
   * The parameter order here must match create and the call inside it. All nine types differ, so a
   * mismatch is a compile error.
   */
  public Application_MembersInjector(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> appsManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.appsManagerProvider = appsManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.confManagerProvider = confManagerProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.gcmMessageDaoProvider = gcmMessageDaoProvider;
  }

  public static MembersInjector<Application> create(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> appsManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider) {
    // create only wraps the constructor and does no caching, so each call yields an independent
    // injector.
    return new Application_MembersInjector(restConfManagerProvider, appsManagerProvider, logToServerProvider, retrofitApiClientProvider, syncRequestsManagerProvider, jobSchedulerHelperProvider, confManagerProvider, gcmMessageProcessingProvider, gcmMessageDaoProvider);
  }

  @Override
  public void injectMembers(Application instance) {
    // Fields are set one by one. If a provider's get() throws partway, the fields set before it
    // keep their new values and the rest keep their old ones.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectAppsManager(instance, appsManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    // gcmMessageDao is assigned last, after every other provider has already been called.
    injectGcmMessageDao(instance, gcmMessageDaoProvider.get());
  }

  public static void injectRestConfManager(Application instance, RestConfManager restConfManager) {
    // The static setters overwrite the field unconditionally, so calling them again replaces an
    // existing value.
    instance.restConfManager = restConfManager;
  }

  public static void injectAppsManager(Application instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }

  public static void injectLogToServer(Application instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectRetrofitApiClient(Application instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectSyncRequestsManager(Application instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectJobSchedulerHelper(Application instance, JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectConfManager(Application instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectGcmMessageProcessing(Application instance, GcmMessageProcessing gcmMessageProcessing) {
    instance.gcmMessageProcessing = gcmMessageProcessing;
  }

  public static void injectGcmMessageDao(Application instance, GcmMessageDao gcmMessageDao) {
    instance.gcmMessageDao = gcmMessageDao;
  }
}
