/*
 * Provides the injector for AccountsReceiver: the nested subcomponent performs member injection,
 * and its factory is registered by class in the shared injector map.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.AccountsReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindAccountsReceiver {
  private ReceiverBuilder_BindAccountsReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AccountsReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountsReceiverSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector<AccountsReceiver> gives the subcomponent its inject method, and the
   * Factory's create receives the receiver instance.
   */
  @Subcomponent
  public interface AccountsReceiverSubcomponent extends AndroidInjector<AccountsReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AccountsReceiver> {}
  }
}
