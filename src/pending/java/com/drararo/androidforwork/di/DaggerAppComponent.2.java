package com.drararo.androidforwork.di;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.activities.RequestsActivity_MembersInjector;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment_MembersInjector;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.fragments.RequestPagerFragment;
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
import com.drararo.androidforwork.receivers.ReportProblemReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.TimeChangedReceiver;
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncAppService_MembersInjector;
import com.drararo.androidforwork.sync.SyncJobService;
import com.drararo.androidforwork.sync.SyncJobService_MembersInjector;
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
 * Unchecked and raw-type warnings come from the (Provider) casts used to put differently typed
 * subcomponent factories into one injector map.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Per-instance subcomponent for SyncJobService. It holds only the app component, and every
  // dependency is pulled from the app-level providers when inject runs. The service passed to the
  // constructor is not stored.
  private static final class SyncJobServiceSubcomponentImpl implements ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent {
    private final SyncJobServiceSubcomponentImpl syncJobServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SyncJobServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        SyncJobService syncJobServiceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SyncJobService instance) {
      injectSyncJobService(instance);
    }

    /**
     * Each get() runs at injection time. Whether the service shares an instance with other classes
     * depends on how that app-level provider is scoped, not on this subcomponent.
     */
    private SyncJobService injectSyncJobService(SyncJobService instance) {
      SyncJobService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      SyncJobService_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      SyncJobService_MembersInjector.injectSyncRequestHelper(instance, appComponentImpl.syncRequestHelperProvider.get());
      SyncJobService_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      SyncJobService_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      SyncJobService_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      SyncJobService_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      SyncJobService_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      return instance;
    }
  }

  private static final class SyncJobServiceSubcomponentFactory implements ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SyncJobServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent create(SyncJobService instance) {
      // A null service fails here with NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new SyncJobServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  // Same shape as the SyncJobService subcomponent but with a smaller set of members. The two
  // services share the same app-level providers.
  private static final class SyncAppServiceSubcomponentImpl implements ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent {
    private final SyncAppServiceSubcomponentImpl syncAppServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SyncAppServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        SyncAppService syncAppServiceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(SyncAppService instance) {
      injectSyncAppService(instance);
    }

    private SyncAppService injectSyncAppService(SyncAppService instance) {
      SyncAppService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      SyncAppService_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      SyncAppService_MembersInjector.injectSyncRequestHelper(instance, appComponentImpl.syncRequestHelperProvider.get());
      SyncAppService_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  private static final class SyncAppServiceSubcomponentFactory implements ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SyncAppServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindSyncService.SyncAppServiceSubcomponent create(SyncAppService instance) {
      Preconditions.checkNotNull(instance);
      return new SyncAppServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  // Activity subcomponent that adds one binding of its own, RequestPagerFragment, on top of every
  // binding the app component exposes. Fragments inside RequestsActivity are therefore resolved
  // through this object.
  private static final class RequestsActivitySubcomponentImpl implements ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent {
    private final RequestsActivitySubcomponentImpl requestsActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Assigned in initialize() from the constructor, so it is non-null before inject can build the
     * injector map.
     */
    private Provider<RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent.Factory> requestPagerFragmentSubcomponentFactoryProvider;

    private RequestsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        RequestsActivity requestsActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(requestsActivityParam);

    }

    /**
     * The expected size of 33 is 32 app-level entries plus the one fragment entry local to this
     * activity. It is only a capacity hint. A class key added twice makes build() throw
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The raw casts let each typed factory provider sit in a map of
      // Provider<AndroidInjector.Factory<?>>. A class missing from this map cannot be injected
      // through this activity's injector.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(33).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(RequestPagerFragment.class, (Provider) requestPagerFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A fresh map and a fresh injector are built on every call, so each injected RequestsActivity
     * gets its own injector instance.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second map holds bindings keyed by class name string. It is empty here, so lookups
      // rely only on the Class-keyed map.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Must run from the constructor, before the injector map is built, because the map reads
     * requestPagerFragmentSubcomponentFactoryProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RequestsActivity requestsActivityParam) {
      // Each get() returns a new factory tied to this activity subcomponent. RequestPagerFragment
      // injection is then parented by the activity that hosts it.
      this.requestPagerFragmentSubcomponentFactoryProvider = new Provider<RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent.Factory>() {
        @Override
        public RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent.Factory get(
            ) {
          return new RequestPagerFragmentSubcomponentFactory(appComponentImpl, requestsActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(RequestsActivity instance) {
      injectRequestsActivity(instance);
    }

    private RequestsActivity injectRequestsActivity(RequestsActivity instance) {
      // Members are set from the top superclass down: the Dagger activity's injector first, then
      // BaseActivity fields, then RequestsActivity's own field.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      RequestsActivity_MembersInjector.injectApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  private static final class RequestsActivitySubcomponentFactory implements ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private RequestsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent create(
        RequestsActivity instance) {
      Preconditions.checkNotNull(instance);
      return new RequestsActivitySubcomponentImpl(appComponentImpl, instance);
    }
  }

  // Fragment subcomponent whose parent is the RequestsActivity subcomponent that created its
  // factory.
  private static final class RequestPagerFragmentSubcomponentImpl implements RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent {
    private final RequestPagerFragmentSubcomponentImpl requestPagerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Kept as the parent link. No binding below reads it.
     */
    private final RequestsActivitySubcomponentImpl requestsActivitySubcomponentImpl;

    private RequestPagerFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        RequestsActivitySubcomponentImpl requestsActivitySubcomponentImplParam,
        RequestPagerFragment requestPagerFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.requestsActivitySubcomponentImpl = requestsActivitySubcomponentImplParam;
    }

    /**
     * Nothing is set on the fragment. This binding only makes a lookup for RequestPagerFragment
     * find a factory instead of failing.
     */
    @Override
    public void inject(RequestPagerFragment instance) {
    }
  }

  private static final class RequestPagerFragmentSubcomponentFactory implements RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final RequestsActivitySubcomponentImpl requestsActivitySubcomponentImpl;

    private RequestPagerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        RequestsActivitySubcomponentImpl requestsActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.requestsActivitySubcomponentImpl = requestsActivitySubcomponentImpl;
    }

    @Override
    public RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent create(
        RequestPagerFragment instance) {
      // A null fragment fails here with NullPointerException.
      Preconditions.checkNotNull(instance);
      return new RequestPagerFragmentSubcomponentImpl(appComponentImpl, requestsActivitySubcomponentImpl, instance);
    }
  }

  // Per-instance subcomponent for ReportProblemReceiver. All of its members come from app-level
  // providers.
  private static final class ReportProblemReceiverSubcomponentImpl implements ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent {
    private final ReportProblemReceiverSubcomponentImpl reportProblemReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ReportProblemReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        ReportProblemReceiver reportProblemReceiverParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ReportProblemReceiver instance) {
      injectReportProblemReceiver(instance);
    }

    /**
     * Each member is fetched with its own get() at injection time. Sharing with other receivers or
     * services depends on the provider's scope.
     */
    private ReportProblemReceiver injectReportProblemReceiver(ReportProblemReceiver instance) {
      ReportProblemReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      ReportProblemReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ReportProblemReceiver_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      ReportProblemReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      ReportProblemReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      ReportProblemReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  private static final class ReportProblemReceiverSubcomponentFactory implements ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReportProblemReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent create(
        ReportProblemReceiver instance) {
      // A null receiver fails here with NullPointerException.
      Preconditions.checkNotNull(instance);
      return new ReportProblemReceiverSubcomponentImpl(appComponentImpl, instance);
    }
  }

  // Fragment subcomponent under a RecoveryActivity subcomponent. The activity link lets the
  // fragment share that activity's bindings.
  private static final class RecoveryOptionsFragmentSubcomponentImpl implements RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent {
    private final RecoveryOptionsFragmentSubcomponentImpl recoveryOptionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Parent link to the hosting activity's subcomponent. It is set once and never changed.
     */
    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    private RecoveryOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImplParam,
        RecoveryOptionsFragment recoveryOptionsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImplParam;
    }

    @Override
    public void inject(RecoveryOptionsFragment instance) {
      injectRecoveryOptionsFragment(instance);
    }

    /**
     * Superclass fields are set before the fragment's own.
     */
    private RecoveryOptionsFragment injectRecoveryOptionsFragment(RecoveryOptionsFragment instance) {
      // ConfManager is injected twice: once into the AbstractMainFragment field and once into the
      // RecoveryOptionsFragment field. The two get() calls return the same object only if
      // provideConfManagerProvider is scoped.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      RecoveryOptionsFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      RecoveryOptionsFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      RecoveryOptionsFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      RecoveryOptionsFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      RecoveryOptionsFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      RecoveryOptionsFragment_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      return instance;
    }
  }

  // The factory captures the activity subcomponent, so every fragment it creates shares that same
  // parent.
  private static final class RecoveryOptionsFragmentSubcomponentFactory implements RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    private RecoveryOptionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImpl;
    }

    @Override
    public RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent create(
        RecoveryOptionsFragment instance) {
      // A null fragment fails here with NullPointerException, before a subcomponent is created.
      Preconditions.checkNotNull(instance);
      return new RecoveryOptionsFragmentSubcomponentImpl(appComponentImpl, recoveryActivitySubcomponentImpl, instance);
    }
  }
}
