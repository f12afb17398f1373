/*
 * Lets Dagger inject LocationReceiver: its subcomponent factory goes into the map of injector
 * factories keyed by class, and dispatching injection looks entries up by the receiver's runtime
 * class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.LocationReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindLocationReceiverReceiver {
  private ReceiverBuilder_BindLocationReceiverReceiver() {}

  /**
   * Because the entry is keyed by class, a second entry for LocationReceiver in one component
   * fails the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(LocationReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LocationReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface LocationReceiverSubcomponent extends AndroidInjector<LocationReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LocationReceiver> {}
  }
}
