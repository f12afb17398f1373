/*
 * Fills the five dependency fields of an LtmNotificationDisableReceiver from Providers. The
 * constructor, or create, keeps one Provider per field. Each injectMembers call asks every
 * Provider once for a value and hands it to the matching static inject method, which assigns the
 * field on the instance. The static methods can also be called on their own to set one field
 * without any Provider. Nothing is checked for null, so whatever a Provider returns is stored as
 * is.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LtmNotificationDisableReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class LtmNotificationDisableReceiver_MembersInjector implements MembersInjector<LtmNotificationDisableReceiver> {
  private final Provider<LogToServer> logToServerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  /**
   * The Providers are only stored here, and none is asked for a value until injectMembers runs, so
   * building the injector creates no dependencies.
   */
  public LtmNotificationDisableReceiver_MembersInjector(Provider<LogToServer> logToServerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<RestConfManager> restConfManagerProvider, Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
    this.logToServerProvider = logToServerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
  }

  public static MembersInjector<LtmNotificationDisableReceiver> create(Provider<LogToServer> logToServerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<RestConfManager> restConfManagerProvider, Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
    return new LtmNotificationDisableReceiver_MembersInjector(logToServerProvider, syncRequestsManagerProvider, retrofitApiClientProvider, restConfManagerProvider, jobSchedulerHelperProvider);
  }

  @Override
  public void injectMembers(LtmNotificationDisableReceiver instance) {
    // Fields are set in declaration order. Each call asks every Provider again, so a second
    // injected instance gets whatever the Providers return at that time.
    injectLogToServer(instance, logToServerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
  }

  /**
   * Assigns without reading the old value, so calling it again replaces the dependency already
   * held.
   */
  public static void injectLogToServer(LtmNotificationDisableReceiver instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectSyncRequestsManager(LtmNotificationDisableReceiver instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectRetrofitApiClient(LtmNotificationDisableReceiver instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectRestConfManager(LtmNotificationDisableReceiver instance, RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectJobSchedulerHelper(LtmNotificationDisableReceiver instance, JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }
}
