/*
 * Registers ContactInfoFragment in the injector map. The key ContactInfoFragment.class points at
 * the factory of the subcomponent below, and that subcomponent fills the fragment's injected
 * members.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.fragments.ContactInfoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent.class)
public abstract class BaseFragmentBuilder_BindContactInfoFragment {
  /**
   * Not meant to be instantiated, since it only carries module declarations.
   */
  private BaseFragmentBuilder_BindContactInfoFragment() {}

  /**
   * Binds the subcomponent factory as the value for the ContactInfoFragment key. Nothing is
   * created until a fragment of that class is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(ContactInfoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContactInfoFragmentSubcomponent.Factory builder);

  /**
   * One subcomponent instance is built per fragment passed to the factory's create.
   */
  @Subcomponent
  public interface ContactInfoFragmentSubcomponent extends AndroidInjector<ContactInfoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContactInfoFragment> {}
  }
}
