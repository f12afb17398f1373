/*
 * Sets LoggingReceiver's logToServer field. The constructor or create stores a LogToServer
 * provider, and injectMembers fetches one value and passes it to injectLogToServer.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.api.LogToServer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LoggingReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class LoggingReceiver_MembersInjector implements MembersInjector<LoggingReceiver> {
  private final Provider<LogToServer> logToServerProvider;

  public LoggingReceiver_MembersInjector(Provider<LogToServer> logToServerProvider) {
    // Only the provider is stored; get is deferred until injectMembers.
    this.logToServerProvider = logToServerProvider;
  }

  public static MembersInjector<LoggingReceiver> create(Provider<LogToServer> logToServerProvider) {
    return new LoggingReceiver_MembersInjector(logToServerProvider);
  }

  @Override
  public void injectMembers(LoggingReceiver instance) {
    // One get per injected receiver; sharing depends on the provider's scope.
    injectLogToServer(instance, logToServerProvider.get());
  }

  /**
   * Direct field write with no null check, also callable alone.
   */
  public static void injectLogToServer(LoggingReceiver instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }
}
