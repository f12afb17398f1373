/*
 * Lets Dagger inject RecoveryOptionsFragment; the module maps the fragment's class to its
 * subcomponent factory in the injector-factory multibinding.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent.class)
public abstract class RecoveryFragmentBuilder_BindRecoveryOptionsFragment {
  private RecoveryFragmentBuilder_BindRecoveryOptionsFragment() {}

  /**
   * The ClassKey must match the fragment's exact class for lookup to succeed.
   */
  @Binds
  @IntoMap
  @ClassKey(RecoveryOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RecoveryOptionsFragmentSubcomponent.Factory builder);

  /**
   * No modules are listed, so the subcomponent adds no bindings and draws on what its parent
   * component supplies.
   */
  @Subcomponent
  public interface RecoveryOptionsFragmentSubcomponent
      extends AndroidInjector<RecoveryOptionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RecoveryOptionsFragment> {}
  }
}
