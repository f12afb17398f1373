/*
 * Injects a WipeDeviceConfirmDialogFragment with a LogToServer and a RetrofitApiClient taken from
 * two Dagger providers. Unlike the main-fragment injectors, it writes no ConfManager and calls no
 * base-class injector, so only these two fields are set. Each injectMembers call asks both
 * providers once, the logger first.
 */
package com.drararo.androidforwork.features.recovery;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WipeDeviceConfirmDialogFragment_MembersInjector implements MembersInjector<WipeDeviceConfirmDialogFragment> {
  private final Provider<LogToServer> logToServerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  public WipeDeviceConfirmDialogFragment_MembersInjector(
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider) {
    this.logToServerProvider = logToServerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
  }

  /**
   * Static factory passing both providers through to the constructor unchanged.
   */
  public static MembersInjector<WipeDeviceConfirmDialogFragment> create(
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider) {
    return new WipeDeviceConfirmDialogFragment_MembersInjector(logToServerProvider, retrofitApiClientProvider);
  }

  @Override
  public void injectMembers(WipeDeviceConfirmDialogFragment instance) {
    injectLogToServer(instance, logToServerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
  }

  /**
   * A single field write with no checks; a null logger is stored as given.
   */
  public static void injectLogToServer(WipeDeviceConfirmDialogFragment instance,
      LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectRetrofitApiClient(WipeDeviceConfirmDialogFragment instance,
      RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }
}
