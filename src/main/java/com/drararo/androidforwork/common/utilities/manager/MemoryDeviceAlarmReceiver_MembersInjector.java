/*
 * Sets the logToServer field of a MemoryDeviceAlarmReceiver from a Provider. injectMembers takes a
 * value from the provider on each call, while the static injectLogToServer sets the field directly
 * from a value the caller supplies.
 */
package com.drararo.androidforwork.common.utilities.manager;

import com.drararo.androidforwork.api.LogToServer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MemoryDeviceAlarmReceiver_MembersInjector implements MembersInjector<MemoryDeviceAlarmReceiver> {
  private final Provider<LogToServer> logToServerProvider;

  public MemoryDeviceAlarmReceiver_MembersInjector(Provider<LogToServer> logToServerProvider) {
    this.logToServerProvider = logToServerProvider;
  }

  public static MembersInjector<MemoryDeviceAlarmReceiver> create(
      Provider<LogToServer> logToServerProvider) {
    return new MemoryDeviceAlarmReceiver_MembersInjector(logToServerProvider);
  }

  @Override
  public void injectMembers(MemoryDeviceAlarmReceiver instance) {
    // get() is called on every injection, so the provider decides whether receivers share one
    // LogToServer.
    injectLogToServer(instance, logToServerProvider.get());
  }

  public static void injectLogToServer(MemoryDeviceAlarmReceiver instance, LogToServer logToServer) {
    // Writes the field directly, so it must not be private.
    instance.logToServer = logToServer;
  }
}
