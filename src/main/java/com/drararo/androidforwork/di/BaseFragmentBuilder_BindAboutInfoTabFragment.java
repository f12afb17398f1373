/*
 * Makes AboutInfoTabFragment injectable. Its subcomponent factory is bound into the injector map
 * under the key AboutInfoTabFragment.class, and the subcomponent below injects that fragment's
 * fields.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.AboutInfoTabFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindAboutInfoTabFragment {
  private BaseFragmentBuilder_BindAboutInfoTabFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AboutInfoTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutInfoTabFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AboutInfoTabFragmentSubcomponent extends AndroidInjector<AboutInfoTabFragment> {
    /**
     * The inherited create takes the fragment instance and returns the injector used for it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutInfoTabFragment> {}
  }
}
