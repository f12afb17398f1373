/*
 * Exposes DbModule.providesGeolocationDao as a Factory; a call to get() obtains a Context from
 * contextProvider, invokes the module and passes the result through a not-null check.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.db.GeolocationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidesGeolocationDaoFactory implements Factory<GeolocationDao> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvidesGeolocationDaoFactory(DbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeolocationDao get() {
    return providesGeolocationDao(module, contextProvider.get());
  }

  public static DbModule_ProvidesGeolocationDaoFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_ProvidesGeolocationDaoFactory(module, contextProvider);
  }

  /**
   * A null from the module throws here instead of entering the graph, so callers of get() receive
   * either a non-null DAO or an exception.
   */
  public static GeolocationDao providesGeolocationDao(DbModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationDao(context));
  }
}
