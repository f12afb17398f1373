/*
 * Sets up injection for InstallReceiver through a per-receiver subcomponent whose factory is
 * bound, keyed by InstallReceiver.class, into the multibound injector map.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.InstallReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindInstallReceiver {
  private ReceiverBuilder_BindInstallReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(InstallReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InstallReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface InstallReceiverSubcomponent extends AndroidInjector<InstallReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<InstallReceiver> {}
  }
}
