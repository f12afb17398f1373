/*
 * Lets Dagger inject UninstallReceiver by entering its subcomponent factory into the class-keyed
 * injector-factory map.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.UninstallReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindUninstallReceiver {
  private ReceiverBuilder_BindUninstallReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(UninstallReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UninstallReceiverSubcomponent.Factory builder);

  /**
   * AndroidInjector supplies the inject method, which fills the receiver's injected members from
   * the parent component's bindings.
   */
  @Subcomponent
  public interface UninstallReceiverSubcomponent extends AndroidInjector<UninstallReceiver> {
    /**
     * Its create method takes the receiver and returns this subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UninstallReceiver> {}
  }
}
