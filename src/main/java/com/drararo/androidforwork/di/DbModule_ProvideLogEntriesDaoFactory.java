/*
 * Turns DbModule.provideLogEntriesDao into a Factory: get() resolves a Context through
 * contextProvider each time and delegates to the module method.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.db.LogEntriesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideLogEntriesDaoFactory implements Factory<LogEntriesDao> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideLogEntriesDaoFactory(DbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LogEntriesDao get() {
    return provideLogEntriesDao(module, contextProvider.get());
  }

  public static DbModule_ProvideLogEntriesDaoFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_ProvideLogEntriesDaoFactory(module, contextProvider);
  }

  public static LogEntriesDao provideLogEntriesDao(DbModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogEntriesDao(context));
  }
}
