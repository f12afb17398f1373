/*
 * Sets SyncRequestsManager's one field-injected dependency, jobSchedulerHelper. The value comes
 * either from a stored provider or directly through a static setter that the factory also uses.
 */
package com.drararo.androidforwork.sync;

import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncRequestsManager_MembersInjector implements MembersInjector<SyncRequestsManager> {
    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    public SyncRequestsManager_MembersInjector(Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    }

    public static MembersInjector<SyncRequestsManager> create(
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider) {
        return new SyncRequestsManager_MembersInjector(jobSchedulerHelperProvider);
    }

    @Override
    public void injectMembers(SyncRequestsManager instance) {
        // Fetches from the provider on every call and overwrites the field.
        injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    }

    /**
     * Writes the field directly, so the field must be visible from this package.
     */
    public static void injectJobSchedulerHelper(SyncRequestsManager instance,
            JobSchedulerHelper jobSchedulerHelper) {
        instance.jobSchedulerHelper = jobSchedulerHelper;
    }
}
