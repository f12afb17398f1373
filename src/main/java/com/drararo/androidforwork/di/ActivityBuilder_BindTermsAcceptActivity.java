/*
 * Registers the injector for TermsAcceptActivity. Its class key maps to this subcomponent factory,
 * and each subcomponent built from it includes TermsAcceptFragmentBuilder, which gives fragments
 * inside the activity their own injector factories in this scope.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindTermsAcceptActivity {
  private ActivityBuilder_BindTermsAcceptActivity() {}

  /**
   * A second binding keyed by TermsAcceptActivity in the same graph would clash in the injector
   * map.
   */
  @Binds
  @IntoMap
  @ClassKey(TermsAcceptActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TermsAcceptActivitySubcomponent.Factory builder);

  @Subcomponent(
      modules = TermsAcceptFragmentBuilder.class
  )
  public interface TermsAcceptActivitySubcomponent extends AndroidInjector<TermsAcceptActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TermsAcceptActivity> {}
  }
}
