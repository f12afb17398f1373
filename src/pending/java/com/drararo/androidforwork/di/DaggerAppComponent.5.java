package com.drararo.androidforwork.di;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.FrpCredentialsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.fragments.FirewallAccessLogFragment;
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
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.GcmControlApiListenerService_MembersInjector;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallService_MembersInjector;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService_MembersInjector;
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
 * Holds the app component and one subcomponent per injectable class. Each Factory null-checks its
 * argument and builds an Impl that copies values from AppComponentImpl's providers into the
 * target's fields.
 */
public final class DaggerAppComponent {

  /**
   * Injects GcmControlApiListenerService from app-level providers only.
   */
  private static final class GcmControlApiListenerServiceSubcomponentImpl implements ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent {
    private final GcmControlApiListenerServiceSubcomponentImpl gcmControlApiListenerServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The service is not stored. The subcomponent keeps no reference to the instance it injects
     * beyond the inject call.
     */
    private GcmControlApiListenerServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        GcmControlApiListenerService serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(GcmControlApiListenerService service) {
      injectGcmControlApiListenerService(service);
    }

    /**
     * Each provider is read once per injection, in the order shown. The same instance is returned,
     * and inject() ignores that return value.
     */
    private GcmControlApiListenerService injectGcmControlApiListenerService(
        GcmControlApiListenerService instance) {
      GcmControlApiListenerService_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      GcmControlApiListenerService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      GcmControlApiListenerService_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      GcmControlApiListenerService_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      GcmControlApiListenerService_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      return instance;
    }
  }

