package com.drararo.androidforwork.di;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.MainActivity_MembersInjector;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;
import com.drararo.androidforwork.receivers.AuthRequestReceiver;
import com.drararo.androidforwork.receivers.BootUpReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver;
import com.drararo.androidforwork.receivers.InstallReceiver;
import com.drararo.androidforwork.receivers.InstallReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.KnoxLicenseReceiver;
import com.drararo.androidforwork.receivers.KnoxLicenseReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.LocationReceiver;
import com.drararo.androidforwork.receivers.LocationReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.LoggingReceiver;
import com.drararo.androidforwork.receivers.LoggingReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver;
import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver;
import com.drararo.androidforwork.receivers.PackageReplacedReceiver;
import com.drararo.androidforwork.receivers.ReportProblemReceiver;
import com.drararo.androidforwork.receivers.TimeChangedReceiver;
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncJobService;
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver;
import com.drararo.s3launch.LauncherActivity;
import com.drararo.s3launch.LauncherActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Holds one subcomponent per injectable Android type. Each pairs a Factory with an Impl. The
 * Factory rejects a null target and ties the target to the shared app component. The Impl copies
 * that component's providers into the target's fields.
 */
public final class DaggerAppComponent {
  /**
   * Injector used for each MainActivity. Unlike the receiver subcomponents, this one also owns a
   * child factory, so it can inject the fragment it hosts.
   */
  private static final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    private Provider<MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory> emmRegistrationInfoFragmentSubcomponentFactoryProvider;

