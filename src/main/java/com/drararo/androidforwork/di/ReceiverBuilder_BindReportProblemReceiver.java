/*
 * Lets Dagger inject ReportProblemReceiver by mapping the receiver's class to its subcomponent
 * factory in the injector-factory multibinding.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.receivers.ReportProblemReceiver;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent.class)
public abstract class ReceiverBuilder_BindReportProblemReceiver {
  private ReceiverBuilder_BindReportProblemReceiver() {}

  /**
   * If this module is left out of a component, injecting a ReportProblemReceiver through that
   * component finds no factory for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(ReportProblemReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReportProblemReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface ReportProblemReceiverSubcomponent
      extends AndroidInjector<ReportProblemReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReportProblemReceiver> {}
  }
}
