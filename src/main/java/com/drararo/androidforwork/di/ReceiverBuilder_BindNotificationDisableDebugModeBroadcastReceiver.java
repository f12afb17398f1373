/*
 * Lets Dagger inject NotificationDisableDebugModeBroadcastReceiver, which lives in the utils
 * package rather than in receivers; its subcomponent factory is entered into the class-keyed map
 * of injector factories.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver
            .NotificationDisableDebugModeBroadcastReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver {
  private ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver() {}

  /**
   * The key is the exact class, so a subclass of this receiver would not be found through this
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(NotificationDisableDebugModeBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationDisableDebugModeBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationDisableDebugModeBroadcastReceiverSubcomponent
      extends AndroidInjector<NotificationDisableDebugModeBroadcastReceiver> {
    /**
     * Dagger implements this factory; its create method takes the receiver instance and returns
     * the injector that fills it.
     */
    @Subcomponent.Factory
    interface Factory
        extends AndroidInjector.Factory<NotificationDisableDebugModeBroadcastReceiver> {}
  }
}
