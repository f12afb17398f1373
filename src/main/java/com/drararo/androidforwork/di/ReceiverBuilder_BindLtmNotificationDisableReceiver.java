/*
 * Lets Dagger inject LtmNotificationDisableReceiver: the nested factory interface is bound into
 * the class-keyed injector-factory map, and each lookup by the receiver's class creates a new
 * LtmNotificationDisableReceiverSubcomponent that performs the member injection.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        ReceiverBuilder_BindLtmNotificationDisableReceiver
            .LtmNotificationDisableReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindLtmNotificationDisableReceiver {
  private ReceiverBuilder_BindLtmNotificationDisableReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(LtmNotificationDisableReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LtmNotificationDisableReceiverSubcomponent.Factory builder);

  /**
   * The subcomponent lists no modules of its own, so it injects only from bindings visible in its
   * parent component.
   */
  @Subcomponent
  public interface LtmNotificationDisableReceiverSubcomponent
      extends AndroidInjector<LtmNotificationDisableReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LtmNotificationDisableReceiver> {}
  }
}
