/*
 * Adds AbstractMainFragment to the injector map. The key is AbstractMainFragment.class and the
 * value is the factory of the subcomponent declared here, which injects fields of that type.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.AbstractMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindAbstractMainFragment {
  /**
   * Only declarations live here, and the private constructor blocks instantiation.
   */
  private BaseFragmentBuilder_BindAbstractMainFragment() {}

  /**
   * The parameter is the concrete subcomponent factory, bound as the map value under the wider
   * AndroidInjector.Factory<?> type.
   */
  @Binds
  @IntoMap
  @ClassKey(AbstractMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AbstractMainFragmentSubcomponent.Factory builder);

  /**
   * Has no modules of its own, so it injects only from bindings visible through its parent
   * component.
   */
  @Subcomponent
  public interface AbstractMainFragmentSubcomponent extends AndroidInjector<AbstractMainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AbstractMainFragment> {}
  }
}
