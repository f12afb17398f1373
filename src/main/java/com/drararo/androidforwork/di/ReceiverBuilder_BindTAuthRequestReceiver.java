/*
 * Lets Dagger inject AuthRequestReceiver: its subcomponent factory is stored in the class-keyed
 * injector-factory map under AuthRequestReceiver.class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.AuthRequestReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindTAuthRequestReceiver {
  private ReceiverBuilder_BindTAuthRequestReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AuthRequestReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthRequestReceiverSubcomponent.Factory builder);

  /**
   * It has no scope annotation, and a new one is made for each injection, so it holds no state
   * between receiver instances.
   */
  @Subcomponent
  public interface AuthRequestReceiverSubcomponent
      extends AndroidInjector<AuthRequestReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthRequestReceiver> {}
  }
}
