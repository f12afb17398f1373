/*
 * Fills the injected fields of a RecoveryOptionsFragment from seven Dagger providers held in final
 * fields. Construction only stores the providers; each injectMembers call then takes one value
 * from every provider and writes it into the fragment. A ConfManager is written twice from two
 * distinct providers: first through AbstractMainFragment_MembersInjector, then through this
 * class's injectConfManager. The logging, Retrofit client, job scheduling, REST configuration and
 * location fields follow. Each static inject method is a single field write that other code can
 * call directly.
 */
package com.drararo.androidforwork.features.recovery;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryOptionsFragment_MembersInjector implements MembersInjector<RecoveryOptionsFragment> {
  private final Provider<ConfManager> confManagerProvider;

  /**
   * Distinct from confManagerProvider despite the shared type; only injectConfManager below uses
   * its value.
   */
  private final Provider<ConfManager> fragmentConfManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<LocationsHelper> locationsHelperProvider;

  /**
   * The constructor does not call get(); values are resolved at injection time.
   */
  public RecoveryOptionsFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<ConfManager> fragmentConfManagerProvider, Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LocationsHelper> locationsHelperProvider) {
    this.confManagerProvider = confManagerProvider;
    this.fragmentConfManagerProvider = fragmentConfManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.locationsHelperProvider = locationsHelperProvider;
  }

  /**
   * Factory method with the same seven parameters, in the same order, as the constructor.
   */
  public static MembersInjector<RecoveryOptionsFragment> create(
      Provider<ConfManager> confManagerProvider, Provider<ConfManager> fragmentConfManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LocationsHelper> locationsHelperProvider) {
    return new RecoveryOptionsFragment_MembersInjector(confManagerProvider, fragmentConfManagerProvider, logToServerProvider, retrofitApiClientProvider, jobSchedulerHelperProvider, restConfManagerProvider, locationsHelperProvider);
  }

  /**
   * Makes seven get() calls per invocation, one per provider. Calling injectMembers again on the
   * same fragment asks every provider again and overwrites all seven assignments.
   */
  @Override
  public void injectMembers(RecoveryOptionsFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectConfManager(instance, fragmentConfManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectLocationsHelper(instance, locationsHelperProvider.get());
  }

  /**
   * Writes the fragment's confManager directly with no null check, so whatever the provider
   * returned, including null, is stored.
   */
  public static void injectConfManager(RecoveryOptionsFragment instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectLogToServer(RecoveryOptionsFragment instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  /**
   * Needs retrofitApiClient to be accessible from this package, as with every field written here.
   */
  public static void injectRetrofitApiClient(RecoveryOptionsFragment instance,
      RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }

  public static void injectJobSchedulerHelper(RecoveryOptionsFragment instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectRestConfManager(RecoveryOptionsFragment instance,
      RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectLocationsHelper(RecoveryOptionsFragment instance,
      LocationsHelper locationsHelper) {
    instance.locationsHelper = locationsHelper;
  }
}
