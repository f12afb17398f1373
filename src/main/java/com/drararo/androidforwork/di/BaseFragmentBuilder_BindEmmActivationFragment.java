/*
 * Lets EmmActivationFragment be injected. The subcomponent factory declared here is placed into
 * the injector map under EmmActivationFragment.class, and the subcomponent supplies that
 * fragment's injected fields.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.EmmActivationFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindEmmActivationFragment {
  /**
   * A declaration-only module, so the private constructor forbids creating it.
   */
  private BaseFragmentBuilder_BindEmmActivationFragment() {}

  /**
   * Puts the factory, not a built subcomponent, in the map under EmmActivationFragment.class, so
   * each injected fragment gets a subcomponent of its own.
   */
  @Binds
  @IntoMap
  @ClassKey(EmmActivationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmmActivationFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface EmmActivationFragmentSubcomponent extends AndroidInjector<EmmActivationFragment> {
    /**
     * Inherits create from AndroidInjector.Factory, which takes the fragment instance being
     * injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EmmActivationFragment> {}
  }
}
