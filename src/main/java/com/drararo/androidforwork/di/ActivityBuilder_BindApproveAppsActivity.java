/*
 * Registers the injector for ApproveAppsActivity. The class key maps to a factory for a
 * subcomponent that lists no modules, so the activity is injected only with bindings inherited
 * from the application component.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.activities.ApproveAppsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindApproveAppsActivity {
  private ActivityBuilder_BindApproveAppsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ApproveAppsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ApproveAppsActivitySubcomponent.Factory builder);

  /**
   * With no modules, this subcomponent contributes no injector factory for any fragment hosted by
   * the activity.
   */
  @Subcomponent
  public interface ApproveAppsActivitySubcomponent extends AndroidInjector<ApproveAppsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ApproveAppsActivity> {}
  }
}
