/*
 * Installs a subcomponent whose sole job is injecting EmmRegistrationInfoFragment, and maps the
 * fragment's class to that subcomponent's factory so the injector lookup finds it.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.class
)
public abstract class MainFragmentBuilder_BindEmmRegistrationInfoFragment {
  private MainFragmentBuilder_BindEmmRegistrationInfoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EmmRegistrationInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EmmRegistrationInfoFragmentSubcomponent.Factory builder);

  /**
   * It adds no modules or scope of its own, so the fragment receives only bindings visible from
   * the parent component.
   */
  @Subcomponent
  public interface EmmRegistrationInfoFragmentSubcomponent extends AndroidInjector<EmmRegistrationInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EmmRegistrationInfoFragment> {}
  }
}
