/*
 * Fills the five dependency fields of a GcmControlApiListenerService from Providers. The
 * constructor, or create, keeps one Provider per field. Each injectMembers call asks every
 * Provider once and passes the value to the matching static inject method, which assigns the field
 * directly. The static methods can also set a single field without a Provider, and no value is
 * checked for null.
 */
package com.drararo.androidforwork.services;

import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for GcmControlApiListenerService (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class GcmControlApiListenerService_MembersInjector implements MembersInjector<GcmControlApiListenerService> {
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<GcmMessageDao> gcmMessageDaoProvider;

  /**
   * Only stores the Providers, so no dependency is created until injectMembers runs.
   */
  public GcmControlApiListenerService_MembersInjector(Provider<RestConfManager> restConfManagerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<GcmMessageProcessing> gcmMessageProcessingProvider, Provider<GcmMessageDao> gcmMessageDaoProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.gcmMessageDaoProvider = gcmMessageDaoProvider;
  }

  public static MembersInjector<GcmControlApiListenerService> create(Provider<RestConfManager> restConfManagerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<RetrofitApiClient> retrofitApiClientProvider, Provider<GcmMessageProcessing> gcmMessageProcessingProvider, Provider<GcmMessageDao> gcmMessageDaoProvider) {
    return new GcmControlApiListenerService_MembersInjector(restConfManagerProvider, syncRequestsManagerProvider, retrofitApiClientProvider, gcmMessageProcessingProvider, gcmMessageDaoProvider);
  }

  @Override
  public void injectMembers(GcmControlApiListenerService instance) {
    // Fields are filled in declaration order. Each call asks the Providers again, so each instance
    // gets whatever they return at that moment.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    injectGcmMessageDao(instance, gcmMessageDaoProvider.get());
  }

  public static void injectRestConfManager(GcmControlApiListenerService instance, RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectSyncRequestsManager(GcmControlApiListenerService instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectRetrofitApiClient(GcmControlApiListenerService instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectGcmMessageProcessing(GcmControlApiListenerService instance, GcmMessageProcessing gcmMessageProcessing) {
    instance.gcmMessageProcessing = gcmMessageProcessing;
  }

  /**
   * Replaces any value the field already holds.
   */
  public static void injectGcmMessageDao(GcmControlApiListenerService instance, GcmMessageDao gcmMessageDao) {
    instance.gcmMessageDao = gcmMessageDao;
  }
}
