/*
 * Connects BootUpReceiver to dagger.android: its subcomponent does the injecting, and the @Binds
 * entry files the subcomponent's factory under BootUpReceiver.class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.BootUpReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindBootUpReceiver {
  /**
   * The private constructor means the class is never instantiated, since Dagger reads only its
   * abstract binding and nested declarations.
   */
  private ReceiverBuilder_BindBootUpReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(BootUpReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootUpReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface BootUpReceiverSubcomponent extends AndroidInjector<BootUpReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootUpReceiver> {}
  }
}
