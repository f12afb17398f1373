/*
 * Ties SyncAppService to its own Dagger subcomponent, so dagger.android can inject a running
 * service by looking up the service's class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.sync.SyncAppService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent.class
)
public abstract class ServiceBuilder_BindSyncService {
  private ServiceBuilder_BindSyncService() {}

  @Binds
  @IntoMap
  @ClassKey(SyncAppService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SyncAppServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface SyncAppServiceSubcomponent extends AndroidInjector<SyncAppService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SyncAppService> {}
  }
}
