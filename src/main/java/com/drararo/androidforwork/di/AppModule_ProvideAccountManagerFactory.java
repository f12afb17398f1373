/*
 * Adapts AppModule.provideAccountManager to a Provider. get() pulls a Context and a
 * SyncRequestsManager from the stored providers and passes them, with the module, to the static
 * helper, which calls the module method and rejects a null result. create() builds the same
 * factory as the constructor.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccountManagerFactory implements Factory<AccountsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SyncRequestsManager> requestsManagerProvider;

  public AppModule_ProvideAccountManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<SyncRequestsManager> requestsManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.requestsManagerProvider = requestsManagerProvider;
  }

  @Override
  public AccountsManager get() {
    // Each call invokes the module method again and yields a new AccountsManager, so any
    // single-instance caching must come from whatever wraps this factory.
    return provideAccountManager(module, contextProvider.get(), requestsManagerProvider.get());
  }

  public static AppModule_ProvideAccountManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<SyncRequestsManager> requestsManagerProvider) {
    return new AppModule_ProvideAccountManagerFactory(module, contextProvider, requestsManagerProvider);
  }

  public static AccountsManager provideAccountManager(
      AppModule instance, Context context, SyncRequestsManager requestsManager) {
    // A null return from the module method throws here instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountManager(context, requestsManager));
  }
}
