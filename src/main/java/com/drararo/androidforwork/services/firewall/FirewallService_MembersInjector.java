/*
 * Sets the eight injectable fields of a FirewallService from Dagger Provider objects. The
 * providers are captured once, through the constructor or the static create factory. Each
 * injectMembers call then asks every provider for a value with get() and hands it to the matching
 * static inject method, which assigns one field directly. Those static methods can also set a
 * single field without the rest, and they can reach the fields because FirewallService sits in
 * this same package.
 */
package com.drararo.androidforwork.services.firewall;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector for FirewallService. Its only state is the final providers
 * and injectMembers changes none of them, so one instance can inject any number of services.
 */
public final class FirewallService_MembersInjector implements MembersInjector<FirewallService> {
    /**
     * Providers are kept instead of values, so each injection calls get() when it runs rather than
     * reusing a value captured at construction.
     */
    private final Provider<RestConfManager> restConfManagerProvider;

    private final Provider<ConfManager> confManagerProvider;

    private final Provider<LogToServer> logToServerProvider;

    private final Provider<RetrofitApiClient> retrofitApiClientProvider;

    private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

    private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

    private final Provider<LocationsHelper> locationsHelperProvider;

    private final Provider<AppsManager> appsManagerProvider;

    public FirewallService_MembersInjector(Provider<RestConfManager> restConfManagerProvider,
                                           Provider<ConfManager> confManagerProvider,
                                           Provider<LogToServer> logToServerProvider,
                                           Provider<RetrofitApiClient> retrofitApiClientProvider,
                                           Provider<SyncRequestsManager> syncRequestsManagerProvider,
                                           Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
                                           Provider<LocationsHelper> locationsHelperProvider,
                                           Provider<AppsManager> appsManagerProvider) {
        this.restConfManagerProvider = restConfManagerProvider;
        this.confManagerProvider = confManagerProvider;
        this.logToServerProvider = logToServerProvider;
        this.retrofitApiClientProvider = retrofitApiClientProvider;
        this.syncRequestsManagerProvider = syncRequestsManagerProvider;
        this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
        this.locationsHelperProvider = locationsHelperProvider;
        this.appsManagerProvider = appsManagerProvider;
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type. It checks nothing, so a null provider only fails later, with a
     * NullPointerException, when injectMembers calls get() on it.
     */
    public static MembersInjector<FirewallService> create(
            Provider<RestConfManager> restConfManagerProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<LogToServer> logToServerProvider,
            Provider<RetrofitApiClient> retrofitApiClientProvider,
            Provider<SyncRequestsManager> syncRequestsManagerProvider,
            Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
            Provider<LocationsHelper> locationsHelperProvider,
            Provider<AppsManager> appsManagerProvider) {
        return new FirewallService_MembersInjector(restConfManagerProvider, confManagerProvider, logToServerProvider, retrofitApiClientProvider, syncRequestsManagerProvider, jobSchedulerHelperProvider, locationsHelperProvider, appsManagerProvider);
    }

    /**
     * Resolves and assigns the eight dependencies in a fixed order. If one provider's get()
     * throws, the fields before it are already written and the ones after it stay unset, because
     * nothing is undone.
     */
    @Override
    public void injectMembers(FirewallService instance) {
        injectRestConfManager(instance, restConfManagerProvider.get());
        injectConfManager(instance, confManagerProvider.get());
        injectLogToServer(instance, logToServerProvider.get());
        injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
        injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
        injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
        injectLocationsHelper(instance, locationsHelperProvider.get());
        injectAppsManager(instance, appsManagerProvider.get());
    }

    /**
     * Assigns the field with no null check, so passing null leaves the service without that
     * dependency. Each inject method below follows the same one-line pattern for its own field.
     */
    public static void injectRestConfManager(FirewallService instance, RestConfManager restConfManager) {
        instance.restConfManager = restConfManager;
    }

    public static void injectConfManager(FirewallService instance, ConfManager confManager) {
        instance.confManager = confManager;
    }

    public static void injectLogToServer(FirewallService instance, LogToServer logToServer) {
        instance.logToServer = logToServer;
    }

    public static void injectRetrofitApiClient(FirewallService instance, RetrofitApiClient retrofitApiClient) {
        instance.retrofitApiClient = retrofitApiClient;
    }

    public static void injectSyncRequestsManager(FirewallService instance, SyncRequestsManager syncRequestsManager) {
        instance.syncRequestsManager = syncRequestsManager;
    }

    public static void injectJobSchedulerHelper(FirewallService instance, JobSchedulerHelper jobSchedulerHelper) {
        instance.jobSchedulerHelper = jobSchedulerHelper;
    }

    public static void injectLocationsHelper(FirewallService instance, LocationsHelper locationsHelper) {
        instance.locationsHelper = locationsHelper;
    }

    public static void injectAppsManager(FirewallService instance, AppsManager appsManager) {
        instance.appsManager = appsManager;
    }
}
