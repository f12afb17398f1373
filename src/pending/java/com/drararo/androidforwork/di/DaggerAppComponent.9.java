package com.drararo.androidforwork.di;

import android.app.Application;
import android.content.Context;
import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestHelper_Factory;
import com.drararo.androidforwork.sync.SyncRequestsManager_Factory;
import com.drararo.androidforwork.utils.LocationsHelper;
import com.drararo.androidforwork.utils.LocationsHelper_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Holds the component implementation; the nested AppComponentImpl owns every app-wide provider
 * used for injection.
 */
public final class DaggerAppComponent {

  /**
   * Implementation of AppComponent. Each Provider field is assigned once in initialize and has to
   * be assigned before any injection runs through this component.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * One factory provider per injected receiver, service, activity or content provider. Each one
     * hands out a factory that builds the subcomponent for that class.
     */
    private Provider<ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.Factory> downloadReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.Factory> abstractStartupReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent.Factory> bootUpReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent.Factory> packageReplacedReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent.Factory> installReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent.Factory> locationReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent.Factory> packageManagerEventsReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.Factory> accountsReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent.Factory> knoxLicenseReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.Factory> appSchedulingAlarmReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.Factory> authRequestReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent.Factory> loggingReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent.Factory> ltmNotificationDisableReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent.Factory> notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.Factory> gcmControlApiListenerServiceSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent.Factory> firewallServiceSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent.Factory> firewallTesterIpcServiceSubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.Factory> approveAppsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.Factory> accountAdminsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.Factory> firewallAccessLogActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.Factory> baseFragmentActivitySubcomponentFactoryProvider;

    private Provider<ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent.Factory> connectAppContentProviderSubcomponentFactoryProvider;

    /**
     * Wraps the Application passed to initialize. It is assigned inside the argument list of the
     * context provider, at the moment it is first used.
     */
    private Provider<Application> applicationProvider;

    private Provider<RestConfManager> provideRestConfManagerProvider;

    private Provider<Context> provideContextProvider;

    private Provider<AppsManager> provideAppsManagerProvider;

    private Provider<ConfManager> provideConfManagerProvider;

    private Provider<LocationsHelper> locationsHelperProvider;

    private Provider<GcmMessageDao> provideGcmMessageDaoProvider;

    private Provider<AccountsManager> provideAccountManagerProvider;

