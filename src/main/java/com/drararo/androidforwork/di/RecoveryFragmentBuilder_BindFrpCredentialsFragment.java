/*
 * Lets Dagger inject FrpCredentialsFragment: its subcomponent factory is bound into the
 * class-keyed injector-factory map, so injecting the fragment looks up this entry by the
 * fragment's runtime class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.recovery.FrpCredentialsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent.class)
public abstract class RecoveryFragmentBuilder_BindFrpCredentialsFragment {
  private RecoveryFragmentBuilder_BindFrpCredentialsFragment() {}

  /**
   * Removing this entry while the fragment still requests injection leaves no factory for its
   * class at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(FrpCredentialsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FrpCredentialsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FrpCredentialsFragmentSubcomponent
      extends AndroidInjector<FrpCredentialsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FrpCredentialsFragment> {}
  }
}
