/*
 * Lets Dagger inject WipeDeviceConfirmDialogFragment by binding its subcomponent factory into the
 * class-keyed map of injector factories; a new subcomponent is built from that factory each time
 * the dialog fragment is injected.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment
            .WipeDeviceConfirmDialogFragmentSubcomponent.class)
public abstract class RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment {
  private RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WipeDeviceConfirmDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WipeDeviceConfirmDialogFragmentSubcomponent.Factory builder);

  /**
   * Extends AndroidInjector for the dialog fragment, whose inject method fills the fragment's
   * members from the parent component's bindings.
   */
  @Subcomponent
  public interface WipeDeviceConfirmDialogFragmentSubcomponent
      extends AndroidInjector<WipeDeviceConfirmDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WipeDeviceConfirmDialogFragment> {}
  }
}
