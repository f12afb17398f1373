/*
 * Fills EmmActivationFragment's four injected fields from Dagger providers. Each injectMembers
 * call calls get on every provider. It sets confManager through
 * AbstractMainFragment_MembersInjector, because that field belongs to the base class, then assigns
 * the other three fields directly.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmmActivationFragment_MembersInjector implements MembersInjector<EmmActivationFragment> {
  /**
   * One provider per dependency, queried only when injectMembers runs.
   */
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  public EmmActivationFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.restConfManagerProvider = restConfManagerProvider;
  }

  /**
   * Same as the constructor, but returns the instance typed as MembersInjector.
   */
  public static MembersInjector<EmmActivationFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<RestConfManager> restConfManagerProvider) {
    return new EmmActivationFragment_MembersInjector(confManagerProvider, retrofitApiClientProvider, syncRequestsManagerProvider, restConfManagerProvider);
  }

  /**
   * The base class field is set before this class's own three.
   */
  @Override
  public void injectMembers(EmmActivationFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
  }

  /**
   * Static, so a single field can be set without building an injector.
   */
  public static void injectRetrofitApiClient(EmmActivationFragment instance,
      RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectSyncRequestsManager(EmmActivationFragment instance,
      SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectRestConfManager(EmmActivationFragment instance,
      RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }
}
