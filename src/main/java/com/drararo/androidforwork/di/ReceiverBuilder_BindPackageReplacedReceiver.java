/*
 * Lets Dagger inject PackageReplacedReceiver: the class-keyed map entry points to this
 * subcomponent's factory, and each injection request builds a new subcomponent from it.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.PackageReplacedReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindPackageReplacedReceiver {
  private ReceiverBuilder_BindPackageReplacedReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(PackageReplacedReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PackageReplacedReceiverSubcomponent.Factory builder);

  /**
   * As a subcomponent, it reads bindings from the component that includes this module, so anything
   * the receiver injects must be bound there.
   */
  @Subcomponent
  public interface PackageReplacedReceiverSubcomponent
      extends AndroidInjector<PackageReplacedReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PackageReplacedReceiver> {}
  }
}
