/*
 * Lets SyncRequestsFragment be injected by declaring a subcomponent for it and binding that
 * subcomponent's factory into the class-keyed injector map that dagger.android consults.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.SyncRequestsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent.class
)
public abstract class BaseFragmentBuilder_BindSyncRequestsFragmentFragment {
  private BaseFragmentBuilder_BindSyncRequestsFragmentFragment() {}

  /**
   * The map key is the fragment's class, and a second entry with the same key for this class
   * breaks graph construction.
   */
  @Binds
  @IntoMap
  @ClassKey(SyncRequestsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SyncRequestsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SyncRequestsFragmentSubcomponent extends AndroidInjector<SyncRequestsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SyncRequestsFragment> {}
  }
}
