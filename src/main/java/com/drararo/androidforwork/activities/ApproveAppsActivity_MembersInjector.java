/*
 * Injects seven dependencies into an ApproveAppsActivity. The providers are stored once at
 * construction. Each injectMembers call takes a value from every provider in declaration order and
 * passes it to a static setter that assigns the activity's field by direct access. The setters are
 * public and static, so a single field can also be set on its own. No value is checked, so a null
 * from a provider is stored as null.
 */
package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the package-private fields directly; each injection takes a new value from each provider.
 */
public final class ApproveAppsActivity_MembersInjector implements MembersInjector<ApproveAppsActivity> {
  /**
   * The m prefix follows the target field mAppsManager, which is also why its setter is named
   * injectMAppsManager.
   */
  private final Provider<AppsManager> mAppsManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  /**
   * The parameter order is shared by the constructor, create and the call inside create. Each type
   * differs, so swapping two parameters fails to compile.
   */
  public ApproveAppsActivity_MembersInjector(
      Provider<AppsManager> mAppsManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    this.mAppsManagerProvider = mAppsManagerProvider;
    this.confManagerProvider = confManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
  }

  public static MembersInjector<ApproveAppsActivity> create(
      Provider<AppsManager> mAppsManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    // create only wraps the constructor; each call builds a new injector that holds the given
    // providers.
    return new ApproveAppsActivity_MembersInjector(mAppsManagerProvider, confManagerProvider, logToServerProvider, retrofitApiClientProvider, jobSchedulerHelperProvider, restConfManagerProvider, syncRequestsManagerProvider);
  }

  @Override
  public void injectMembers(ApproveAppsActivity instance) {
    // Every injectMembers call asks all seven providers again. Whether two activities share an
    // AppsManager therefore depends on the provider's scope.
    injectMAppsManager(instance, mAppsManagerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
  }

  public static void injectMAppsManager(ApproveAppsActivity instance, AppsManager mAppsManager) {
    // The setters overwrite the field unconditionally, so injecting twice replaces the earlier
    // values.
    instance.mAppsManager = mAppsManager;
  }

  public static void injectConfManager(ApproveAppsActivity instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectLogToServer(ApproveAppsActivity instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectRetrofitApiClient(ApproveAppsActivity instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectJobSchedulerHelper(ApproveAppsActivity instance, JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectRestConfManager(ApproveAppsActivity instance, RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectSyncRequestsManager(ApproveAppsActivity instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }
}
