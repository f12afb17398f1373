/*
 * Exposes AppModule.provideConfManager as a Provider with no dependencies. get() calls the module
 * through the static helper, which throws if the module returns null.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.ConfManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideConfManagerFactory implements Factory<ConfManager> {
  private final AppModule module;

  public AppModule_ProvideConfManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConfManager get() {
    // No providers are stored because the module method takes no arguments.
    return provideConfManager(module);
  }

  public static AppModule_ProvideConfManagerFactory create(AppModule module) {
    return new AppModule_ProvideConfManagerFactory(module);
  }

  public static ConfManager provideConfManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfManager());
  }
}
