/*
 * Lets Dagger inject PackageManagerEventsReceiver by binding its subcomponent factory into the map
 * of injector factories, keyed by the receiver class that dispatching injection uses at runtime.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ReceiverBuilder_BindPackageManagerEventsReceiver
            .PackageManagerEventsReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindPackageManagerEventsReceiver {
  private ReceiverBuilder_BindPackageManagerEventsReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(PackageManagerEventsReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PackageManagerEventsReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface PackageManagerEventsReceiverSubcomponent
      extends AndroidInjector<PackageManagerEventsReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PackageManagerEventsReceiver> {}
  }
}
