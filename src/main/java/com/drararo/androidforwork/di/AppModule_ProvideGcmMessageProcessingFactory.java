/*
 * Builds a GcmMessageProcessing object for Dagger by taking a value from each of its providers and
 * passing them, with the AppModule instance, to that module's provideGcmMessageProcessing method.
 * The constructor and create only store references, so no dependency is resolved until get() runs.
 * Each get() asks every provider again and calls the module method again, and this class caches
 * nothing itself. Whether callers share one GcmMessageProcessing therefore depends on the
 * providers it was given and on anything wrapping this factory.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.db.GeolocationDao;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGcmMessageProcessingFactory implements Factory<GcmMessageProcessing> {
  /**
   * Receiver for the module method that does the real construction; the static helper below calls
   * it on this instance.
   */
  private final AppModule module;

  /**
   * Providers are stored instead of values so each dependency is fetched only when get() runs. The
   * field order follows the parameter order of the module method.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LogToServer> logHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<AppsManager> appsManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<GeolocationDao> geolocationDaoProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<LocationsHelper> locationsHelperProvider;

  /**
   * Only assigns fields and checks nothing, so a null provider passed here goes unnoticed until
   * get() calls it and throws a NullPointerException.
   */
  public AppModule_ProvideGcmMessageProcessingFactory(AppModule module,
      Provider<Context> contextProvider, Provider<LogToServer> logHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> appsManagerProvider, Provider<ConfManager> confManagerProvider,
      Provider<GeolocationDao> geolocationDaoProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<LocationsHelper> locationsHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.logHelperProvider = logHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.appsManagerProvider = appsManagerProvider;
    this.confManagerProvider = confManagerProvider;
    this.geolocationDaoProvider = geolocationDaoProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.locationsHelperProvider = locationsHelperProvider;
  }

  @Override
  public GcmMessageProcessing get() {
    // Resolves the providers left to right in the module method's parameter order, so, for
    // example, the Context is obtained before the LogToServer and the LocationsHelper last. Any
    // side effects of building one dependency happen in that order on every call.
    return provideGcmMessageProcessing(module, contextProvider.get(), logHelperProvider.get(), restConfManagerProvider.get(), appsManagerProvider.get(), confManagerProvider.get(), geolocationDaoProvider.get(), retrofitApiClientProvider.get(), syncRequestsManagerProvider.get(), jobSchedulerHelperProvider.get(), locationsHelperProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static AppModule_ProvideGcmMessageProcessingFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<LogToServer> logHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> appsManagerProvider, Provider<ConfManager> confManagerProvider,
      Provider<GeolocationDao> geolocationDaoProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<LocationsHelper> locationsHelperProvider) {
    return new AppModule_ProvideGcmMessageProcessingFactory(module, contextProvider, logHelperProvider, restConfManagerProvider, appsManagerProvider, confManagerProvider, geolocationDaoProvider, retrofitApiClientProvider, syncRequestsManagerProvider, jobSchedulerHelperProvider, locationsHelperProvider);
  }

  /**
   * Lets a caller that already holds concrete values build the object without a factory instance.
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
   * null never reaches the object graph through this path.
   */
  public static GcmMessageProcessing provideGcmMessageProcessing(AppModule instance,
      Context context, LogToServer logHelper, RestConfManager restConfManager,
      AppsManager appsManager, ConfManager confManager, GeolocationDao geolocationDao,
      RetrofitApiClient retrofitApiClient, SyncRequestsManager syncRequestsManager,
      JobSchedulerHelper jobSchedulerHelper, LocationsHelper locationsHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideGcmMessageProcessing(context, logHelper, restConfManager, appsManager, confManager, geolocationDao, retrofitApiClient, syncRequestsManager, jobSchedulerHelper, locationsHelper));
  }
}
