/*
 * Wires AccountAdminsActivity into the class-keyed injector map. When the activity is injected,
 * its class selects this subcomponent factory, which builds a subcomponent that also carries
 * AccountAdminsFragmentBuilder so the activity's fragments can be injected from it.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindAccountAdminsActivity {
  private ActivityBuilder_BindAccountAdminsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AccountAdminsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountAdminsActivitySubcomponent.Factory builder);

  /**
   * Installing the fragment module here makes each fragment subcomponent a child of this
   * activity's scope, so fragments also see the activity's bindings.
   */
  @Subcomponent(
      modules = AccountAdminsFragmentBuilder.class
  )
  public interface AccountAdminsActivitySubcomponent extends AndroidInjector<AccountAdminsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountAdminsActivity> {}
  }
}
