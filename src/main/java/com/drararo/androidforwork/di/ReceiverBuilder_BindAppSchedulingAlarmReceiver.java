/*
 * Registers AppSchedulingAlarmReceiver for injection by pairing a subcomponent for it with a map
 * binding from the receiver's class to that subcomponent's factory.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindAppSchedulingAlarmReceiver {
  private ReceiverBuilder_BindAppSchedulingAlarmReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AppSchedulingAlarmReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppSchedulingAlarmReceiverSubcomponent.Factory builder);

  /**
   * Each create call on the factory yields a new subcomponent instance, which serves the injection
   * of the one receiver it was created for.
   */
  @Subcomponent
  public interface AppSchedulingAlarmReceiverSubcomponent extends AndroidInjector<AppSchedulingAlarmReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppSchedulingAlarmReceiver> {}
  }
}
