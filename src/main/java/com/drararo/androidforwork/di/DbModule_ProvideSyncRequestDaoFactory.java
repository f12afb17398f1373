/*
 * Bridges DbModule.provideSyncRequestDao to Dagger's Factory: the module and a Context provider
 * are captured at construction, and each get() fetches the Context and asks the module for a DAO.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.db.SyncRequestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideSyncRequestDaoFactory implements Factory<SyncRequestDao> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideSyncRequestDaoFactory(DbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncRequestDao get() {
    // The Context is looked up lazily, only at the moment a DAO is requested.
    return provideSyncRequestDao(module, contextProvider.get());
  }

  /**
   * A static creator taking the same two inputs as the constructor; neither is checked for null
   * here.
   */
  public static DbModule_ProvideSyncRequestDaoFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_ProvideSyncRequestDaoFactory(module, contextProvider);
  }

  public static SyncRequestDao provideSyncRequestDao(DbModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRequestDao(context));
  }
}
