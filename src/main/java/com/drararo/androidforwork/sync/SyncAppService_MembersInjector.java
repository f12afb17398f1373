/*
 * Fills the four @Inject fields of a SyncAppService from Dagger providers. The constructor and
 * create only keep the providers. injectMembers calls get() on each one and writes the results
 * through the static inject methods, in the order rest configuration, configuration, request
 * helper, requests manager. Those methods assign the package-private fields directly, so this
 * class has to stay in the service's package. Any one of them can also be called alone to set a
 * single field.
 */
package com.drararo.androidforwork.sync;

import com.drararo.androidforwork.ConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncAppService_MembersInjector
        implements MembersInjector<SyncAppService> {
    private final Provider<RestConfManager> restConfManagerProvider;

    private final Provider<ConfManager> confManagerProvider;

    private final Provider<SyncRequestHelper> syncRequestHelperProvider;

    private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

    /**
     * Keeps the providers without calling them, so no dependency is resolved until injectMembers
     * runs.
     */
    public SyncAppService_MembersInjector(
            Provider<RestConfManager> restConfManagerProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<SyncRequestHelper> syncRequestHelperProvider,
            Provider<SyncRequestsManager> syncRequestsManagerProvider) {
        this.restConfManagerProvider = restConfManagerProvider;
        this.confManagerProvider = confManagerProvider;
        this.syncRequestHelperProvider = syncRequestHelperProvider;
        this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    }

    /**
     * Factory with the same effect as the constructor.
     */
    public static MembersInjector<SyncAppService> create(
            Provider<RestConfManager> restConfManagerProvider,
            Provider<ConfManager> confManagerProvider,
            Provider<SyncRequestHelper> syncRequestHelperProvider,
            Provider<SyncRequestsManager> syncRequestsManagerProvider) {
        return new SyncAppService_MembersInjector(
                restConfManagerProvider,
                confManagerProvider,
                syncRequestHelperProvider,
                syncRequestsManagerProvider);
    }

    @Override
    public void injectMembers(SyncAppService instance) {
        injectRestConfManager(instance, restConfManagerProvider.get());
        injectConfManager(instance, confManagerProvider.get());
        injectSyncRequestHelper(instance, syncRequestHelperProvider.get());
        injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    }

    /**
     * Direct field write, possible only because the field is package-private and this class shares
     * the package.
     */
    public static void injectRestConfManager(SyncAppService instance, RestConfManager restConfManager) {
        instance.restConfManager = restConfManager;
    }

    public static void injectConfManager(SyncAppService instance, ConfManager confManager) {
        instance.confManager = confManager;
    }

    public static void injectSyncRequestHelper(SyncAppService instance, SyncRequestHelper syncRequestHelper) {
        instance.syncRequestHelper = syncRequestHelper;
    }

    public static void injectSyncRequestsManager(SyncAppService instance, SyncRequestsManager syncRequestsManager) {
        instance.syncRequestsManager = syncRequestsManager;
    }
}
