/*
 * Lets Dagger inject RequestPagerFragment: this module binds RequestPagerFragmentSubcomponent's
 * factory into the injector-factory map under RequestPagerFragment.class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.RequestPagerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent.class)
public abstract class RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment {
  private RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment() {}

  /**
   * Lookup goes by the class key, so the module's name plays no part in which fragment it serves.
   */
  @Binds
  @IntoMap
  @ClassKey(RequestPagerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RequestPagerFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent has no scope and no modules, so one is created for each injection and uses
   * only its parent's bindings.
   */
  @Subcomponent
  public interface RequestPagerFragmentSubcomponent extends AndroidInjector<RequestPagerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RequestPagerFragment> {}
  }
}
