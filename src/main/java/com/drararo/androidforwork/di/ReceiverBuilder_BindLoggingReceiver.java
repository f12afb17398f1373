/*
 * Lets Dagger inject LoggingReceiver by putting its subcomponent factory in the class-keyed map of
 * injector factories, from which a new subcomponent is created for each injection call.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.LoggingReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindLoggingReceiver {
  /**
   * The private constructor keeps this module from being instantiated; Dagger reads only its
   * annotations.
   */
  private ReceiverBuilder_BindLoggingReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(LoggingReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoggingReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface LoggingReceiverSubcomponent extends AndroidInjector<LoggingReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoggingReceiver> {}
  }
}
