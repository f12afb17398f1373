/*
 * Registers DpcIsNotDeviceOwnerFragment for injection. The @Binds method maps
 * DpcIsNotDeviceOwnerFragment.class to the factory of this file's subcomponent, and that
 * subcomponent injects the fields of each such fragment.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment {
  /**
   * Holds only declarations, so instances are prevented by the private constructor.
   */
  private BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment() {}

  /**
   * Adds a single entry keyed by DpcIsNotDeviceOwnerFragment.class. Its value is the factory,
   * which the lookup uses when an instance of that class is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(DpcIsNotDeviceOwnerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DpcIsNotDeviceOwnerFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DpcIsNotDeviceOwnerFragmentSubcomponent extends AndroidInjector<DpcIsNotDeviceOwnerFragment> {
    /**
     * The inherited create receives the fragment and returns a subcomponent scoped to that one
     * instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DpcIsNotDeviceOwnerFragment> {}
  }
}
