/*
 * Sets the injected fields of an AccountAdminsFragment from six Dagger providers, which are fixed
 * when the injector is built through the constructor or create. Each injectMembers call asks every
 * provider for one value and assigns it. Two separate ConfManager providers feed two writes: the
 * first goes through AbstractMainFragment_MembersInjector, and the second goes through this
 * class's own injectConfManager. Each static inject method performs one field write and can be
 * called on its own.
 */
package com.drararo.androidforwork.features.accountadmins;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountAdminsFragment_MembersInjector implements MembersInjector<AccountAdminsFragment> {
  private final Provider<ConfManager> confManagerProvider;

  /**
   * Has the same type as confManagerProvider but is kept separate; it feeds only the
   * fragment-level write in injectConfManager below.
   */
  private final Provider<ConfManager> fragmentConfManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<LocationsHelper> locationsHelperProvider;

  /**
   * Only stores the providers; no get() happens until injectMembers runs.
   */
  public AccountAdminsFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<ConfManager> fragmentConfManagerProvider, Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LocationsHelper> locationsHelperProvider) {
    this.confManagerProvider = confManagerProvider;
    this.fragmentConfManagerProvider = fragmentConfManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.locationsHelperProvider = locationsHelperProvider;
  }

  /**
   * Static factory that passes all six providers unchanged to the constructor.
   */
  public static MembersInjector<AccountAdminsFragment> create(
      Provider<ConfManager> confManagerProvider, Provider<ConfManager> fragmentConfManagerProvider,
      Provider<LogToServer> logToServerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<LocationsHelper> locationsHelperProvider) {
    return new AccountAdminsFragment_MembersInjector(confManagerProvider, fragmentConfManagerProvider, logToServerProvider, jobSchedulerHelperProvider, restConfManagerProvider, locationsHelperProvider);
  }

  /**
   * The base-class member goes first, then the fragment's own fields in the same order as the
   * provider fields. Each get() runs once per injection, so whether fragments share objects
   * depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(AccountAdminsFragment instance) {
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectConfManager(instance, fragmentConfManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectLocationsHelper(instance, locationsHelperProvider.get());
  }

  /**
   * Plain field assignment with no null check, so a null from the provider is stored as is; the
   * fragment field must be visible to this package.
   */
  public static void injectConfManager(AccountAdminsFragment instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectLogToServer(AccountAdminsFragment instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectJobSchedulerHelper(AccountAdminsFragment instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectRestConfManager(AccountAdminsFragment instance,
      RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }

  public static void injectLocationsHelper(AccountAdminsFragment instance,
      LocationsHelper locationsHelper) {
    instance.locationsHelper = locationsHelper;
  }
}
