/*
 * Lets Dagger inject FirewallService by binding its subcomponent factory into the class-keyed
 * injector-factory map, which dispatching injection reads by the service's runtime class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.services.firewall.FirewallService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent.class)
public abstract class ServiceBuilder_BindFirewallService {
  private ServiceBuilder_BindFirewallService() {}

  /**
   * Listing the same class key in another module of one component is a Dagger build error.
   */
  @Binds
  @IntoMap
  @ClassKey(FirewallService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FirewallServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface FirewallServiceSubcomponent extends AndroidInjector<FirewallService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FirewallService> {}
  }
}
