/*
 * Gives TermsAcceptFragment a Dagger subcomponent and registers its factory in the class-keyed
 * map, where dagger.android finds it when a fragment of that class is injected.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.terms.accept.TermsAcceptFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent.class
)
public abstract class TermsAcceptFragmentBuilder_BindTermsAcceptFragment {
  private TermsAcceptFragmentBuilder_BindTermsAcceptFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TermsAcceptFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TermsAcceptFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface TermsAcceptFragmentSubcomponent extends AndroidInjector<TermsAcceptFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TermsAcceptFragment> {}
  }
}
