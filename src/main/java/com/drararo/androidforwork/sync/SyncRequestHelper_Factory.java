/*
 * Builds SyncRequestHelper instances for Dagger. get() constructs one from the provided Context,
 * then fills its two field-injected dependencies through the members injector's static setters.
 * The providers are queried on every get() call, so whether instances are shared is decided by
 * whoever supplies the providers, not here.
 */
package com.drararo.androidforwork.sync;

import android.content.Context;

import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class SyncRequestHelper_Factory implements Factory<SyncRequestHelper> {
    private final Provider<Context> contextProvider;

    private final Provider<SyncRequestsManager> requestsManagerProvider;

    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    public SyncRequestHelper_Factory(Provider<Context> contextProvider,
            Provider<SyncRequestsManager> requestsManagerProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        this.contextProvider = contextProvider;
        this.requestsManagerProvider = requestsManagerProvider;
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SyncRequestHelper get() {
        // The constructor runs first, so requestsManager and jobSchedulerHelper stay unassigned
        // until the two lines below set them.
        SyncRequestHelper instance = newInstance(contextProvider.get());
        SyncRequestHelper_MembersInjector.injectRequestsManager(instance, requestsManagerProvider.get());
        SyncRequestHelper_MembersInjector.injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
        return instance;
    }

    public static SyncRequestHelper_Factory create(Provider<Context> contextProvider,
            Provider<SyncRequestsManager> requestsManagerProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        return new SyncRequestHelper_Factory(contextProvider, requestsManagerProvider, jobSchedulerHelperProvider);
    }

    /**
     * Skips field injection, so the caller must set the two fields.
     */
    public static SyncRequestHelper newInstance(Context context) {
        return new SyncRequestHelper(context);
    }
}
