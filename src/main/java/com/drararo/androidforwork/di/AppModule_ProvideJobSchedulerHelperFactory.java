/*
 * Supplies JobSchedulerHelper by fetching a Context and a RestConfManager from their providers and
 * passing both to AppModule.provideJobSchedulerHelper. Nothing is fetched when the factory is
 * built. On every get() both providers are asked again and the module method runs again, so
 * whether callers receive the same helper depends on that method and on any wrapper around this
 * factory.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideJobSchedulerHelperFactory implements Factory<JobSchedulerHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  public AppModule_ProvideJobSchedulerHelperFactory(AppModule module,
      Provider<Context> contextProvider, Provider<RestConfManager> restConfManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  @Override
  public JobSchedulerHelper get() {
    // Context is resolved before RestConfManager, matching the module method's parameter order.
    return provideJobSchedulerHelper(module, contextProvider.get(), restConfManagerProvider.get());
  }

  public static AppModule_ProvideJobSchedulerHelperFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<RestConfManager> restConfManagerProvider) {
    return new AppModule_ProvideJobSchedulerHelperFactory(module, contextProvider, restConfManagerProvider);
  }

  public static JobSchedulerHelper provideJobSchedulerHelper(AppModule instance, Context context,
      RestConfManager restConfManager) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // instead of handing null to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideJobSchedulerHelper(context, restConfManager));
  }
}
