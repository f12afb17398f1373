/*
 * Registers the injector for RequestsActivity under its class key. The bound factory creates a
 * subcomponent that installs RequestPagerFragmentBuilder, so fragments hosted by RequestsActivity
 * are injected from a child of this activity's graph.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.activities.RequestsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindRequestActivity {
  private ActivityBuilder_BindRequestActivity() {}

  @Binds
  @IntoMap
  @ClassKey(RequestsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RequestsActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = RequestPagerFragmentBuilder.class
  )
  public interface RequestsActivitySubcomponent extends AndroidInjector<RequestsActivity> {
    /**
     * Its create call receives the activity being injected and returns the subcomponent that
     * injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RequestsActivity> {}
  }
}
