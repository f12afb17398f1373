/*
 * Fills the six injected fields of a ReportProblemReceiver, including the RetrofitApiClient that
 * its stop-all path passes to MiscUtils. The constructor and the static create factory only store
 * the providers, and the values are resolved later. When injectMembers runs, it calls get() on
 * each provider and hands the result to a static setter that assigns the receiver field directly.
 * The setters can also be called on their own to set one dependency.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportProblemReceiver_MembersInjector implements MembersInjector<ReportProblemReceiver> {
  /**
   * Read on every injectMembers call; whether repeated calls return one shared instance depends on
   * the provider's binding.
   */
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<SyncRequestsManager> requestsManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  public ReportProblemReceiver_MembersInjector(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.confManagerProvider = confManagerProvider;
    this.requestsManagerProvider = requestsManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
  }

  /**
   * Gives the same result as calling the public constructor, but returns it typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<ReportProblemReceiver> create(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider) {
    return new ReportProblemReceiver_MembersInjector(restConfManagerProvider, confManagerProvider, requestsManagerProvider, logToServerProvider, jobSchedulerHelperProvider, retrofitApiClientProvider);
  }

  @Override
  public void injectMembers(ReportProblemReceiver instance) {
    // Fills the fields in this order; if a provider throws, the fields set before it stay set and
    // the rest remain unset.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectRequestsManager(instance, requestsManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
  }

  public static void injectRestConfManager(ReportProblemReceiver instance,
      RestConfManager restConfManager) {
    // Assigns the argument as given, with no null check, so a null here makes the receiver fail
    // when it later uses the field.
    instance.restConfManager = restConfManager;
  }

  public static void injectConfManager(ReportProblemReceiver instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectRequestsManager(ReportProblemReceiver instance,
      SyncRequestsManager requestsManager) {
    instance.requestsManager = requestsManager;
  }

  public static void injectLogToServer(ReportProblemReceiver instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectJobSchedulerHelper(ReportProblemReceiver instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectRetrofitApiClient(ReportProblemReceiver instance,
      RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }
}
