/*
 * Declares injection for five services, including the two firewall services and the two sync
 * services; each @ContributesAndroidInjector method makes Dagger add a subcomponent and a
 * class-keyed factory entry for its return type.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncJobService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ServiceBuilder {

    @ContributesAndroidInjector
    abstract FirewallService bindFirewallService();

    @ContributesAndroidInjector
    abstract FirewallTesterIpcService bindFirewallTesterService();

    @ContributesAndroidInjector
    abstract SyncJobService bindSyncJobService();

    /**
     * The method name differs from the SyncAppService type it returns; only the type decides the
     * binding.
     */
    @ContributesAndroidInjector
    abstract SyncAppService bindSyncService();

    @ContributesAndroidInjector
    abstract GcmControlApiListenerService bindGcmControlApiListenerService();

}
