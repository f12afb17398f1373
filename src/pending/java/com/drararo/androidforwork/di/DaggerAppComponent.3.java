package com.drararo.androidforwork.di;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.FrpCredentialsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment_MembersInjector;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;
import com.drararo.androidforwork.receivers.AuthRequestReceiver;
import com.drararo.androidforwork.receivers.BootUpReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver;
import com.drararo.androidforwork.receivers.InstallReceiver;
import com.drararo.androidforwork.receivers.KnoxLicenseReceiver;
import com.drararo.androidforwork.receivers.LocationReceiver;
import com.drararo.androidforwork.receivers.LoggingReceiver;
import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver;
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver;
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver_MembersInjector;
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
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver_MembersInjector;
import com.drararo.s3launch.LauncherActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Raw and unchecked warnings are suppressed because the injector map stores each typed
 * subcomponent factory provider through a raw Provider cast. Without the suppression every entry
 * would warn.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Creates one RecoveryActivity subcomponent per activity instance, sharing the single app-level
  // component. A null activity is rejected before anything is built.
  private static final class RecoveryActivitySubcomponentFactory implements ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private RecoveryActivitySubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent create(RecoveryActivity recoveryActivityParam) {
      Preconditions.checkNotNull(recoveryActivityParam);

      return new RecoveryActivitySubcomponentImpl(appComponentImpl, recoveryActivityParam);
    }

  }

  // Per-activity graph for RecoveryActivity. It owns the providers for the three recovery
  // fragments, so those fragments are injected through this activity's graph rather than the
  // app's.
  private static final class RecoveryActivitySubcomponentImpl implements ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent {
    private Provider<RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent.Factory> frpCredentialsFragmentSubcomponentFactoryProvider;

    private Provider<RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent.Factory> recoveryOptionsFragmentSubcomponentFactoryProvider;

    private Provider<RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment.WipeDeviceConfirmDialogFragmentSubcomponent.Factory> wipeDeviceConfirmDialogFragmentSubcomponentFactoryProvider;

    /**
     * Handed to each fragment factory so the fragment subcomponents stay tied to this activity
     * subcomponent.
     */
    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private RecoveryActivitySubcomponentImpl(AppComponentImpl appComponentImplParam,
        RecoveryActivity recoveryActivityParam) {
      this.appComponentImpl = appComponentImplParam;

      // Must run in the constructor. The injector map reads the three fragment provider fields,
      // and ImmutableMap rejects null values, so building the map before this would throw.
      initialize(recoveryActivityParam);

    }

    /**
     * Builds a new injector, and a new class map behind it, on every call. The string-keyed map is
     * always empty, so lookups go only by concrete class.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Holds 35 entries: the 32 app-level receivers, services, activities and the content provider,
     * plus this activity's 3 fragments. The size is only a capacity hint, so adding an entry
     * without updating it still works. A duplicate class key makes build() throw
     * IllegalArgumentException. A class with no entry cannot be injected through this injector.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(35).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(FrpCredentialsFragment.class, (Provider) frpCredentialsFragmentSubcomponentFactoryProvider).put(RecoveryOptionsFragment.class, (Provider) recoveryOptionsFragmentSubcomponentFactoryProvider).put(WipeDeviceConfirmDialogFragment.class, (Provider) wipeDeviceConfirmDialogFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Each provider returns a new factory on every get(), always bound to this activity
     * subcomponent and the app component.
     */
    private void initialize(final RecoveryActivity recoveryActivityParam) {
      this.frpCredentialsFragmentSubcomponentFactoryProvider = new Provider<RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent.Factory>() {
        @Override
        public RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent.Factory get() {
          return new FrpCredentialsFragmentSubcomponentFactory(appComponentImpl, recoveryActivitySubcomponentImpl);
        }};
      this.recoveryOptionsFragmentSubcomponentFactoryProvider = new Provider<RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent.Factory>() {
        @Override
        public RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent.Factory get() {
          return new RecoveryOptionsFragmentSubcomponentFactory(appComponentImpl, recoveryActivitySubcomponentImpl);
        }};
      this.wipeDeviceConfirmDialogFragmentSubcomponentFactoryProvider = new Provider<RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment.WipeDeviceConfirmDialogFragmentSubcomponent.Factory>() {
        @Override
        public RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment.WipeDeviceConfirmDialogFragmentSubcomponent.Factory get() {
          return new WipeDeviceConfirmDialogFragmentSubcomponentFactory(appComponentImpl, recoveryActivitySubcomponentImpl);
        }};
    }

    @Override
    public void inject(RecoveryActivity recoveryActivityParam) {
      injectRecoveryActivity(recoveryActivityParam);
    }

    /**
     * Only the activity's AndroidInjector is set here. The recovery fragments later call it to be
     * injected with the map built above.
     */
    private RecoveryActivity injectRecoveryActivity(RecoveryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

  }

  // Creates a PackageManagerEventsReceiver subcomponent for one receiver instance. A null receiver
  // fails in checkNotNull.
  private static final class PackageManagerEventsReceiverSubcomponentFactory implements ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PackageManagerEventsReceiverSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent create(PackageManagerEventsReceiver packageManagerEventsReceiverParam) {
      Preconditions.checkNotNull(packageManagerEventsReceiverParam);

      return new PackageManagerEventsReceiverSubcomponentImpl(appComponentImpl, packageManagerEventsReceiverParam);
    }

  }

  // The receiver graph has no bindings of its own. All six members come from app-level providers.
  private static final class PackageManagerEventsReceiverSubcomponentImpl implements ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent {
    private final PackageManagerEventsReceiverSubcomponentImpl packageManagerEventsReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The receiver argument is only a key for the subcomponent and is not stored.
     */
    private PackageManagerEventsReceiverSubcomponentImpl(AppComponentImpl appComponentImplParam,
        PackageManagerEventsReceiver packageManagerEventsReceiverParam) {
      this.appComponentImpl = appComponentImplParam;


    }

    @Override
    public void inject(PackageManagerEventsReceiver packageManagerEventsReceiverParam) {
      injectPackageManagerEventsReceiver(packageManagerEventsReceiverParam);
    }

    /**
     * Each member is fetched with get() on every injection. Whether the same object comes back
     * depends on the app-level provider's scope.
     */
    private PackageManagerEventsReceiver injectPackageManagerEventsReceiver(PackageManagerEventsReceiver instance) {
      PackageManagerEventsReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      PackageManagerEventsReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      PackageManagerEventsReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      PackageManagerEventsReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      PackageManagerEventsReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      PackageManagerEventsReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }

  }

  // Creates the subcomponent for one NotificationDisableDebugModeBroadcastReceiver. A null
  // receiver is rejected before construction.
  private static final class NotificationDisableDebugModeBroadcastReceiverSubcomponentFactory implements ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NotificationDisableDebugModeBroadcastReceiverSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent create(NotificationDisableDebugModeBroadcastReceiver notificationDisableDebugModeBroadcastReceiverParam) {
      Preconditions.checkNotNull(notificationDisableDebugModeBroadcastReceiverParam);

      return new NotificationDisableDebugModeBroadcastReceiverSubcomponentImpl(appComponentImpl, notificationDisableDebugModeBroadcastReceiverParam);
    }

  }

  private static final class NotificationDisableDebugModeBroadcastReceiverSubcomponentImpl implements ReceiverBuilder_BindNotificationDisableDebugModeBroadcastReceiver.NotificationDisableDebugModeBroadcastReceiverSubcomponent {
    private final NotificationDisableDebugModeBroadcastReceiverSubcomponentImpl notificationDisableDebugModeBroadcastReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private NotificationDisableDebugModeBroadcastReceiverSubcomponentImpl(AppComponentImpl appComponentImplParam,
        NotificationDisableDebugModeBroadcastReceiver notificationDisableDebugModeBroadcastReceiverParam) {
      this.appComponentImpl = appComponentImplParam;


    }

    @Override
    public void inject(NotificationDisableDebugModeBroadcastReceiver notificationDisableDebugModeBroadcastReceiverParam) {
      injectNotificationDisableDebugModeBroadcastReceiver(notificationDisableDebugModeBroadcastReceiverParam);
    }

    /**
     * This receiver needs only the configuration manager.
     */
    private NotificationDisableDebugModeBroadcastReceiver injectNotificationDisableDebugModeBroadcastReceiver(
        NotificationDisableDebugModeBroadcastReceiver instance) {
      NotificationDisableDebugModeBroadcastReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }

  }

  // Creates the subcomponent for one PackageReplacedReceiver. A null receiver is rejected by
  // checkNotNull.
  private static final class PackageReplacedReceiverSubcomponentFactory implements ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PackageReplacedReceiverSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent create(PackageReplacedReceiver packageReplacedReceiverParam) {
      Preconditions.checkNotNull(packageReplacedReceiverParam);

      return new PackageReplacedReceiverSubcomponentImpl(appComponentImpl, packageReplacedReceiverParam);
    }

  }

  private static final class PackageReplacedReceiverSubcomponentImpl implements ReceiverBuilder_BindPackageReplacedReceiver.PackageReplacedReceiverSubcomponent {
    private final PackageReplacedReceiverSubcomponentImpl packageReplacedReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private PackageReplacedReceiverSubcomponentImpl(AppComponentImpl appComponentImplParam,
        PackageReplacedReceiver packageReplacedReceiverParam) {
      this.appComponentImpl = appComponentImplParam;


    }

    @Override
    public void inject(PackageReplacedReceiver packageReplacedReceiverParam) {
      injectPackageReplacedReceiver(packageReplacedReceiverParam);
    }

    /**
     * Every member set here goes through AbstractStartupReceiver's injector, so all eight fields
     * are declared on that base class. Any field added to the base class has to be added here too,
     * or this receiver keeps it unset.
     */
    private PackageReplacedReceiver injectPackageReplacedReceiver(PackageReplacedReceiver instance) {
      AbstractStartupReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      AbstractStartupReceiver_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }

  }

  // Fragment-level graph created from a BaseFragmentActivity subcomponent. The fragment's members
  // still come from app-level providers.
  private static final class PlayIsNotEnabledFragmentSubcomponentImpl implements BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent {
    private final PlayIsNotEnabledFragmentSubcomponentImpl playIsNotEnabledFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private PlayIsNotEnabledFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImplParam,
        PlayIsNotEnabledFragment playIsNotEnabledFragmentParam) {
      this.appComponentImpl = appComponentImplParam;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImplParam;

    }

    @Override
    public void inject(PlayIsNotEnabledFragment playIsNotEnabledFragmentParam) {
      injectPlayIsNotEnabledFragment(playIsNotEnabledFragmentParam);
    }

    /**
     * Supertype members (AbstractMainFragment) are set before the fragment's own field.
     */
    private PlayIsNotEnabledFragment injectPlayIsNotEnabledFragment(PlayIsNotEnabledFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      PlayIsNotEnabledFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }

  }

  // Bound to one BaseFragmentActivity subcomponent, so every PlayIsNotEnabledFragment subcomponent
  // it creates belongs to that activity's graph.
  private static final class PlayIsNotEnabledFragmentSubcomponentFactory implements BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private PlayIsNotEnabledFragmentSubcomponentFactory(AppComponentImpl appComponentImplParam,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImplParam;
    }

    @Override
    public BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent create(
        PlayIsNotEnabledFragment playIsNotEnabledFragmentParam) {
      // A null fragment fails here rather than during injection.
      Preconditions.checkNotNull(playIsNotEnabledFragmentParam);

      return new PlayIsNotEnabledFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, playIsNotEnabledFragmentParam);
    }

  }
}
