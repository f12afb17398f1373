/*
 * Registers a per-fragment injector for AccountAdminsFragment. The subcomponent factory is bound
 * into Dagger's class-keyed injector map, so injecting a fragment of that class looks up this
 * factory and creates a fresh subcomponent that injects that one fragment.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.class
)
public abstract class AccountAdminsFragmentBuilder_BindAccountAdminsFragment {
  private AccountAdminsFragmentBuilder_BindAccountAdminsFragment() {}

  /**
   * The key is the fragment class. A second binding with the same key in one graph would be a
   * duplicate map entry and would fail the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountAdminsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountAdminsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AccountAdminsFragmentSubcomponent extends AndroidInjector<AccountAdminsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountAdminsFragment> {}
  }
}
