/*
 * Makes DownloadReceiver injectable: a dedicated subcomponent injects its fields, and that
 * subcomponent's factory is placed in the class-keyed map under DownloadReceiver.class.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.DownloadReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.class
)
public abstract class ReceiverBuilder_BindDownloadReceiver {
  private ReceiverBuilder_BindDownloadReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(DownloadReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DownloadReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface DownloadReceiverSubcomponent extends AndroidInjector<DownloadReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DownloadReceiver> {}
  }
}
