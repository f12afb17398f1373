/*
 * Makes DebugOptionsFragment injectable. The factory of the subcomponent declared here goes into
 * the injector map under DebugOptionsFragment.class, and the subcomponent injects that fragment's
 * fields.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.DebugOptionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindDebugOptionsFragment {
  /**
   * The private constructor keeps this declaration-only module from being instantiated.
   */
  private BaseFragmentBuilder_BindDebugOptionsFragment() {}

  /**
   * The value stored in the map is the factory, so a new subcomponent is created for each
   * DebugOptionsFragment that is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(DebugOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DebugOptionsFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so it injects only from bindings available in its parent.
   */
  @Subcomponent
  public interface DebugOptionsFragmentSubcomponent extends AndroidInjector<DebugOptionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DebugOptionsFragment> {}
  }
}