  /**
   * Builds a new GCM listener subcomponent per create call.
   */
  private static final class GcmControlApiListenerServiceSubcomponentFactory implements ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GcmControlApiListenerServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent create(
        GcmControlApiListenerService service) {
      // A null service fails here with a NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(service);
      return new GcmControlApiListenerServiceSubcomponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Per-fragment subcomponent created under the recovery activity's subcomponent.
   */
  private static final class FrpCredentialsFragmentSubcomponentImpl implements RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent {
    private final FrpCredentialsFragmentSubcomponentImpl frpCredentialsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    /**
     * Keeps the parent activity subcomponent so the fragment sits inside that activity's scope.
     * The injection below still reads only the app-level ConfManager provider.
     */
    private FrpCredentialsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl,
        FrpCredentialsFragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImpl;
    }

    @Override
    public void inject(FrpCredentialsFragment fragment) {
      injectFrpCredentialsFragment(fragment);
    }

    private FrpCredentialsFragment injectFrpCredentialsFragment(FrpCredentialsFragment instance) {
      // Only the ConfManager field declared by the fragment base class is set here. The fragment
      // gets no other members from this subcomponent.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  /**
   * Captures the recovery activity subcomponent so every fragment subcomponent it creates shares
   * that parent.
   */
  private static final class FrpCredentialsFragmentSubcomponentFactory implements RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    private FrpCredentialsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImpl;
    }

    @Override
    public RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent create(
        FrpCredentialsFragment fragment) {
      // A null fragment fails here, before a subcomponent is built.
      Preconditions.checkNotNull(fragment);
      return new FrpCredentialsFragmentSubcomponentImpl(appComponentImpl, recoveryActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Injects FirewallTesterIpcService with only the REST configuration manager.
   */
  private static final class FirewallTesterIpcServiceSubcomponentImpl implements ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent {
    private final FirewallTesterIpcServiceSubcomponentImpl firewallTesterIpcServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FirewallTesterIpcServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        FirewallTesterIpcService serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FirewallTesterIpcService service) {
      injectFirewallTesterIpcService(service);
    }

    private FirewallTesterIpcService injectFirewallTesterIpcService(
        FirewallTesterIpcService instance) {
      FirewallTesterIpcService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  /**
   * Stateless apart from the app component, so repeated create calls differ only in the service
   * passed.
   */
  private static final class FirewallTesterIpcServiceSubcomponentFactory implements ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FirewallTesterIpcServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindFirewallTesterService.FirewallTesterIpcServiceSubcomponent create(
        FirewallTesterIpcService service) {
      Preconditions.checkNotNull(service);
      return new FirewallTesterIpcServiceSubcomponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Injects FirewallService from eight app-level providers.
   */
  private static final class FirewallServiceSubcomponentImpl implements ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent {
    private final FirewallServiceSubcomponentImpl firewallServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FirewallServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        FirewallService serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(FirewallService service) {
      injectFirewallService(service);
    }

    /**
     * Every field comes from AppComponentImpl. Nothing here depends on the service instance passed
     * to the factory.
     */
    private FirewallService injectFirewallService(FirewallService instance) {
      FirewallService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      FirewallService_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      FirewallService_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      FirewallService_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      FirewallService_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      FirewallService_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      FirewallService_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      FirewallService_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Builds a new FirewallService subcomponent per create call.
   */
  private static final class FirewallServiceSubcomponentFactory implements ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FirewallServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindFirewallService.FirewallServiceSubcomponent create(
        FirewallService service) {
      Preconditions.checkNotNull(service);
      return new FirewallServiceSubcomponentImpl(appComponentImpl, service);
    }
  }

  /**
   * Per-fragment subcomponent for the firewall access log screen, created under that activity's
   * subcomponent.
   */
  private static final class FirewallAccessLogFragmentSubcomponentImpl implements FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent {
    private final FirewallAccessLogFragmentSubcomponentImpl firewallAccessLogFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final FirewallAccessLogActivitySubcomponentImpl firewallAccessLogActivitySubcomponentImpl;

    private FirewallAccessLogFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        FirewallAccessLogActivitySubcomponentImpl firewallAccessLogActivitySubcomponentImpl,
        FirewallAccessLogFragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.firewallAccessLogActivitySubcomponentImpl = firewallAccessLogActivitySubcomponentImpl;
    }

    @Override
    public void inject(FirewallAccessLogFragment fragment) {
      injectFirewallAccessLogFragment(fragment);
    }

    private FirewallAccessLogFragment injectFirewallAccessLogFragment(
        FirewallAccessLogFragment instance) {
      // As with the recovery fragment, only the base-class ConfManager field is set.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  /**
   * Created through the provider set up in the activity subcomponent's initialize, bound to that
   * activity subcomponent.
   */
  private static final class FirewallAccessLogFragmentSubcomponentFactory implements FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final FirewallAccessLogActivitySubcomponentImpl firewallAccessLogActivitySubcomponentImpl;

    private FirewallAccessLogFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        FirewallAccessLogActivitySubcomponentImpl firewallAccessLogActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.firewallAccessLogActivitySubcomponentImpl = firewallAccessLogActivitySubcomponentImpl;
    }

    @Override
    public FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent create(
        FirewallAccessLogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FirewallAccessLogFragmentSubcomponentImpl(appComponentImpl, firewallAccessLogActivitySubcomponentImpl, fragment);
    }
  }

  /**
   * Activity subcomponent that also owns the factory for its fragment. Fragments of this activity
   * can be injected through the injector it hands the activity.
   */
  private static final class FirewallAccessLogActivitySubcomponentImpl implements ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent {
    /**
     * Assigned once in initialize and read when the injector map is built.
     */
    private Provider<FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory> firewallAccessLogFragmentSubcomponentFactoryProvider;

    private final FirewallAccessLogActivitySubcomponentImpl firewallAccessLogActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FirewallAccessLogActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        FirewallAccessLogActivity activityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(activityParam);
    }

    // App-wide injector factories plus the fragment factory of this activity.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size of 33 matches the entries below: 32 app-wide factories plus this
      // activity's one fragment factory. ImmutableMap.Builder throws on build() if a class key is
      // added twice, so a target must appear once only.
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
          .put(FirewallAccessLogFragment.class, (Provider) firewallAccessLogFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a fresh map and injector on every call. Only the inject path below calls it, once per
     * activity instance.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The string-keyed map is left empty, so lookup goes only by class. A fragment or other
      // target whose class is not a key in the map above cannot be injected through this
      // activity's injector.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Must run in the constructor before any inject call. The fragment provider field is not final
     * and is only set here; building the map first would put a null value, which ImmutableMap
     * rejects with a NullPointerException.
     */
    private void initialize(final FirewallAccessLogActivity activityParam) {
      this.firewallAccessLogFragmentSubcomponentFactoryProvider = new Provider<FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory>() {
        @Override
        public FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory get(
            ) {
          // The outer instance is qualified explicitly because this code runs inside the anonymous
          // Provider. Each get() returns a new factory tied to this activity subcomponent, so
          // fragments reach the same parent that injected their activity.
          return new FirewallAccessLogFragmentSubcomponentFactory(FirewallAccessLogActivitySubcomponentImpl.this.appComponentImpl, FirewallAccessLogActivitySubcomponentImpl.this.firewallAccessLogActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(FirewallAccessLogActivity activity) {
      injectFirewallAccessLogActivity(activity);
    }

    private FirewallAccessLogActivity injectFirewallAccessLogActivity(
        FirewallAccessLogActivity instance) {
      // The injector goes in first and is the one this activity's fragments use. The activity's
      // own fields come from the app-level providers.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      return instance;
    }
  }

  private static final class FirewallAccessLogActivitySubcomponentFactory implements ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FirewallAccessLogActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent create(
        FirewallAccessLogActivity activity) {
      // A null activity fails here. Otherwise each call builds a new subcomponent, so every
      // activity instance gets its own fragment factories and injector map.
      Preconditions.checkNotNull(activity);
      return new FirewallAccessLogActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }
}
