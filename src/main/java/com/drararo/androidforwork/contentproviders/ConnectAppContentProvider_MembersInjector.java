/*
 * Fills a ConnectAppContentProvider's RestConfManager and LogToServer fields from two Providers.
 * injectMembers sets the RestConfManager first and the LogToServer second, calling get() on each
 * provider every time it runs. The two static inject methods each set one field directly from a
 * value the caller passes in.
 */
package com.drararo.androidforwork.contentproviders;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectAppContentProvider_MembersInjector implements MembersInjector<ConnectAppContentProvider> {
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  public ConnectAppContentProvider_MembersInjector(
      Provider<RestConfManager> restConfManagerProvider, Provider<LogToServer> logToServerProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.logToServerProvider = logToServerProvider;
  }

  public static MembersInjector<ConnectAppContentProvider> create(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LogToServer> logToServerProvider) {
    return new ConnectAppContentProvider_MembersInjector(restConfManagerProvider, logToServerProvider);
  }

  @Override
  public void injectMembers(ConnectAppContentProvider instance) {
    // Each get() may return a new or a shared instance, depending on how that provider is set up.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
  }

  public static void injectRestConfManager(ConnectAppContentProvider instance,
      RestConfManager restConfManager) {
    // Writes the field directly, so neither field may be private.
    instance.restConfManager = restConfManager;
  }

  public static void injectLogToServer(ConnectAppContentProvider instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }
}
