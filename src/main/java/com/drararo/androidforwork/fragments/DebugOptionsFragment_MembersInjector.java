/*
 * Supplies DebugOptionsFragment's seven injected dependencies through Dagger's MembersInjector:
 * one ConfManager declared on AbstractMainFragment and six fields declared on the fragment itself.
 * The constructor and create only store the providers, and no dependency is obtained until
 * injectMembers runs. That method calls get() on each provider and hands each result to a static
 * setter. The setters assign the fragment's fields directly, so those fields must remain
 * non-private and in this package.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DebugOptionsFragment_MembersInjector implements MembersInjector<DebugOptionsFragment> {
  /**
   * Provider for the field inherited from AbstractMainFragment; that class's own injector sets it,
   * not a setter in this class.
   */
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<SyncRequestsManager> requestsManagerProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<AppsManager> appsManagerProvider;

  public DebugOptionsFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LogToServer> logToServerProvider, Provider<AppsManager> appsManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.requestsManagerProvider = requestsManagerProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.appsManagerProvider = appsManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DebugOptionsFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LogToServer> logToServerProvider, Provider<AppsManager> appsManagerProvider) {
    return new DebugOptionsFragment_MembersInjector(confManagerProvider, retrofitApiClientProvider, jobSchedulerHelperProvider, requestsManagerProvider, restConfManagerProvider, logToServerProvider, appsManagerProvider);
  }

  /**
   * Sets the base-class ConfManager first, then retrofitApiClient, jobSchedulerHelper,
   * requestsManager, restConfManager, logToServer and appsManager. Each provider is asked exactly
   * once per call, so whether two injections share an instance depends on how each provider's
   * binding is scoped.
   */
  @Override
  public void injectMembers(DebugOptionsFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectRequestsManager(instance, requestsManagerProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectAppsManager(instance, appsManagerProvider.get());
  }

  /**
   * Each static setter writes a single field and can be called on its own, for example to put one
   * test object into a fragment without touching its other fields.
   */
  public static void injectRetrofitApiClient(DebugOptionsFragment instance,
      RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectJobSchedulerHelper(DebugOptionsFragment instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectRequestsManager(DebugOptionsFragment instance,
      SyncRequestsManager requestsManager) {
    instance.requestsManager = requestsManager;
  }

  public static void injectRestConfManager(DebugOptionsFragment instance,
      RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectLogToServer(DebugOptionsFragment instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectAppsManager(DebugOptionsFragment instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }
}
