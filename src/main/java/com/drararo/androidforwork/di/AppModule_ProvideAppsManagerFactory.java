/*
 * Turns AppModule.provideAppsManager into a Provider for AppsManager. The constructor stores the
 * module and the providers for Context, LogToServer and RestConfManager. Each get() resolves all
 * three in that order, then hands them to the static provideAppsManager, which calls the module
 * and throws on a null result. The static method can also be called directly when the arguments
 * are already at hand.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppsManagerFactory implements Factory<AppsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LogToServer> logHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  public AppModule_ProvideAppsManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<LogToServer> logHelperProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logHelperProvider = logHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  @Override
  public AppsManager get() {
    // Each dependency provider's get() runs at this point, so a LogToServer or RestConfManager may
    // be created now, together with its own dependencies.
    return provideAppsManager(module, contextProvider.get(), logHelperProvider.get(), restConfManagerProvider.get());
  }

  public static AppModule_ProvideAppsManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<LogToServer> logHelperProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    return new AppModule_ProvideAppsManagerFactory(module, contextProvider, logHelperProvider, restConfManagerProvider);
  }

  public static AppsManager provideAppsManager(
      AppModule instance, Context context, LogToServer logHelper, RestConfManager restConfManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppsManager(context, logHelper, restConfManager));
  }
}
