package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ApproveAppsActivity's injected fields (written by hand in the style of the generated injectors).
 */
public final class ApproveAppsActivity_MembersInjector implements MembersInjector<ApproveAppsActivity> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<AppsManager> mAppsManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  public ApproveAppsActivity_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> mAppsManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
    this.confManagerProvider = confManagerProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.mAppsManagerProvider = mAppsManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
  }

  public static MembersInjector<ApproveAppsActivity> create(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> mAppsManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
    return new ApproveAppsActivity_MembersInjector(confManagerProvider, restConfManagerProvider, mAppsManagerProvider, logToServerProvider, retrofitApiClientProvider, syncRequestsManagerProvider, jobSchedulerHelperProvider);
  }

  @Override
  public void injectMembers(ApproveAppsActivity instance) {
    injectConfManager(instance, confManagerProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectMAppsManager(instance, mAppsManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
  }

  public static void injectConfManager(ApproveAppsActivity instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectRestConfManager(ApproveAppsActivity instance, RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectMAppsManager(ApproveAppsActivity instance, AppsManager mAppsManager) {
    instance.mAppsManager = mAppsManager;
  }

  public static void injectLogToServer(ApproveAppsActivity instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectRetrofitApiClient(ApproveAppsActivity instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectSyncRequestsManager(ApproveAppsActivity instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectJobSchedulerHelper(ApproveAppsActivity instance, JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }
}
