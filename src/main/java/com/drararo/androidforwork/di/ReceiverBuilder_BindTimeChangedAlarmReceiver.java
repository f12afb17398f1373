/*
 * Lets Dagger inject TimeChangedReceiver; the module binds the receiver's subcomponent factory
 * into the injector-factory map keyed by TimeChangedReceiver.class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.TimeChangedReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindTimeChangedAlarmReceiver {
  private ReceiverBuilder_BindTimeChangedAlarmReceiver() {}

  /**
   * The map key is the receiver class, not the module name, so lookup depends only on
   * TimeChangedReceiver's runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(TimeChangedReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TimeChangedReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface TimeChangedReceiverSubcomponent extends AndroidInjector<TimeChangedReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TimeChangedReceiver> {}
  }
}
