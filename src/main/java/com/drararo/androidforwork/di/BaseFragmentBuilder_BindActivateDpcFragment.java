/*
 * Lets ActivateDpcFragment be injected. The @Binds entry maps ActivateDpcFragment.class to this
 * subcomponent's factory, and the injector map consults that factory when such a fragment asks to
 * be injected.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.ActivateDpcFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindActivateDpcFragment {
  private BaseFragmentBuilder_BindActivateDpcFragment() {}

  /**
   * One map entry per class key. The entry's value is the factory, not a subcomponent, so a new
   * subcomponent is created for each fragment instance.
   */
  @Binds
  @IntoMap
  @ClassKey(ActivateDpcFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ActivateDpcFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ActivateDpcFragmentSubcomponent extends AndroidInjector<ActivateDpcFragment> {
    /**
     * The create method comes from AndroidInjector.Factory and takes the fragment instance being
     * injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ActivateDpcFragment> {}
  }
}
