package com.drararo.androidforwork.activities;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity's injected fields (written by hand in the style of the generated injectors).
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<GcmMessageProcessing> gcmMessageProcessingProvider;

  private final Provider<GcmMessageDao> gcmMessageDaoProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<SyncRequestsManager> requestsManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  public MainActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogToServer> logToServerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.gcmMessageProcessingProvider = gcmMessageProcessingProvider;
    this.gcmMessageDaoProvider = gcmMessageDaoProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.confManagerProvider = confManagerProvider;
    this.requestsManagerProvider = requestsManagerProvider;
    this.logToServerProvider = logToServerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<GcmMessageProcessing> gcmMessageProcessingProvider,
      Provider<GcmMessageDao> gcmMessageDaoProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<SyncRequestsManager> requestsManagerProvider,
      Provider<LogToServer> logToServerProvider) {
    return new MainActivity_MembersInjector(androidInjectorProvider, gcmMessageProcessingProvider, gcmMessageDaoProvider, restConfManagerProvider, confManagerProvider, requestsManagerProvider, logToServerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, gcmMessageProcessingProvider.get());
    BaseActivity_MembersInjector.injectGcmMessageDao(instance, gcmMessageDaoProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectRequestsManager(instance, requestsManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
  }

  public static void injectRestConfManager(MainActivity instance, RestConfManager restConfManager) {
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
