/*
 * Registers the injector for RecoveryActivity by binding its subcomponent factory into the
 * class-keyed injector map. The subcomponent installs RecoveryFragmentBuilder, so fragments hosted
 * by RecoveryActivity resolve their injectors in this activity's graph.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.recovery.RecoveryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindRecoveryActivity {
  private ActivityBuilder_BindRecoveryActivity() {}

  @Binds
  @IntoMap
  @ClassKey(RecoveryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecoveryActivitySubcomponent.Factory builder);

  /**
   * Without this module, those fragments would have no injector factory in this scope.
   */
  @Subcomponent(
      modules = RecoveryFragmentBuilder.class
  )
  public interface RecoveryActivitySubcomponent extends AndroidInjector<RecoveryActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecoveryActivity> {}
  }
}
