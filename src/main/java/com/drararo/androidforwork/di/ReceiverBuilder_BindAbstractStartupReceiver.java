/*
 * Backs the bindAbstractStartupReceiver declaration with a subcomponent that injects
 * AbstractStartupReceiver, and binds its factory into the class-keyed injector map.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.AbstractStartupReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindAbstractStartupReceiver {
  private ReceiverBuilder_BindAbstractStartupReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(AbstractStartupReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AbstractStartupReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface AbstractStartupReceiverSubcomponent extends AndroidInjector<AbstractStartupReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AbstractStartupReceiver> {}
  }
}
