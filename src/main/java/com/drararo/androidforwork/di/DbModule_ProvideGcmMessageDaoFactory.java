/*
 * Adapts DbModule.provideGcmMessageDao to Dagger's Factory interface: get() pulls a Context from
 * its provider on each call and passes it to the module, and the static helper rejects a null
 * result.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.db.GcmMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideGcmMessageDaoFactory implements Factory<GcmMessageDao> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideGcmMessageDaoFactory(DbModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * This factory does not cache; every get() calls the module again, so single-instance behaviour
   * depends on how the graph wraps it.
   */
  @Override
  public GcmMessageDao get() {
    return provideGcmMessageDao(module, contextProvider.get());
  }

  public static DbModule_ProvideGcmMessageDaoFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_ProvideGcmMessageDaoFactory(module, contextProvider);
  }

  public static GcmMessageDao provideGcmMessageDao(DbModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGcmMessageDao(context));
  }
}