    /**
     * Self-reference handed to the anonymous provider in initialize. Inside that inner class, a
     * bare "this" would mean the Provider, not this subcomponent.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentImpl(final AppComponentImpl appComponentImpl, MainActivity mainActivity) {
      // The field is assigned before initialize runs. The provider created there reads
      // appComponentImpl when get() is called, so the field is never null by then.
      this.appComponentImpl = appComponentImpl;
      initialize(mainActivity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Builds the class-keyed table that the dispatching injector searches for every child that
      // MainActivity injects. There are 33 entries, one per put call; the expected size of 33 only
      // presizes the builder and does not limit it. ImmutableMap rejects a duplicate key when
      // build() runs, so binding the same class twice fails here rather than silently replacing
      // the first entry. The raw Provider casts are needed because each field is typed to its own
      // Factory subtype, and Java generics will not widen Provider<X> to
      // Provider<AndroidInjector.Factory<?>>. All entries come from the app component except the
      // last one, which is this subcomponent's own fragment factory. That is why
      // EmmRegistrationInfoFragment resolves only through a MainActivity injector.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(33).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(EmmRegistrationInfoFragment.class, (Provider) emmRegistrationInfoFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // Wraps the table above in a new dispatching injector on every call. The second argument is
      // an empty map, so every lookup depends on the class keys above.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Only sets up the fragment factory provider. This must happen before the first
     * injectMainActivity call, because the table built in
     * mapOfClassOfAndProviderOfAndroidInjectorFactoryOf reads this field.
     */
    private void initialize(final MainActivity mainActivity) {
      this.emmRegistrationInfoFragmentSubcomponentFactoryProvider = new Provider<MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory get() {
          // Each get() creates a new factory. It captures both the app component and this
          // MainActivity subcomponent, so a fragment injector can reach bindings from both levels.
          return new EmmRegistrationInfoFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The android injector must be set here so that fragments hosted by MainActivity find
      // EmmRegistrationInfoFragment in the table. Setters for supertype members run before the
      // MainActivity setters, so by the time MainActivity's own fields are filled, the
      // BaseActivity members are already in place.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Each get() is called at injection time, not when the subcomponent is built. Whether the
      // same object comes back each time is up to the provider owned by appComponentImpl.
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      MainActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      MainActivity_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      MainActivity_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      MainActivity_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  /**
   * Creates a new MainActivity subcomponent on every create call. Nothing is cached between
   * activities.
   */
  private static final class MainActivitySubcomponentFactory implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      // Throws NullPointerException for a null activity, before any subcomponent or provider is
      // created.
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * Receiver-level subcomponent with no child injectors. Every member comes straight from an
   * app-level provider.
   */
  private static final class LtmNotificationDisableReceiverSubcomponentImpl implements ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent {
    private final LtmNotificationDisableReceiverSubcomponentImpl ltmNotificationDisableReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LtmNotificationDisableReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        LtmNotificationDisableReceiver ltmNotificationDisableReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LtmNotificationDisableReceiver arg0) {
      injectLtmNotificationDisableReceiver(arg0);
    }

    private LtmNotificationDisableReceiver injectLtmNotificationDisableReceiver(LtmNotificationDisableReceiver instance) {
      // Members are set in this order on every inject call. Each value is fetched fresh from the
      // matching app-level provider.
      LtmNotificationDisableReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      return instance;
    }
  }

  private static final class LtmNotificationDisableReceiverSubcomponentFactory implements ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LtmNotificationDisableReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent create(LtmNotificationDisableReceiver arg0) {
      // A null receiver fails here, before anything is built.
      Preconditions.checkNotNull(arg0);
      return new LtmNotificationDisableReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class LoggingReceiverSubcomponentImpl implements ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent {
    private final LoggingReceiverSubcomponentImpl loggingReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LoggingReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        LoggingReceiver loggingReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LoggingReceiver arg0) {
      injectLoggingReceiver(arg0);
    }

    private LoggingReceiver injectLoggingReceiver(LoggingReceiver instance) {
      // The only member this receiver gets is the log helper.
      LoggingReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  private static final class LoggingReceiverSubcomponentFactory implements ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LoggingReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindLoggingReceiver.LoggingReceiverSubcomponent create(LoggingReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoggingReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class LocationReceiverSubcomponentImpl implements ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent {
    private final LocationReceiverSubcomponentImpl locationReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LocationReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        LocationReceiver locationReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LocationReceiver arg0) {
      injectLocationReceiver(arg0);
    }

    private LocationReceiver injectLocationReceiver(LocationReceiver instance) {
      // The geolocation DAO is assigned to the receiver's db member.
      LocationReceiver_MembersInjector.injectDb(instance, appComponentImpl.providesGeolocationDaoProvider.get());
      LocationReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  private static final class LocationReceiverSubcomponentFactory implements ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LocationReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindLocationReceiverReceiver.LocationReceiverSubcomponent create(LocationReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new LocationReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class LauncherActivitySubcomponentImpl implements ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent {
    private final LauncherActivitySubcomponentImpl launcherActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LauncherActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        LauncherActivity launcherActivity) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(LauncherActivity arg0) {
      injectLauncherActivity(arg0);
    }

    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      // This activity gets only the REST configuration manager. It does not receive the
      // BaseActivity members that MainActivity gets.
      LauncherActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  private static final class LauncherActivitySubcomponentFactory implements ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LauncherActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindLauncherActivity.LauncherActivitySubcomponent create(LauncherActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LauncherActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * One of several receiver subcomponents built the same way. A new receiver member must be added
   * both here and in the matching MembersInjector call list.
   */
  private static final class KnoxLicenseReceiverSubcomponentImpl implements ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent {
    private final KnoxLicenseReceiverSubcomponentImpl knoxLicenseReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private KnoxLicenseReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        KnoxLicenseReceiver knoxLicenseReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(KnoxLicenseReceiver arg0) {
      injectKnoxLicenseReceiver(arg0);
    }

    private KnoxLicenseReceiver injectKnoxLicenseReceiver(KnoxLicenseReceiver instance) {
      KnoxLicenseReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      // Uses the same provider as the RestConfManager members of MainActivity and
      // LtmNotificationDisableReceiver, set through a member with a different name.
      KnoxLicenseReceiver_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  private static final class KnoxLicenseReceiverSubcomponentFactory implements ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private KnoxLicenseReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindKnoxLicenseReceiver.KnoxLicenseReceiverSubcomponent create(KnoxLicenseReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new KnoxLicenseReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  private static final class InstallReceiverSubcomponentImpl implements ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent {
    private final InstallReceiverSubcomponentImpl installReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private InstallReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        InstallReceiver installReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(InstallReceiver arg0) {
      injectInstallReceiver(arg0);
    }

    private InstallReceiver injectInstallReceiver(InstallReceiver instance) {
      // Both values come from app-level providers. This receiver needs no REST or logging members.
      InstallReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      InstallReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  private static final class InstallReceiverSubcomponentFactory implements ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InstallReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindInstallReceiver.InstallReceiverSubcomponent create(InstallReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new InstallReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }
}
