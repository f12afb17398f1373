/*
 * Registers the injector for LauncherActivity, which comes from another package. It keys the
 * class-keyed injector map by that class so the activity can be injected through a subcomponent
 * that installs no modules of its own.
 */
package com.drararo.androidforwork.di;

import com.drararo.s3launch.LauncherActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindLauncherActivity {
  private ActivityBuilder_BindLauncherActivity() {}

  @Binds
  @IntoMap
  @ClassKey(LauncherActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LauncherActivitySubcomponent.Factory builder);

  /**
   * Only bindings from the parent application component are visible inside this subcomponent.
   */
  @Subcomponent
  public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LauncherActivity> {}
  }
}
