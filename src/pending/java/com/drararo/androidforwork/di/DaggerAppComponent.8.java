package com.drararo.androidforwork.di;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.ApproveAppsActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.db.GeolocationDao;
import com.drararo.androidforwork.db.LogEntriesDao;
import com.drararo.androidforwork.db.SyncRequestDao;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.AuthRequestReceiver;
import com.drararo.androidforwork.receivers.BootUpReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver;
import com.drararo.androidforwork.receivers.InstallReceiver;
import com.drararo.androidforwork.receivers.KnoxLicenseReceiver;
import com.drararo.androidforwork.receivers.LocationReceiver;
import com.drararo.androidforwork.receivers.LoggingReceiver;
import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver;
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver;
import com.drararo.androidforwork.receivers.PackageReplacedReceiver;
import com.drararo.androidforwork.receivers.ReportProblemReceiver;
import com.drararo.androidforwork.receivers.TimeChangedReceiver;
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncJobService;
import com.drararo.androidforwork.sync.SyncRequestHelper;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver;
import com.drararo.s3launch.LauncherActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Needed for the raw Provider casts in the injector map, which would otherwise raise unchecked and
 * rawtypes warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {

  // Creates one AppSchedulingAlarmReceiver subcomponent per receiver instance. It keeps only the
  // parent component, so that each subcomponent reads the shared providers.
  private static final class AppSchedulingAlarmReceiverSubcomponentFactory implements ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private AppSchedulingAlarmReceiverSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent create(
        AppSchedulingAlarmReceiver arg0) {
      // Fails fast with a NullPointerException on a null receiver, before any subcomponent is
      // built.
      Preconditions.checkNotNull(arg0);
      return new AppSchedulingAlarmReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class AppSchedulingAlarmReceiverSubcomponentImpl implements ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final AppSchedulingAlarmReceiverSubcomponentImpl appSchedulingAlarmReceiverSubcomponentImpl = this;

    private AppSchedulingAlarmReceiverSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        AppSchedulingAlarmReceiver arg0) {
      // The receiver passed here is not stored. The instance actually injected is the one later
      // given to inject.
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AppSchedulingAlarmReceiver arg0) {
      injectAppSchedulingAlarmReceiver(arg0);
    }

    /**
     * Sets the receiver's AppsManager and returns the same instance. The return value is ignored
     * by inject.
     */
    private AppSchedulingAlarmReceiver injectAppSchedulingAlarmReceiver(
        AppSchedulingAlarmReceiver instance) {
      // get() is called on every injection. Whether each receiver sees the same AppsManager
      // depends on how that provider is scoped, not on this code.
      AppSchedulingAlarmReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  // Creates one ApproveAppsActivity subcomponent per activity instance, bound to the parent
  // component's providers.
  private static final class ApproveAppsActivitySubcomponentFactory implements ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private ApproveAppsActivitySubcomponentFactory(DaggerAppComponent.AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent create(
        ApproveAppsActivity arg0) {
      // Rejects a null activity with a NullPointerException before a subcomponent is built.
      Preconditions.checkNotNull(arg0);
      return new ApproveAppsActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class ApproveAppsActivitySubcomponentImpl implements ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final ApproveAppsActivitySubcomponentImpl approveAppsActivitySubcomponentImpl = this;

    private ApproveAppsActivitySubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        ApproveAppsActivity arg0) {
      // The activity argument is not kept. Only the instance passed to inject receives fields.
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ApproveAppsActivity arg0) {
      injectApproveAppsActivity(arg0);
    }

    /**
     * Fills seven fields of the activity from the parent providers, one at a time. Every field
     * stays unset until inject runs, so the activity must be injected before it reads any of them.
     * If one provider's get() throws, the fields injected after it remain unset.
     */
    private ApproveAppsActivity injectApproveAppsActivity(ApproveAppsActivity instance) {
      ApproveAppsActivity_MembersInjector.injectMAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      // Each get() is resolved at injection time. A provider that depends on others resolves those
      // dependencies here as well.
      ApproveAppsActivity_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ApproveAppsActivity_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      ApproveAppsActivity_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      ApproveAppsActivity_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      ApproveAppsActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      // This provider is read from the field named syncRequestsManagerProvider, not one following
      // the provide* pattern. Its binding is still held on the parent component like the others.
      ApproveAppsActivity_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  // Root component. It owns every application-level provider and every subcomponent factory
  // provider, and the subcomponents defined in this class read from these providers.
  private static final class AppComponentImpl implements AppComponent {
    /**
     * A self-reference that is handed to each subcomponent factory, so that subcomponents resolve
     * bindings through this component's providers.
     */
    private final DaggerAppComponent.AppComponentImpl appComponentImpl = this;

    private Provider<Context> provideContextProvider;

    private Provider<SyncRequestDao> provideSyncRequestDaoProvider;

    private Provider<AppsManager> provideAppsManagerProvider;

    private Provider<RetrofitApiClient> provideRetrofitApiClientProvider;

    private Provider<GcmMessageDao> provideGcmMessageDaoProvider;

    private Provider<ConfManager> provideConfManagerProvider;

    private Provider<RestConfManager> provideRestConfManagerProvider;

    private Provider<SyncRequestHelper> syncRequestHelperProvider;

    private Provider<GeolocationDao> providesGeolocationDaoProvider;

    private Provider<LogToServer> provideRestLogHelperProvider;

    private Provider<LocationsHelper> locationsHelperProvider;

    private Provider<AccountsManager> provideAccountManagerProvider;

    private Provider<SyncRequestsManager> syncRequestsManagerProvider;

    private Provider<GcmMessageProcessing> provideGcmMessageProcessingProvider;

    private Provider<Application> applicationProvider;

    private Provider<JobSchedulerHelper> provideJobSchedulerHelperProvider;

    private Provider<LogEntriesDao> provideLogEntriesDaoProvider;

    private Provider<ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent.Factory> syncAppServiceSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent.Factory> syncJobServiceSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.Factory> gcmControlApiListenerServiceSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent.Factory> firewallServiceSubcomponentFactoryProvider;

    private Provider<ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent.Factory> firewallTesterIpcServiceSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.Factory> downloadReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent.Factory> uninstallReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.Factory> abstractStartupReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent.Factory> bootUpReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent.Factory> packageReplacedReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent.Factory> installReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent.Factory> locationReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent.Factory> packageManagerEventsReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.Factory> accountsReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent.Factory> knoxLicenseReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.Factory> appSchedulingAlarmReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent.Factory> timeChangedReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.Factory> authRequestReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent.Factory> reportProblemReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent.Factory> loggingReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent.Factory> ltmNotificationDisableReceiverSubcomponentFactoryProvider;

    private Provider<ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent.Factory> notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.Factory> approveAppsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent.Factory> requestsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent.Factory> recoveryActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent.Factory> termsAcceptActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.Factory> accountAdminsActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.Factory> firewallAccessLogActivitySubcomponentFactoryProvider;

    private Provider<ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.Factory> baseFragmentActivitySubcomponentFactoryProvider;

    private Provider<ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent.Factory> connectAppContentProviderSubcomponentFactoryProvider;

    private AppComponentImpl(AppModule appModuleParam, DbModule dbModuleParam,
        Application applicationParam) {
      // The provider fields are not final and are only assigned inside initialize. Until it
      // returns, every one of them is null.
      initialize(appModuleParam, dbModuleParam, applicationParam);
    }

    /**
     * Builds the class-keyed injector map used for dispatch. It reads the provider fields
     * directly, so it must only run after initialize has assigned them.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Each entry maps a concrete class to the provider of its subcomponent factory: 17
      // receivers, 5 services, 9 activities and 1 content provider, 32 in all, which matches the
      // expected size. Keys must be unique, since ImmutableMap's build() rejects duplicate keys
      // with IllegalArgumentException. Lookup is by exact class, so a subclass of a listed class
      // needs its own entry. This is why AbstractStartupReceiver and BootUpReceiver, for example,
      // are registered separately. The raw (Provider) casts are needed because generics are
      // invariant: a Provider of a specific Factory type is not a
      // Provider<AndroidInjector.Factory<?>>.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(32).put(DownloadReceiver.class, (Provider) downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) loggingReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) connectAppContentProviderSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second argument is the string-keyed map, and it is always empty here. Dispatch
      // therefore relies only on the class-keyed map built above. Both maps are rebuilt on every
      // call, and the provider fields are read at that moment. This means the fields must already
      // be assigned.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }
  }
}
