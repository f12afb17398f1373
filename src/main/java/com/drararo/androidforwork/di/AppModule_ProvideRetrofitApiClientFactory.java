/*
 * Supplies RetrofitApiClient by resolving a Context and a RestConfManager and passing them to
 * AppModule.provideRetrofitApiClient. The providers are called only inside get(), once each per
 * call, and the module method is invoked every time. This class itself does not reuse an earlier
 * client.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRetrofitApiClientFactory implements Factory<RetrofitApiClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  public AppModule_ProvideRetrofitApiClientFactory(AppModule module,
      Provider<Context> contextProvider, Provider<RestConfManager> restConfManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  @Override
  public RetrofitApiClient get() {
    // Context first, then RestConfManager, the same order as the module method's parameters.
    return provideRetrofitApiClient(module, contextProvider.get(), restConfManagerProvider.get());
  }

  public static AppModule_ProvideRetrofitApiClientFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<RestConfManager> restConfManagerProvider) {
    return new AppModule_ProvideRetrofitApiClientFactory(module, contextProvider, restConfManagerProvider);
  }

  public static RetrofitApiClient provideRetrofitApiClient(AppModule instance, Context context,
      RestConfManager restConfManager) {
    // Rejects a null client from the module with a NullPointerException, so dependents never
    // receive null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitApiClient(context, restConfManager));
  }
}
