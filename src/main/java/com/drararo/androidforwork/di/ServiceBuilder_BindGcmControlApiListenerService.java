/*
 * Lets Dagger inject GcmControlApiListenerService by mapping its class to the factory of
 * GcmControlApiListenerServiceSubcomponent in the injector-factory multibinding.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.services.GcmControlApiListenerService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.class)
public abstract class ServiceBuilder_BindGcmControlApiListenerService {
  private ServiceBuilder_BindGcmControlApiListenerService() {}

  @Binds
  @IntoMap
  @ClassKey(GcmControlApiListenerService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GcmControlApiListenerServiceSubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules and no scope, so each one made for an injection uses only
   * the parent component's bindings.
   */
  @Subcomponent
  public interface GcmControlApiListenerServiceSubcomponent
      extends AndroidInjector<GcmControlApiListenerService> {
    /**
     * Its create method takes the service and returns the injector for it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GcmControlApiListenerService> {}
  }
}
