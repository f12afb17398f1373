/*
 * Produces the LogToServer binding from a SyncRequestsManager and a LogEntriesDao, both resolved
 * from providers on each get() and handed to AppModule.provideRestLogHelper. Anything in the graph
 * that asks for LogToServer reaches this class. The factory keeps no result between calls.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.db.LogEntriesDao;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRestLogHelperFactory implements Factory<LogToServer> {
  private final AppModule module;

  /**
   * On each get() the requests manager is resolved first, then the DAO, in the order the module
   * method takes them.
   */
  private final Provider<SyncRequestsManager> requestsManagerProvider;

  private final Provider<LogEntriesDao> logEntriesDaoProvider;

  public AppModule_ProvideRestLogHelperFactory(AppModule module,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogEntriesDao> logEntriesDaoProvider) {
    this.module = module;
    this.requestsManagerProvider = requestsManagerProvider;
    this.logEntriesDaoProvider = logEntriesDaoProvider;
  }

  @Override
  public LogToServer get() {
    // Both providers are called afresh here, so a change in what they return shows up in the next
    // LogToServer built.
    return provideRestLogHelper(module, requestsManagerProvider.get(), logEntriesDaoProvider.get());
  }

  public static AppModule_ProvideRestLogHelperFactory create(AppModule module,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogEntriesDao> logEntriesDaoProvider) {
    return new AppModule_ProvideRestLogHelperFactory(module, requestsManagerProvider, logEntriesDaoProvider);
  }

  public static LogToServer provideRestLogHelper(AppModule instance,
      SyncRequestsManager requestsManager, LogEntriesDao logEntriesDao) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.provideRestLogHelper(requestsManager, logEntriesDao));
  }
}
