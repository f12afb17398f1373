/*
 * Registers AboutInfoFragment for Android injection. The @Binds method puts this file's
 * subcomponent factory into the injector map under AboutInfoFragment.class. That subcomponent then
 * fills the fragment's injected fields.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.AboutInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindAboutInfoFragment {
  /**
   * The class only holds declarations, and the private constructor keeps it from being
   * instantiated.
   */
  private BaseFragmentBuilder_BindAboutInfoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AboutInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutInfoFragmentSubcomponent.Factory builder);

  /**
   * create, inherited from AndroidInjector.Factory, builds one subcomponent per fragment instance.
   * That subcomponent's inject method fills in that fragment.
   */
  @Subcomponent
  public interface AboutInfoFragmentSubcomponent extends AndroidInjector<AboutInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutInfoFragment> {}
  }
}
