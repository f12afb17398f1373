/*
 * Registers the injector for BaseFragmentActivity under its class key. The bound factory creates a
 * subcomponent for each injected activity, and that subcomponent installs BaseFragmentBuilder so
 * fragments hosted by the activity find their own factories in this child graph.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.activities.BaseFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindBaseFragmentActivity {
  private ActivityBuilder_BindBaseFragmentActivity() {}

  @Binds
  @IntoMap
  @ClassKey(BaseFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BaseFragmentActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = BaseFragmentBuilder.class
  )
  public interface BaseFragmentActivitySubcomponent extends AndroidInjector<BaseFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BaseFragmentActivity> {}
  }
}
