/*
 * Fills the five injected fields of a KnoxLicenseReceiver from Dagger providers. The constructor
 * or create stores one provider per field. injectMembers then calls get on each in declaration
 * order and passes the value to a static setter that writes the field directly. Each setter can
 * also be called alone to set one field.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for KnoxLicenseReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class KnoxLicenseReceiver_MembersInjector implements MembersInjector<KnoxLicenseReceiver> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  /**
   * Supplies mRestConfManager; the setter keeps the field's m prefix, hence the name
   * injectMRestConfManager.
   */
  private final Provider<RestConfManager> mRestConfManagerProvider;

  /**
   * Stores the providers without calling get; the parameter order here and in create must stay the
   * same as the field order.
   */
  public KnoxLicenseReceiver_MembersInjector(Provider<ConfManager> confManagerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<LogToServer> logToServerProvider, Provider<JobSchedulerHelper> jobSchedulerHelperProvider, Provider<RestConfManager> mRestConfManagerProvider) {
    this.confManagerProvider = confManagerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.logToServerProvider = logToServerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
  }

  /**
   * Static factory forwarding its arguments unchanged to the constructor.
   */
  public static MembersInjector<KnoxLicenseReceiver> create(Provider<ConfManager> confManagerProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider, Provider<LogToServer> logToServerProvider, Provider<JobSchedulerHelper> jobSchedulerHelperProvider, Provider<RestConfManager> mRestConfManagerProvider) {
    return new KnoxLicenseReceiver_MembersInjector(confManagerProvider, syncRequestsManagerProvider, logToServerProvider, jobSchedulerHelperProvider, mRestConfManagerProvider);
  }

  /**
   * One get per provider per call, in declaration order; if a provider throws, the fields before
   * it stay assigned and those after it are not.
   */
  @Override
  public void injectMembers(KnoxLicenseReceiver instance) {
    injectConfManager(instance, confManagerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
  }

  /**
   * Plain field write with no null check; the setters below behave the same.
   */
  public static void injectConfManager(KnoxLicenseReceiver instance, ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectSyncRequestsManager(KnoxLicenseReceiver instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectLogToServer(KnoxLicenseReceiver instance, LogToServer logToServer) {
    instance.logToServer = logToServer;
  }

  public static void injectJobSchedulerHelper(KnoxLicenseReceiver instance, JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  /**
   * Writes mRestConfManager under its prefixed name, so a rename of the field must be matched
   * here.
   */
  public static void injectMRestConfManager(KnoxLicenseReceiver instance, RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }
}
