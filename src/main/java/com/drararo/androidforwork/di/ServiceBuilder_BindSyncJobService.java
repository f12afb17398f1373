/*
 * Lets Dagger inject SyncJobService by binding its subcomponent factory into the class-keyed
 * injector-factory map.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.sync.SyncJobService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent.class)
public abstract class ServiceBuilder_BindSyncJobService {
  private ServiceBuilder_BindSyncJobService() {}

  /**
   * Lookup is by SyncJobService's exact runtime class, so a subclass would need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SyncJobService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SyncJobServiceSubcomponent.Factory builder);

  /**
   * AndroidInjector's inject method fills the service's injected members.
   */
  @Subcomponent
  public interface SyncJobServiceSubcomponent extends AndroidInjector<SyncJobService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SyncJobService> {}
  }
}
