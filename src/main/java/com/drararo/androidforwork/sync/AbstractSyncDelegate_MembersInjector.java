/*
 * Sets the nine @Inject fields declared by AbstractSyncDelegate from Dagger Provider objects. The
 * constructor or create stores the providers. injectMembers calls get() on each one and passes the
 * value to a static inject method that assigns the matching protected field directly, which works
 * because this class shares AbstractSyncDelegate's package. Because it is typed to the abstract
 * base, it touches only the fields declared there, whatever concrete subclass the instance has.
 */
package com.drararo.androidforwork.sync;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for AbstractSyncDelegate. It keeps only final providers, so
 * one instance can serve every delegate.
 */
public final class AbstractSyncDelegate_MembersInjector implements MembersInjector<AbstractSyncDelegate> {
    /**
     * Each provider is asked for a value anew on every injectMembers call rather than once at
     * construction.
     */
    private final Provider<RestConfManager> restConfManagerProvider;

    private final Provider<AccountsManager> accountsManagerProvider;

    private final Provider<ConfManager> confManagerProvider;

    private final Provider<AppsManager> mAppsManagerProvider;

    private final Provider<LogToServer> logToServerProvider;

    private final Provider<RetrofitApiClient> retrofitApiClientProvider;

    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    private final Provider<LocationsHelper> locationsHelperProvider;

    private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

    public AbstractSyncDelegate_MembersInjector(Provider<RestConfManager> restConfManagerProvider,
            Provider<AccountsManager> accountsManagerProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<AppsManager> mAppsManagerProvider,
            Provider<LogToServer> logToServerProvider,
            Provider<RetrofitApiClient> retrofitApiClientProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
            Provider<LocationsHelper> locationsHelperProvider,
            Provider<SyncRequestsManager> syncRequestsManagerProvider) {
        this.restConfManagerProvider = restConfManagerProvider;
        this.accountsManagerProvider = accountsManagerProvider;
        this.confManagerProvider = confManagerProvider;
        this.mAppsManagerProvider = mAppsManagerProvider;
        this.logToServerProvider = logToServerProvider;
        this.retrofitApiClientProvider = retrofitApiClientProvider;
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
        this.locationsHelperProvider = locationsHelperProvider;
        this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    }

    /**
     * Static factory matching the constructor's nine parameters in the same order, returned as the
     * MembersInjector interface. No provider is checked for null here; a null one fails only when
     * get() is called on it.
     */
    public static MembersInjector<AbstractSyncDelegate> create(
            Provider<RestConfManager> restConfManagerProvider,
            Provider<AccountsManager> accountsManagerProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<AppsManager> mAppsManagerProvider,
            Provider<LogToServer> logToServerProvider,
            Provider<RetrofitApiClient> retrofitApiClientProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
            Provider<LocationsHelper> locationsHelperProvider,
            Provider<SyncRequestsManager> syncRequestsManagerProvider) {
        return new AbstractSyncDelegate_MembersInjector(restConfManagerProvider, accountsManagerProvider, confManagerProvider, mAppsManagerProvider, logToServerProvider, retrofitApiClientProvider, jobSchedulerHelperProvider, locationsHelperProvider, syncRequestsManagerProvider);
    }

    /**
     * Assigns all nine fields in declaration order. A get() that throws leaves the earlier fields
     * set and the later ones unset, since nothing is undone.
     */
    @Override
    public void injectMembers(AbstractSyncDelegate instance) {
        injectRestConfManager(instance, restConfManagerProvider.get());
        injectAccountsManager(instance, accountsManagerProvider.get());
        injectConfManager(instance, confManagerProvider.get());
        // The method name keeps the field's own name, mAppsManager, including its prefix.
        injectMAppsManager(instance, mAppsManagerProvider.get());
        injectLogToServer(instance, logToServerProvider.get());
        injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
        injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
        injectLocationsHelper(instance, locationsHelperProvider.get());
        injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    }

    /**
     * Plain assignment with no null check. The other static inject methods below do the same for
     * their own field.
     */
    public static void injectRestConfManager(AbstractSyncDelegate instance, RestConfManager restConfManager) {
        instance.restConfManager = restConfManager;
    }

    public static void injectAccountsManager(AbstractSyncDelegate instance, AccountsManager accountsManager) {
        instance.accountsManager = accountsManager;
    }

    public static void injectConfManager(AbstractSyncDelegate instance, ConfManager confManager) {
        instance.confManager = confManager;
    }

    public static void injectMAppsManager(AbstractSyncDelegate instance, AppsManager mAppsManager) {
        instance.mAppsManager = mAppsManager;
    }

    public static void injectLogToServer(AbstractSyncDelegate instance, LogToServer logToServer) {
        instance.logToServer = logToServer;
    }

    public static void injectRetrofitApiClient(AbstractSyncDelegate instance,
            RetrofitApiClient retrofitApiClient) {
        instance.retrofitApiClient = retrofitApiClient;
    }

    public static void injectJobSchedulerHelper(AbstractSyncDelegate instance,
            JobSchedulerHelper jobSchedulerHelper) {
        instance.jobSchedulerHelper = jobSchedulerHelper;
    }

    public static void injectLocationsHelper(AbstractSyncDelegate instance,
            LocationsHelper locationsHelper) {
        instance.locationsHelper = locationsHelper;
    }

    public static void injectSyncRequestsManager(AbstractSyncDelegate instance,
            SyncRequestsManager syncRequestsManager) {
        instance.syncRequestsManager = syncRequestsManager;
    }
}
