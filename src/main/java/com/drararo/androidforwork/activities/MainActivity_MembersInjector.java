/*
 * Dagger members injector for the four fields that MainActivity declares itself. It keeps one
 * provider per field, asks each once per injectMembers, and writes the value straight into the
 * package-private field. It never touches inherited fields. The static per-field setters let other
 * code make the same writes.
 */
package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity's own fields; BaseActivity's are set by its injector first.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<SyncRequestsManager> requestsManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  public MainActivity_MembersInjector(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogToServer> logToServerProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.confManagerProvider = confManagerProvider;
    this.requestsManagerProvider = requestsManagerProvider;
    this.logToServerProvider = logToServerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogToServer> logToServerProvider) {
    // Takes providers rather than instances, so values are fetched only when injection runs.
    return new MainActivity_MembersInjector(restConfManagerProvider, confManagerProvider, requestsManagerProvider, logToServerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Providers are asked in the order shown. If one throws, the fields after it stay unset.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectRequestsManager(instance, requestsManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
  }

  public static void injectRestConfManager(MainActivity instance, RestConfManager restConfManager) {
    // This write needs the field to be package-private. That works because the injector refers to
    // MainActivity without an import, so both share a package.
    instance.restConfManager = restConfManager;
  }

  public static void injectConfManager(MainActivity instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectRequestsManager(MainActivity instance, SyncRequestsManager requestsManager) {
    instance.requestsManager = requestsManager;
  }

  public static void injectLogToServer(MainActivity instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }
}
