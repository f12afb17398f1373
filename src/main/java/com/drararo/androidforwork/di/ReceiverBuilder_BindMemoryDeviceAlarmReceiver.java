/*
 * Registers a per-receiver Dagger subcomponent for MemoryDeviceAlarmReceiver. The subcomponent's
 * Factory goes into the injector map under the receiver's class, so injecting that receiver looks
 * up this entry and builds a fresh subcomponent to fill its @Inject members.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.common.utilities.manager.MemoryDeviceAlarmReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindMemoryDeviceAlarmReceiver {
  private ReceiverBuilder_BindMemoryDeviceAlarmReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(MemoryDeviceAlarmReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MemoryDeviceAlarmReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface MemoryDeviceAlarmReceiverSubcomponent extends AndroidInjector<MemoryDeviceAlarmReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MemoryDeviceAlarmReceiver> {}
  }
}
