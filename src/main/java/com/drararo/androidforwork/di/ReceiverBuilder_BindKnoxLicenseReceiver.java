/*
 * Enables field injection of KnoxLicenseReceiver: the subcomponent below handles the injection,
 * and its factory is entered into the class-keyed map that supplies receiver injectors.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.KnoxLicenseReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindKnoxLicenseReceiver {
  private ReceiverBuilder_BindKnoxLicenseReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(KnoxLicenseReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(KnoxLicenseReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface KnoxLicenseReceiverSubcomponent extends AndroidInjector<KnoxLicenseReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<KnoxLicenseReceiver> {}
  }
}
