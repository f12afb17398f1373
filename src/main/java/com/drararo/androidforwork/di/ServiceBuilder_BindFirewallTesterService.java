/*
 * Lets Dagger inject FirewallTesterIpcService; the module class name says FirewallTesterService,
 * but the map key and the subcomponent both use FirewallTesterIpcService.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent.class)
public abstract class ServiceBuilder_BindFirewallTesterService {
  private ServiceBuilder_BindFirewallTesterService() {}

  /**
   * Each injection request creates a new subcomponent from this factory, which fills the service's
   * members from the parent's bindings.
   */
  @Binds
  @IntoMap
  @ClassKey(FirewallTesterIpcService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FirewallTesterIpcServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface FirewallTesterIpcServiceSubcomponent
      extends AndroidInjector<FirewallTesterIpcService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirewallTesterIpcService> {}
  }
}
