package com.drararo.androidforwork.di;

import android.app.Application;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment_MembersInjector;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptFragment;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptFragment_MembersInjector;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.fragments.SyncRequestsFragment;
import com.drararo.androidforwork.fragments.SyncRequestsFragment_MembersInjector;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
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
import com.drararo.androidforwork.receivers.PackageReplacedReceiver;
import com.drararo.androidforwork.receivers.ReportProblemReceiver;
import com.drararo.androidforwork.receivers.TimeChangedReceiver;
import com.drararo.androidforwork.receivers.TimeChangedReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.receivers.UninstallReceiver_MembersInjector;
import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncJobService;
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver;
import com.drararo.s3launch.LauncherActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root Dagger component for the application. Each subcomponent factory below holds this root, so
 * every inject call reads the app-wide providers from one AppComponentImpl.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Returns a fresh builder on every call. Two builders yield two independent component graphs,
   * each with its own providers.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builder keeps only the Application; the modules are created inside build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here with NullPointerException, not later inside build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called. This is the only
      // required input.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates new AppModule and DbModule instances. Objects held by those modules
      // are not shared between components.
      return new AppComponentImpl(new AppModule(), new DbModule(), application);
    }
  }

  /**
   * Creates fragment subcomponents under a RecoveryActivity subcomponent. It keeps both the root
   * and that activity subcomponent so the fragment graph can reach either one.
   */
  private static final class WipeDeviceConfirmDialogFragmentSubcomponentFactory
      implements RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment
      .WipeDeviceConfirmDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    private WipeDeviceConfirmDialogFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImpl;
    }

    @Override
    public RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment.WipeDeviceConfirmDialogFragmentSubcomponent create(
        WipeDeviceConfirmDialogFragment arg0) {
      // A null fragment is rejected with NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      return new WipeDeviceConfirmDialogFragmentSubcomponentImpl(appComponentImpl, recoveryActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for one WipeDeviceConfirmDialogFragment. The fragment passed to the constructor
   * is not stored; inject() works on its own argument.
   */
  private static final class WipeDeviceConfirmDialogFragmentSubcomponentImpl
      implements RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment
      .WipeDeviceConfirmDialogFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    /**
     * A self-reference kept so code inside this subcomponent can refer to it the same way it
     * refers to its parents.
     */
    private final WipeDeviceConfirmDialogFragmentSubcomponentImpl wipeDeviceConfirmDialogFragmentSubcomponentImpl =
        this;

    private WipeDeviceConfirmDialogFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl,
        WipeDeviceConfirmDialogFragment arg0) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImpl;


    }

    @Override
    public void inject(WipeDeviceConfirmDialogFragment arg0) {
      injectWipeDeviceConfirmDialogFragment(arg0);
    }

    /**
     * Sets the log helper and then the API client, both read from root providers at inject time. A
     * fragment injected twice gets whatever those providers return on the second call.
     */
    private WipeDeviceConfirmDialogFragment injectWipeDeviceConfirmDialogFragment(
        WipeDeviceConfirmDialogFragment instance) {
      WipeDeviceConfirmDialogFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      WipeDeviceConfirmDialogFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  /**
   * Receivers bind straight to the root, so this factory holds no activity subcomponent.
   */
  private static final class UninstallReceiverSubcomponentFactory
      implements ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UninstallReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent create(UninstallReceiver arg0) {
      // A null receiver is rejected before a subcomponent is created.
      Preconditions.checkNotNull(arg0);
      return new UninstallReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * Holds only the root. The UninstallReceiver argument is used for nothing beyond the factory's
   * null check.
   */
  private static final class UninstallReceiverSubcomponentImpl
      implements ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final UninstallReceiverSubcomponentImpl uninstallReceiverSubcomponentImpl = this;

    private UninstallReceiverSubcomponentImpl(
        AppComponentImpl appComponentImpl, UninstallReceiver arg0) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(UninstallReceiver arg0) {
      injectUninstallReceiver(arg0);
    }

    /**
     * Sets only AppsManager, taken from the root provider on each inject call.
     */
    private UninstallReceiver injectUninstallReceiver(UninstallReceiver instance) {
      UninstallReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Factory for TimeChangedReceiver subcomponents, bound directly to the root.
   */
  private static final class TimeChangedReceiverSubcomponentFactory
      implements ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TimeChangedReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent create(TimeChangedReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new TimeChangedReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for one TimeChangedReceiver. Like the uninstall one, it holds only the root.
   */
  private static final class TimeChangedReceiverSubcomponentImpl
      implements ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final TimeChangedReceiverSubcomponentImpl timeChangedReceiverSubcomponentImpl = this;

    private TimeChangedReceiverSubcomponentImpl(
        AppComponentImpl appComponentImpl, TimeChangedReceiver arg0) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(TimeChangedReceiver arg0) {
      injectTimeChangedReceiver(arg0);
    }

    /**
     * Sets only AppsManager, from the same root provider the uninstall receiver uses.
     */
    private TimeChangedReceiver injectTimeChangedReceiver(TimeChangedReceiver instance) {
      TimeChangedReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Creates TermsAcceptFragment subcomponents as children of a TermsAcceptActivity subcomponent.
   * That fragment can only be injected through an activity injected by
   * TermsAcceptActivitySubcomponentImpl.
   */
  private static final class TermsAcceptFragmentSubcomponentFactory
      implements TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final TermsAcceptActivitySubcomponentImpl termsAcceptActivitySubcomponentImpl;

    private TermsAcceptFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        TermsAcceptActivitySubcomponentImpl termsAcceptActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.termsAcceptActivitySubcomponentImpl = termsAcceptActivitySubcomponentImpl;
    }

    @Override
    public TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent create(TermsAcceptFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TermsAcceptFragmentSubcomponentImpl(appComponentImpl, termsAcceptActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for one TermsAcceptFragment, holding both the root and the parent activity
   * subcomponent.
   */
  private static final class TermsAcceptFragmentSubcomponentImpl
      implements TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final TermsAcceptActivitySubcomponentImpl termsAcceptActivitySubcomponentImpl;

    private final TermsAcceptFragmentSubcomponentImpl termsAcceptFragmentSubcomponentImpl = this;

    private TermsAcceptFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        TermsAcceptActivitySubcomponentImpl termsAcceptActivitySubcomponentImpl,
        TermsAcceptFragment arg0) {
      this.appComponentImpl = appComponentImpl;
      this.termsAcceptActivitySubcomponentImpl = termsAcceptActivitySubcomponentImpl;


    }

    @Override
    public void inject(TermsAcceptFragment arg0) {
      injectTermsAcceptFragment(arg0);
    }

    /**
     * Superclass members are set first, then this class's own setters. The fragment sees both
     * ConfManager injections come from provideConfManagerProvider.
     */
    private TermsAcceptFragment injectTermsAcceptFragment(TermsAcceptFragment instance) {
      // Fills the ConfManager member declared on AbstractMainFragment.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      // A second ConfManager injection, through the fragment's own setter, from the same root
      // provider.
      TermsAcceptFragment_MembersInjector.injectSetConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  /**
   * Factory for TermsAcceptActivity subcomponents. A new subcomponent, with its own fragment
   * factory provider, is made per activity instance.
   */
  private static final class TermsAcceptActivitySubcomponentFactory
      implements ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TermsAcceptActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent create(TermsAcceptActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new TermsAcceptActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  /**
   * Per-activity subcomponent. It is the only place in this file that adds TermsAcceptFragment to
   * the injector map.
   */
  private static final class TermsAcceptActivitySubcomponentImpl
      implements ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final TermsAcceptActivitySubcomponentImpl termsAcceptActivitySubcomponentImpl = this;

    /**
     * Set once in initialize(), which the constructor calls. It is null only while the constructor
     * runs.
     */
    private Provider<TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent.Factory> termsAcceptFragmentSubcomponentFactoryProvider;

    private TermsAcceptActivitySubcomponentImpl(
        AppComponentImpl appComponentImpl, TermsAcceptActivity arg0) {
      this.appComponentImpl = appComponentImpl;

      // Must run after appComponentImpl is assigned, because the provider built here captures it.
      initialize(arg0);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final TermsAcceptActivity arg0) {
      // Each get() returns a new factory. Every factory points at this same activity subcomponent,
      // so all fragments of one activity share a parent.
      this.termsAcceptFragmentSubcomponentFactoryProvider = new Provider<TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent.Factory>() {
        @Override
        public TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent.Factory get() {
          return new TermsAcceptFragmentSubcomponentFactory(appComponentImpl, termsAcceptActivitySubcomponentImpl);
        }
      };

    }

    @Override
    public void inject(TermsAcceptActivity arg0) {
      injectTermsAcceptActivity(arg0);
    }

    /**
     * The 32 root bindings plus this activity's TermsAcceptFragment binding. A class missing from
     * this map cannot be injected by the resulting DispatchingAndroidInjector.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size of 33 equals the number of put calls. ImmutableMap.Builder.build()
      // throws IllegalArgumentException if a key is added twice. The raw (Provider) casts drop
      // each entry's specific factory type so that different subcomponent factories fit one map
      // value type.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(33)
          .put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider)
          .put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider)
          .put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider)
          .put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider)
          .put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider)
          .put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider)
          .put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider)
          .put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider)
          .put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider)
          .put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider)
          .put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider)
          .put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider)
          .put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider)
          .put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider)
          .put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider)
          .put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider)
          .put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider)
          .put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider)
          .put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider)
          .put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider)
          .put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider)
          .put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider)
          .put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider)
          .put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider)
          .put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider)
          .put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider)
          .put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider)
          .put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider)
          .put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider)
          .put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider)
          .put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider)
          .put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider)
          .put(TermsAcceptFragment.class, (Provider) termsAcceptFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new map and a new DispatchingAndroidInjector on every call. Nothing is cached
     * between activity injections.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second argument is the string-keyed map, left empty; all lookups go by Class.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Injection order: the Android injector first, then the BaseActivity fields. Both BaseActivity
     * fields are read from root providers at this moment.
     */
    private TermsAcceptActivity injectTermsAcceptActivity(TermsAcceptActivity instance) {
      // Gives the activity an injector whose map includes TermsAcceptFragment. Its fragments
      // inject through this activity subcomponent, not the root.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      return instance;
    }
  }

  /**
   * Creates SyncRequestsFragment subcomponents under a BaseFragmentActivity subcomponent, carrying
   * that parent along with the root.
   */
  private static final class SyncRequestsFragmentSubcomponentFactory
      implements BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private SyncRequestsFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent create(SyncRequestsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new SyncRequestsFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, arg0);
    }
  }

  /**
   * Subcomponent for one SyncRequestsFragment. The fragment argument is not kept.
   */
  private static final class SyncRequestsFragmentSubcomponentImpl
      implements BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private final SyncRequestsFragmentSubcomponentImpl syncRequestsFragmentSubcomponentImpl = this;

    private SyncRequestsFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        SyncRequestsFragment arg0) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;


    }

    @Override
    public void inject(SyncRequestsFragment arg0) {
      injectSyncRequestsFragment(arg0);
    }

    /**
     * Sets the AbstractMainFragment ConfManager before this class's RequestsManager, matching the
     * superclass-first order used for TermsAcceptFragment.
     */
    private SyncRequestsFragment injectSyncRequestsFragment(SyncRequestsFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      SyncRequestsFragment_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }
}
