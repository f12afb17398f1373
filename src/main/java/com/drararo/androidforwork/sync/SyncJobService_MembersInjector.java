/*
 * Fills the eight @Inject fields of a SyncJobService from Dagger providers. The constructor and
 * create only store the providers. injectMembers calls get() on each one and passes the result to
 * the matching static inject method. Those methods write the service's package-private fields
 * directly, so this class has to stay in the same package. Each of them can also be called alone
 * to set a single dependency.
 */
package com.drararo.androidforwork.sync;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncJobService_MembersInjector
        implements MembersInjector<SyncJobService> {
    /**
     * Kept unresolved; get() is deferred to injectMembers, so building the injector constructs no
     * dependencies.
     */
    private final Provider<RestConfManager> restConfManagerProvider;

    private final Provider<SyncRequestsManager> requestsManagerProvider;

    private final Provider<SyncRequestHelper> syncRequestHelperProvider;

    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    private final Provider<RetrofitApiClient> retrofitApiClientProvider;

    private final Provider<ConfManager> confManagerProvider;

    private final Provider<LogToServer> logToServerProvider;

    private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

    /**
     * Stores the eight providers in the same order as the fields, with no calls on them.
     */
    public SyncJobService_MembersInjector(
            Provider<RestConfManager> restConfManagerProvider,
            Provider<SyncRequestsManager> requestsManagerProvider,
            Provider<SyncRequestHelper> syncRequestHelperProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
            Provider<RetrofitApiClient> retrofitApiClientProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<LogToServer> logToServerProvider,
            Provider<GcmMessageProcessing> gcmMessageProcessingProvider) {
        this.restConfManagerProvider = restConfManagerProvider;
        this.requestsManagerProvider = requestsManagerProvider;
        this.syncRequestHelperProvider = syncRequestHelperProvider;
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
        this.retrofitApiClientProvider = retrofitApiClientProvider;
        this.confManagerProvider = confManagerProvider;
        this.logToServerProvider = logToServerProvider;
        this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    }

    /**
     * Factory with the same effect as the constructor and the same parameter order.
     */
    public static MembersInjector<SyncJobService> create(
            Provider<RestConfManager> restConfManagerProvider,
            Provider<SyncRequestsManager> requestsManagerProvider,
            Provider<SyncRequestHelper> syncRequestHelperProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
            Provider<RetrofitApiClient> retrofitApiClientProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<LogToServer> logToServerProvider,
            Provider<GcmMessageProcessing> gcmMessageProcessingProvider) {
        return new SyncJobService_MembersInjector(
                restConfManagerProvider,
                requestsManagerProvider,
                syncRequestHelperProvider,
                jobSchedulerHelperProvider,
                retrofitApiClientProvider,
                confManagerProvider,
                logToServerProvider,
                gcmMessageProcessingProvider);
    }

    @Override
    public void injectMembers(SyncJobService instance) {
        injectRestConfManager(instance, restConfManagerProvider.get());
        injectRequestsManager(instance, requestsManagerProvider.get());
        injectSyncRequestHelper(instance, syncRequestHelperProvider.get());
        injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
        injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
        injectConfManager(instance, confManagerProvider.get());
        injectLogToServer(instance, logToServerProvider.get());
        injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    }

    /**
     * Assigns the field directly with no null check, so a null argument leaves the field null.
     */
    public static void injectRestConfManager(SyncJobService instance, RestConfManager restConfManager) {
        instance.restConfManager = restConfManager;
    }

    /**
     * The service's requestsManager field is a SyncRequestsManager and is written under that name.
     */
    public static void injectRequestsManager(SyncJobService instance, SyncRequestsManager requestsManager) {
        instance.requestsManager = requestsManager;
    }

    public static void injectSyncRequestHelper(SyncJobService instance, SyncRequestHelper syncRequestHelper) {
        instance.syncRequestHelper = syncRequestHelper;
    }

    public static void injectJobSchedulerHelper(SyncJobService instance, JobSchedulerHelper jobSchedulerHelper) {
        instance.jobSchedulerHelper = jobSchedulerHelper;
    }

    public static void injectRetrofitApiClient(SyncJobService instance, RetrofitApiClient retrofitApiClient) {
        instance.retrofitApiClient = retrofitApiClient;
    }

    public static void injectConfManager(SyncJobService instance, ConfManager confManager) {
        instance.confManager = confManager;
    }

    public static void injectLogToServer(SyncJobService instance, LogToServer logToServer) {
        instance.logToServer = logToServer;
    }

    /**
     * The last field set by injectMembers.
     */
    public static void injectGcmMessageProcessing(SyncJobService instance, GcmMessageProcessing gcmMessageProcessing) {
        instance.gcmMessageProcessing = gcmMessageProcessing;
    }
}
