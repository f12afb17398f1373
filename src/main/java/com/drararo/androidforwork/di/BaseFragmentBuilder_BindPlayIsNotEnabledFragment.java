/*
 * Registers PlayIsNotEnabledFragment for injection. The @Binds method stores this subcomponent's
 * factory in the injector map under PlayIsNotEnabledFragment.class, and the subcomponent injects
 * the fields of that fragment.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindPlayIsNotEnabledFragment {
  /**
   * Used only for its declarations, and the private constructor prevents instances.
   */
  private BaseFragmentBuilder_BindPlayIsNotEnabledFragment() {}

  /**
   * The key PlayIsNotEnabledFragment.class selects this entry when such a fragment asks to be
   * injected. The stored factory then builds a subcomponent for that instance.
   */
  @Binds
  @IntoMap
  @ClassKey(PlayIsNotEnabledFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PlayIsNotEnabledFragmentSubcomponent.Factory builder);

  /**
   * Adds no modules of its own, so injection draws only on bindings reachable from the parent
   * component.
   */
  @Subcomponent
  public interface PlayIsNotEnabledFragmentSubcomponent extends AndroidInjector<PlayIsNotEnabledFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayIsNotEnabledFragment> {}
  }
}
