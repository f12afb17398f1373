/*
 * Fills six dependency fields of an AfwDeviceAdminReceiver from providers supplied at
 * construction. create and the constructor only store the providers. injectMembers then calls
 * get() on each provider once and passes the value to the matching static inject method, which
 * assigns the receiver's field. The static methods can also be called on their own to set a single
 * field. No null check is made anywhere, so a provider that returns null leaves that field null.
 */
package com.drararo.androidforwork;

import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AfwDeviceAdminReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class AfwDeviceAdminReceiver_MembersInjector implements MembersInjector<AfwDeviceAdminReceiver> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  public AfwDeviceAdminReceiver_MembersInjector(Provider<ConfManager> confManagerProvider, Provider<GcmMessageProcessing> gcmMessageProcessingProvider, Provider<LogToServer> logToServerProvider, Provider<RestConfManager> restConfManagerProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.logToServerProvider = logToServerProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
  }

  /**
   * Each provider has a distinct type, so passing the arguments in the wrong order fails to
   * compile rather than crossing fields.
   */
  public static MembersInjector<AfwDeviceAdminReceiver> create(Provider<ConfManager> confManagerProvider, Provider<GcmMessageProcessing> gcmMessageProcessingProvider, Provider<LogToServer> logToServerProvider, Provider<RestConfManager> restConfManagerProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    return new AfwDeviceAdminReceiver_MembersInjector(confManagerProvider, gcmMessageProcessingProvider, logToServerProvider, restConfManagerProvider, retrofitApiClientProvider, syncRequestsManagerProvider);
  }

  @Override
  public void injectMembers(AfwDeviceAdminReceiver instance) {
    // get() is called for every field on every call. Whether instances are shared between
    // receivers therefore depends on how each provider is scoped, not on this class.
    injectConfManager(instance, confManagerProvider.get());
    injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
  }

  public static void injectConfManager(AfwDeviceAdminReceiver instance, ConfManager confManager) {
    // Each setter overwrites whatever the field held before, so calling injectMembers twice
    // replaces all six values.
    instance.confManager = confManager;
  }

  public static void injectGcmMessageProcessing(AfwDeviceAdminReceiver instance, GcmMessageProcessing gcmMessageProcessing) {
    instance.gcmMessageProcessing = gcmMessageProcessing;
  }

  public static void injectLogToServer(AfwDeviceAdminReceiver instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectRestConfManager(AfwDeviceAdminReceiver instance, RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectRetrofitApiClient(AfwDeviceAdminReceiver instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectSyncRequestsManager(AfwDeviceAdminReceiver instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }
}
