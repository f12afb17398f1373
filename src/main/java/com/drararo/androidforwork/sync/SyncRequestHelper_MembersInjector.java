/*
 * Assigns SyncRequestHelper's package-visible @Inject fields. injectMembers takes the values from
 * stored providers, while the static setters take them directly and are also used by the factory.
 * Each call to injectMembers fetches fresh values from both providers.
 */
package com.drararo.androidforwork.sync;

import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncRequestHelper_MembersInjector implements MembersInjector<SyncRequestHelper> {
    private final Provider<SyncRequestsManager> requestsManagerProvider;

    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    public SyncRequestHelper_MembersInjector(
            Provider<SyncRequestsManager> requestsManagerProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        this.requestsManagerProvider = requestsManagerProvider;
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    }

    public static MembersInjector<SyncRequestHelper> create(
            Provider<SyncRequestsManager> requestsManagerProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        return new SyncRequestHelper_MembersInjector(requestsManagerProvider, jobSchedulerHelperProvider);
    }

    @Override
    public void injectMembers(SyncRequestHelper instance) {
        // Each provider is queried once per call, and its value replaces whatever the field held
        // before.
        injectRequestsManager(instance, requestsManagerProvider.get());
        injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    }

    /**
     * Static so that the factory can inject right after construction without building an injector
     * instance.
     */
    public static void injectRequestsManager(SyncRequestHelper instance,
            SyncRequestsManager requestsManager) {
        instance.requestsManager = requestsManager;
    }

    public static void injectJobSchedulerHelper(SyncRequestHelper instance,
            JobSchedulerHelper jobSchedulerHelper) {
        instance.jobSchedulerHelper = jobSchedulerHelper;
    }
}
