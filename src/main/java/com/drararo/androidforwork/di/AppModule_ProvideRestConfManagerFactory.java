/*
 * Supplies RestConfManager through AppModule.provideRestConfManager, which takes no arguments, so
 * this factory holds only the module and has no providers to resolve.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.sync.RestConfManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRestConfManagerFactory implements Factory<RestConfManager> {
  private final AppModule module;

  public AppModule_ProvideRestConfManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RestConfManager get() {
    return provideRestConfManager(module);
  }

  public static AppModule_ProvideRestConfManagerFactory create(AppModule module) {
    return new AppModule_ProvideRestConfManagerFactory(module);
  }

  public static RestConfManager provideRestConfManager(AppModule instance) {
    // A null return from the module raises a NullPointerException here; any other result is passed
    // through as is.
    return Preconditions.checkNotNullFromProvides(instance.provideRestConfManager());
  }
}