    /**
     * Order matters here. Every create call captures the provider field values as they are at that
     * moment. A provider used as an input must therefore be assigned on an earlier line. Otherwise
     * the null field is captured and the failure only shows on the first get().
     */
    private void initialize(final AppModule appModuleParam, final DbModule dbModuleParam,
        final Application applicationParam) {
      // get() returns a new factory on every call and nothing is cached. That costs little because
      // the factory only keeps appComponentImpl. Subcomponents resolve their dependencies through
      // that reference, so they receive the same singletons as the rest of this component.
      this.downloadReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.Factory get() {
          return new DownloadReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.uninstallReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent.Factory get() {
          return new UninstallReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.abstractStartupReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.Factory get() {
          return new AbstractStartupReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.bootUpReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent.Factory get() {
          return new BootUpReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.packageReplacedReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent.Factory get() {
          return new PackageReplacedReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.installReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent.Factory get() {
          return new InstallReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.locationReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent.Factory get() {
          return new LocationReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.packageManagerEventsReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent.Factory get() {
          return new PackageManagerEventsReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.accountsReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.Factory get() {
          return new AccountsReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.knoxLicenseReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent.Factory get() {
          return new KnoxLicenseReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.appSchedulingAlarmReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.Factory get() {
          return new AppSchedulingAlarmReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.timeChangedReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent.Factory get() {
          return new TimeChangedReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.authRequestReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.Factory get() {
          return new AuthRequestReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.reportProblemReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent.Factory get() {
          return new ReportProblemReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.loggingReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent.Factory get() {
          return new LoggingReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.ltmNotificationDisableReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent.Factory get() {
          return new LtmNotificationDisableReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent.Factory get() {
          return new NotificationDisableDebugModeBroadcastReceiverSubcomponentFactory(appComponentImpl);
        }
      };
      this.syncAppServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent.Factory>() {
        @Override
        public ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent.Factory get() {
          return new SyncAppServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.syncJobServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent.Factory>() {
        @Override
        public ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent.Factory get() {
          return new SyncJobServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.gcmControlApiListenerServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.Factory>() {
        @Override
        public ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.Factory get() {
          return new GcmControlApiListenerServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.firewallServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent.Factory>() {
        @Override
        public ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent.Factory get() {
          return new FirewallServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.firewallTesterIpcServiceSubcomponentFactoryProvider = new Provider<ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent.Factory>() {
        @Override
        public ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent.Factory get() {
          return new FirewallTesterIpcServiceSubcomponentFactory(appComponentImpl);
        }
      };
      this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory get() {
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.approveAppsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.Factory get() {
          return new ApproveAppsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.launcherActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent.Factory get() {
          return new LauncherActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.requestsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent.Factory get() {
          return new RequestsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.recoveryActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent.Factory get() {
          return new RecoveryActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.termsAcceptActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent.Factory get() {
          return new TermsAcceptActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.accountAdminsActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.Factory get() {
          return new AccountAdminsActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.firewallAccessLogActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.Factory get() {
          return new FirewallAccessLogActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.baseFragmentActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.Factory>() {
        @Override
        public ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.Factory get() {
          return new BaseFragmentActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.connectAppContentProviderSubcomponentFactoryProvider = new Provider<ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent.Factory>() {
        @Override
        public ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent.Factory get() {
          return new ConnectAppContentProviderSubcomponentFactory(appComponentImpl);
        }
      };
      // DoubleCheck.provider memoizes its delegate. The first get() builds the object, and later
      // calls on any thread return that same instance for the life of this component.
      // RestConfManager needs only the module, so it can be built first. It must stay above every
      // later line that passes provideRestConfManagerProvider.
      this.provideRestConfManagerProvider =
          DoubleCheck.provider(AppModule_ProvideRestConfManagerFactory.create(appModuleParam));
      // InstanceFactory.create throws a NullPointerException for a null instance, so the component
      // cannot be set up without an Application. The context provider has to be assigned before
      // any of the database or helper providers below, since nearly all of them take it.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider = InstanceFactory.create(applicationParam)));
      // The DAO providers depend only on the module and the context provider. Because of that they
      // can be reordered among themselves, but not above the line that assigns the context
      // provider.
      this.provideSyncRequestDaoProvider = DoubleCheck.provider(DbModule_ProvideSyncRequestDaoFactory.create(dbModuleParam, provideContextProvider));
    this.provideLogEntriesDaoProvider = DoubleCheck.provider(DbModule_ProvideLogEntriesDaoFactory.create(dbModuleParam, provideContextProvider));
      // Needs both the context and RestConfManager providers, which are assigned above.
      this.provideJobSchedulerHelperProvider = DoubleCheck.provider(AppModule_ProvideJobSchedulerHelperFactory.create(appModuleParam, provideContextProvider, provideRestConfManagerProvider));
      // The dependency chain runs from context to the sync request DAO and the job scheduler
      // helper, and from those to SyncRequestsManager. This provider must be assigned before the
      // rest log helper, account manager, GCM processing and sync request helper lines, which all
      // take it.
      this.syncRequestsManagerProvider = DoubleCheck.provider(SyncRequestsManager_Factory.create(provideContextProvider, provideSyncRequestDaoProvider, provideJobSchedulerHelperProvider));
      // Depends on syncRequestsManagerProvider and provideLogEntriesDaoProvider, so it has to
      // follow both. AppsManager, LocationsHelper and GCM message processing take this provider
      // and therefore come after it.
      this.provideRestLogHelperProvider = DoubleCheck.provider(AppModule_ProvideRestLogHelperFactory.create(appModuleParam, syncRequestsManagerProvider, provideLogEntriesDaoProvider));
      // Each consumer receives one shared AppsManager instance through this memoized provider,
      // including GCM processing below.
      this.provideAppsManagerProvider = DoubleCheck.provider(AppModule_ProvideAppsManagerFactory.create(appModuleParam, provideContextProvider, provideRestLogHelperProvider, provideRestConfManagerProvider));
      this.provideRetrofitApiClientProvider = DoubleCheck.provider(AppModule_ProvideRetrofitApiClientFactory.create(appModuleParam, provideContextProvider, provideRestConfManagerProvider));
      // ConfManager needs only the module. Its one ordering constraint is that it comes before GCM
      // message processing, which takes it.
      this.provideConfManagerProvider = DoubleCheck.provider(AppModule_ProvideConfManagerFactory.create(appModuleParam));
      this.providesGeolocationDaoProvider = DoubleCheck.provider(DbModule_ProvidesGeolocationDaoFactory.create(dbModuleParam, provideContextProvider));
      // LocationsHelper is built through its own factory rather than a module method. Its three
      // inputs are all assigned earlier in this method.
      this.locationsHelperProvider = DoubleCheck.provider(LocationsHelper_Factory.create(provideRestLogHelperProvider, provideJobSchedulerHelperProvider, provideRestConfManagerProvider));
      // GCM message processing takes ten providers, and each of them must already be assigned
      // above this line. Every one is memoized, so this object sees the same SyncRequestsManager,
      // AppsManager and other instances as every other consumer, not separate copies.
      this.provideGcmMessageProcessingProvider = DoubleCheck.provider(AppModule_ProvideGcmMessageProcessingFactory.create(appModuleParam, provideContextProvider, provideRestLogHelperProvider, provideRestConfManagerProvider, provideAppsManagerProvider, provideConfManagerProvider, providesGeolocationDaoProvider, provideRetrofitApiClientProvider, syncRequestsManagerProvider, provideJobSchedulerHelperProvider, locationsHelperProvider));
      // Independent of GCM message processing. It needs only the database module and the context
      // provider.
      this.provideGcmMessageDaoProvider = DoubleCheck.provider(DbModule_ProvideGcmMessageDaoFactory.create(dbModuleParam, provideContextProvider));
      // AccountsManager shares the single SyncRequestsManager instance with the other consumers,
      // so sync requests queued from here go through the same manager.
      this.provideAccountManagerProvider = DoubleCheck.provider(AppModule_ProvideAccountManagerFactory.create(appModuleParam, provideContextProvider, syncRequestsManagerProvider));
      // SyncRequestHelper reuses the same SyncRequestsManager and job scheduler helper instances
      // that the lines above wire into other objects.
      this.syncRequestHelperProvider = DoubleCheck.provider(SyncRequestHelper_Factory.create(provideContextProvider, syncRequestsManagerProvider, provideJobSchedulerHelperProvider));
    }

  }
}
