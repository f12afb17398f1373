/*
 * Sets the five dependencies of an ActivateDpcFragment, taking one value from each Provider per
 * injection. The base-class ConfManager goes through AbstractMainFragment_MembersInjector first.
 * The fragment's own package-visible fields are then assigned directly, in this order: rest
 * config, job scheduler helper, accounts manager, log helper. Each static inject method can set a
 * single field on its own.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivateDpcFragment_MembersInjector implements MembersInjector<ActivateDpcFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RestConfManager> mRestConfManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<AccountsManager> accountManagerProvider;

  private final Provider<LogToServer> logHelperProvider;

  /**
   * Providers are only stored here; no dependency is created until injectMembers calls get().
   */
  public ActivateDpcFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<AccountsManager> accountManagerProvider, Provider<LogToServer> logHelperProvider) {
    this.confManagerProvider = confManagerProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.logHelperProvider = logHelperProvider;
  }

  public static MembersInjector<ActivateDpcFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<AccountsManager> accountManagerProvider, Provider<LogToServer> logHelperProvider) {
    return new ActivateDpcFragment_MembersInjector(confManagerProvider, mRestConfManagerProvider, jobSchedulerHelperProvider, accountManagerProvider, logHelperProvider);
  }

  @Override
  public void injectMembers(ActivateDpcFragment instance) {
    // These fields must be in place before the fragment's onResume, because its background check
    // reads accountManager and mRestConfManager straight away.
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectLogHelper(instance, logHelperProvider.get());
  }

  public static void injectMRestConfManager(ActivateDpcFragment instance,
      RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }

  public static void injectJobSchedulerHelper(ActivateDpcFragment instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectAccountManager(ActivateDpcFragment instance,
      AccountsManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * The fragment reads logHelper only when VPN preparation throws.
   */
  public static void injectLogHelper(ActivateDpcFragment instance, LogToServer logHelper) {
    instance.logHelper = logHelper;
  }
}
