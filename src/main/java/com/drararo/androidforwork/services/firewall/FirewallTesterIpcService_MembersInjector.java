/*
 * Sets the single RestConfManager field of a FirewallTesterIpcService. The Provider captured by
 * the constructor or by create is asked for a value with get() on each injectMembers call. The
 * static injectRestConfManager then assigns that value directly, and it can also be called on its
 * own to set the field.
 */
package com.drararo.androidforwork.services.firewall;

import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirewallTesterIpcService_MembersInjector implements MembersInjector<FirewallTesterIpcService> {
    private final Provider<RestConfManager> restConfManagerProvider;

    public FirewallTesterIpcService_MembersInjector(Provider<RestConfManager> restConfManagerProvider) {
        this.restConfManagerProvider = restConfManagerProvider;
    }

    public static MembersInjector<FirewallTesterIpcService> create(Provider<RestConfManager> restConfManagerProvider) {
        return new FirewallTesterIpcService_MembersInjector(restConfManagerProvider);
    }

    @Override
    public void injectMembers(FirewallTesterIpcService instance) {
        injectRestConfManager(instance, restConfManagerProvider.get());
    }

    public static void injectRestConfManager(FirewallTesterIpcService instance, RestConfManager restConfManager) {
        instance.restConfManager = restConfManager;
    }
}
