/*
 * Builds SyncRequestsManager instances for Dagger. The Context and SyncRequestDao go through the
 * constructor, and JobSchedulerHelper is assigned afterwards as a field through the members
 * injector. Each get() call queries all three providers again, so whether one shared manager
 * results depends on how the providers are supplied.
 */
package com.drararo.androidforwork.sync;

import android.content.Context;

import com.drararo.androidforwork.db.SyncRequestDao;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class SyncRequestsManager_Factory implements Factory<SyncRequestsManager> {
    private final Provider<Context> mContextProvider;

    private final Provider<SyncRequestDao> requestsDbProvider;

    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    public SyncRequestsManager_Factory(Provider<Context> mContextProvider,
            Provider<SyncRequestDao> requestsDbProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        this.mContextProvider = mContextProvider;
        this.requestsDbProvider = requestsDbProvider;
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SyncRequestsManager get() {
        // The constructor receives only these two values, and jobSchedulerHelper is assigned on
        // the next line, after construction.
        SyncRequestsManager instance = newInstance(mContextProvider.get(), requestsDbProvider.get());
        SyncRequestsManager_MembersInjector.injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
        return instance;
    }

    public static SyncRequestsManager_Factory create(Provider<Context> mContextProvider,
            Provider<SyncRequestDao> requestsDbProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        return new SyncRequestsManager_Factory(mContextProvider, requestsDbProvider, jobSchedulerHelperProvider);
    }

    /**
     * Skips field injection, leaving jobSchedulerHelper for the caller to set.
     */
    public static SyncRequestsManager newInstance(Context mContext, SyncRequestDao requestsDb) {
        return new SyncRequestsManager(mContext, requestsDb);
    }
}
