/*
 * Supplies RequestsActivity's injected fields from four providers. injectMembers fetches the
 * Android injector and BaseActivity's two GCM dependencies first, through their own injectors, and
 * then sets the API client. Each get() call happens at injection time, so a provider's scoping
 * decides whether instances are shared. create and the constructor only store the providers and do
 * nothing else.
 */
package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class RequestsActivity_MembersInjector implements MembersInjector<RequestsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<GcmMessageDao> gcmMessageDaoProvider;

  private final Provider<RetrofitApiClient> apiClientProvider;

  public RequestsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider,
      Provider<RetrofitApiClient> apiClientProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.gcmMessageDaoProvider = gcmMessageDaoProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<RequestsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider,
      Provider<RetrofitApiClient> apiClientProvider) {
    return new RequestsActivity_MembersInjector(
        androidInjectorProvider,
        gcmMessageProcessingProvider,
        gcmMessageDaoProvider,
        apiClientProvider);
  }

  @Override
  public void injectMembers(RequestsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectGcmMessageProcessing(
        instance, gcmMessageProcessingProvider.get());
    BaseActivity_MembersInjector.injectGcmMessageDao(instance, gcmMessageDaoProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  /**
   * Assigns the field directly, so apiClient in RequestsActivity must stay visible within this
   * package and must not become private.
   */
  public static void injectApiClient(RequestsActivity instance, RetrofitApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
