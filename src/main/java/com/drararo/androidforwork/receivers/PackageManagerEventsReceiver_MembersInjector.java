/*
 * Fills the six injected fields of a PackageManagerEventsReceiver from providers that are stored
 * when the injector is built. The constructor and the static create factory only keep the
 * providers; nothing is resolved until injectMembers runs, which calls get() on each provider and
 * passes the result to the matching static inject method. The static setters write straight into
 * the receiver's fields, so a caller can also set a single dependency without going through the
 * providers.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PackageManagerEventsReceiver_MembersInjector implements MembersInjector<PackageManagerEventsReceiver> {
  /**
   * Each provider is asked for a value on every injectMembers call; whether repeated calls yield
   * the same object depends on how the provider was bound.
   */
  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<AppsManager> appsManagerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<JobSchedulerHelper> jobSchedulerHelperProvider;

  private final Provider<ConfManager> confManagerProvider;

  private final Provider<LogToServer> logToServerProvider;

  public PackageManagerEventsReceiver_MembersInjector(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> appsManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<ConfManager> confManagerProvider, Provider<LogToServer> logToServerProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
    this.appsManagerProvider = appsManagerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.jobSchedulerHelperProvider = jobSchedulerHelperProvider;
    this.confManagerProvider = confManagerProvider;
    this.logToServerProvider = logToServerProvider;
  }

  /**
   * Builds exactly the same injector as the public constructor, typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<PackageManagerEventsReceiver> create(
      Provider<RestConfManager> restConfManagerProvider,
      Provider<AppsManager> appsManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<JobSchedulerHelper> jobSchedulerHelperProvider,
      Provider<ConfManager> confManagerProvider,
      Provider<LogToServer> logToServerProvider) {
    return new PackageManagerEventsReceiver_MembersInjector(restConfManagerProvider, appsManagerProvider, syncRequestsManagerProvider, jobSchedulerHelperProvider, confManagerProvider, logToServerProvider);
  }

  @Override
  public void injectMembers(PackageManagerEventsReceiver instance) {
    // Fields are filled in this fixed order; if one get() throws, the fields already set keep
    // their values and the later ones stay unset.
    injectRestConfManager(instance, restConfManagerProvider.get());
    injectAppsManager(instance, appsManagerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectJobSchedulerHelper(instance, jobSchedulerHelperProvider.get());
    injectConfManager(instance, confManagerProvider.get());
    injectLogToServer(instance, logToServerProvider.get());
  }

  public static void injectRestConfManager(PackageManagerEventsReceiver instance,
      RestConfManager restConfManager) {
    // Plain assignment with no null check, so a null argument leaves the field null and any later
    // use of it on the receiver fails there.
    instance.restConfManager = restConfManager;
  }

  public static void injectAppsManager(PackageManagerEventsReceiver instance,
      AppsManager appsManager) {
    instance.appsManager = appsManager;
  }

  public static void injectSyncRequestsManager(PackageManagerEventsReceiver instance,
      SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectJobSchedulerHelper(PackageManagerEventsReceiver instance,
      JobSchedulerHelper jobSchedulerHelper) {
    instance.jobSchedulerHelper = jobSchedulerHelper;
  }

  public static void injectConfManager(PackageManagerEventsReceiver instance,
      ConfManager confManager) {
    instance.confManager = confManager;
  }

  public static void injectLogToServer(PackageManagerEventsReceiver instance,
      LogToServer logToServer) {
    instance.logToServer = logToServer;
  }
}
