/*
 * Wires the app's shared objects into instances the Android platform creates, using Dagger. The
 * call chain builder().application(app).build() creates one AppComponentImpl. Its initialize()
 * sets up lazily cached providers for managers, DAOs and clients, plus one factory provider per
 * injectable receiver, service, activity and content provider. The Application receives a
 * DispatchingAndroidInjector built from those factory providers. Later objects are handed to that
 * injector, which picks a factory by class, creates a short-lived subcomponent and copies cached
 * values into the instance's fields. Activities that host fragments build their own injector: its
 * map extends the app-wide entries with fragment factories bound to that activity's subcomponent.
 */
package com.drararo.androidforwork.di;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.AfwDeviceAdminReceiver_MembersInjector;
import com.drararo.androidforwork.Application_MembersInjector;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.ApproveAppsActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.BaseFragmentActivity_MembersInjector;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.MainActivity_MembersInjector;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.activities.RequestsActivity_MembersInjector;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.common.utilities.manager.MemoryDeviceAlarmReceiver;
import com.drararo.androidforwork.common.utilities.manager.MemoryDeviceAlarmReceiver_MembersInjector;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider_MembersInjector;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.db.GeolocationDao;
import com.drararo.androidforwork.db.LogEntriesDao;
import com.drararo.androidforwork.db.SyncRequestDao;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment_MembersInjector;
import com.drararo.androidforwork.features.recovery.FrpCredentialsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsFragment_MembersInjector;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment;
import com.drararo.androidforwork.features.recovery.WipeDeviceConfirmDialogFragment_MembersInjector;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptFragment;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptFragment_MembersInjector;
import com.drararo.androidforwork.fragments.AboutInfoFragment;
import com.drararo.androidforwork.fragments.AboutInfoFragment_MembersInjector;
import com.drararo.androidforwork.fragments.AboutInfoTabFragment;
import com.drararo.androidforwork.fragments.AbstractMainFragment;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.fragments.ActivateDpcFragment;
import com.drararo.androidforwork.fragments.ActivateDpcFragment_MembersInjector;
import com.drararo.androidforwork.fragments.ContactInfoFragment;
import com.drararo.androidforwork.fragments.ContactInfoFragment_MembersInjector;
import com.drararo.androidforwork.fragments.DebugOptionsFragment;
import com.drararo.androidforwork.fragments.DebugOptionsFragment_MembersInjector;
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment;
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment_MembersInjector;
import com.drararo.androidforwork.fragments.EmmActivationFragment;
import com.drararo.androidforwork.fragments.EmmActivationFragment_MembersInjector;
import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment;
import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment_MembersInjector;
import com.drararo.androidforwork.fragments.FirewallAccessLogFragment;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment_MembersInjector;
import com.drararo.androidforwork.fragments.RequestPagerFragment;
import com.drararo.androidforwork.fragments.SyncRequestsFragment;
import com.drararo.androidforwork.fragments.SyncRequestsFragment_MembersInjector;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AccountsReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.AuthRequestReceiver;
import com.drararo.androidforwork.receivers.AuthRequestReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.BootUpReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver_MembersInjector;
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
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.PackageReplacedReceiver;
import com.drararo.androidforwork.receivers.ReportProblemReceiver;
import com.drararo.androidforwork.receivers.ReportProblemReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.TimeChangedReceiver;
import com.drararo.androidforwork.receivers.TimeChangedReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.receivers.UninstallReceiver_MembersInjector;
import com.drararo.androidforwork.services.AfwDeviceAdminService;
import com.drararo.androidforwork.services.AfwDeviceAdminService_MembersInjector;
import com.drararo.androidforwork.services.GcmControlApiListenerService;
import com.drararo.androidforwork.services.GcmControlApiListenerService_MembersInjector;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.services.firewall.FirewallService_MembersInjector;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService;
import com.drararo.androidforwork.services.firewall.FirewallTesterIpcService_MembersInjector;
import com.drararo.androidforwork.sync.AbstractSyncDelegate;
import com.drararo.androidforwork.sync.AbstractSyncDelegate_MembersInjector;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncAppService_MembersInjector;
import com.drararo.androidforwork.sync.SyncJobService;
import com.drararo.androidforwork.sync.SyncJobService_MembersInjector;
import com.drararo.androidforwork.sync.SyncRequestHelper;
import com.drararo.androidforwork.sync.SyncRequestHelper_Factory;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.sync.SyncRequestsManager_Factory;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;
import com.drararo.androidforwork.utils.LocationsHelper_Factory;
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver;
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver_MembersInjector;
import com.drararo.s3launch.LauncherActivity;
import com.drararo.s3launch.LauncherActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root Dagger component for the application. Each subcomponent factory below holds this root, so
 * every inject call reads the app-wide providers from one AppComponentImpl.
 *
 * Holds one subcomponent per injectable Android type. Each pairs a Factory with an Impl. The
 * Factory rejects a null target and ties the target to the shared app component. The Impl copies
 * that component's providers into the target's fields.
 *
 * Holds the app component and one subcomponent per injectable class. Each Factory null-checks its
 * argument and builds an Impl that copies values from AppComponentImpl's providers into the
 * target's fields.
 *
 * Builds the per-instance injectors that DispatchingAndroidInjector uses for activities, fragments
 * and receivers. Each subcomponent keeps a reference to the app component and reads shared
 * providers from it.
 *
 * Holds the component implementation; the nested AppComponentImpl owns every app-wide provider
 * used for injection.
 *
 * Wires dependencies into objects the Android platform instantiates itself, which can't receive
 * them through constructors. Every inject call fills fields on an instance that already exists.
 *
 * Holds the dependency wiring for the app's activities, fragments, receivers, services and content
 * provider. Each nested factory builds a subcomponent for one target instance, and each
 * subcomponent sets that instance's fields from app-level providers.
 *
 * Unchecked and raw-type warnings come from the (Provider) casts used to put differently typed
 * subcomponent factories into one injector map.
 *
 * Raw and unchecked warnings are suppressed because the injector map stores each typed
 * subcomponent factory provider through a raw Provider cast. Without the suppression every entry
 * would warn.
 *
 * Needed for the raw Provider casts in the injector map, which would otherwise raise unchecked and
 * rawtypes warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent {
  // Blocks instantiation of the outer class, which holds no state of its own. Every component
  // starts from the static builder(), and all state lives in the nested AppComponentImpl that
  // build() returns.
  private DaggerAppComponent() {}

  // Each call returns a new Builder. Each Builder's build() makes a separate AppComponentImpl with
  // its own cached instances, so two built components would hold two ConfManagers, two
  // SyncRequestsManagers and so on, instead of sharing one of each.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Collects the single outside input the component needs, the Application. The AppModule and
  // DbModule are created inside build(), so a caller cannot supply or replace them through this
  // Builder.
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() is called. build() checks it, not the constructor, so the
     * setter may be called at any point before build().
     */
    private Application application;

    /**
     * Fails fast: Preconditions.checkNotNull throws NullPointerException for a null Application,
     * so a null is never stored. A second call replaces the earlier value. Returning this lets
     * builder().application(app).build() run as one chain.
     */
    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming Application when application()
      // was never called. A component therefore never exists without the object that its Context
      // provider and the Context-based DAOs and managers derive from.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Creates both modules with their no-argument constructors on every call, so each build()
      // yields an independent graph. The AppComponentImpl constructor runs initialize(), which
      // only connects providers. DoubleCheck defers every manager, DAO and client until its first
      // get().
      return new AppComponentImpl(new AppModule(), new DbModule(), application);
    }
  }

  // This factory is made anew whenever the owning RecoveryActivitySubcomponentImpl's provider is
  // asked for it, so it exists only inside a recovery activity's injector. It keeps the root and
  // that parent so the Impl it creates can reach both.
  private static final class WipeDeviceConfirmDialogFragmentSubcomponentFactory
      implements RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment
      .WipeDeviceConfirmDialogFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

    /**
     * Receives its two references from the parent's anonymous Provider. That Provider passes the
     * root component and the parent's self-reference field, because plain this inside the Provider
     * would name the Provider.
     */
    private WipeDeviceConfirmDialogFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.recoveryActivitySubcomponentImpl = recoveryActivitySubcomponentImpl;
    }

    @Override
    public RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment.WipeDeviceConfirmDialogFragmentSubcomponent create(
        WipeDeviceConfirmDialogFragment arg0) {
      // A null fragment stops here with NullPointerException before any subcomponent is built. The
      // fragment is then passed to the Impl constructor, which does not store it, because inject()
      // receives the same instance again.
      Preconditions.checkNotNull(arg0);
      return new WipeDeviceConfirmDialogFragmentSubcomponentImpl(appComponentImpl, recoveryActivitySubcomponentImpl, arg0);
    }
  }

  // One short-lived subcomponent per dialog fragment instance. It stores the root and parent
  // references and, on inject, copies two values out of the root's cached providers.
  private static final class WipeDeviceConfirmDialogFragmentSubcomponentImpl
      implements RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment
      .WipeDeviceConfirmDialogFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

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
     * Both values come from DoubleCheck-wrapped providers, so every
     * WipeDeviceConfirmDialogFragment receives the same LogToServer and RetrofitApiClient objects
     * that services and receivers hold. The return value only allows chaining, and inject()
     * ignores it.
     */
    private WipeDeviceConfirmDialogFragment injectWipeDeviceConfirmDialogFragment(
        WipeDeviceConfirmDialogFragment instance) {
      WipeDeviceConfirmDialogFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      WipeDeviceConfirmDialogFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  // Reached when the application-level injector meets an UninstallReceiver. The root's
  // uninstallReceiverSubcomponentFactoryProvider builds this factory, then create() and inject()
  // run once for that receiver. No activity subcomponent is involved.
  private static final class UninstallReceiverSubcomponentFactory
      implements ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UninstallReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindUninstallReceiver.UninstallReceiverSubcomponent create(UninstallReceiver arg0) {
      // A null receiver fails here with NullPointerException, so UninstallReceiverSubcomponentImpl
      // is never built around a missing target.
      Preconditions.checkNotNull(arg0);
      return new UninstallReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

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
     * Sets only AppsManager. The first get() anywhere in the app creates it through a factory
     * handed the Context, LogToServer and RestConfManager providers. LogToServer's factory in turn
     * holds SyncRequestsManager and the log-entries DAO. Later receivers get the cached object
     * with no further construction.
     */
    private UninstallReceiver injectUninstallReceiver(UninstallReceiver instance) {
      UninstallReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  // Follows the same pattern as the uninstall path. The root's
  // timeChangedReceiverSubcomponentFactoryProvider creates it on each lookup, and it holds only
  // the root reference.
  private static final class TimeChangedReceiverSubcomponentFactory
      implements ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private TimeChangedReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindTimeChangedAlarmReceiver.TimeChangedReceiverSubcomponent create(TimeChangedReceiver arg0) {
      // Throws NullPointerException for a null receiver. Otherwise it builds a new Impl, so two
      // broadcasts delivered to two receiver objects get two subcomponents that read the same
      // cached values.
      Preconditions.checkNotNull(arg0);
      return new TimeChangedReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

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
     * Injects the single AppsManager field. UninstallReceiver, DownloadReceiver, InstallReceiver
     * and AppSchedulingAlarmReceiver receive this same cached instance, so state one receiver
     * changes on it is seen by the others.
     */
    private TimeChangedReceiver injectTimeChangedReceiver(TimeChangedReceiver instance) {
      TimeChangedReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  // Only a TermsAcceptActivitySubcomponentImpl's provider creates this factory. The root map lists
  // receivers, services, activities and the content provider but no fragment, so the application
  // injector alone cannot reach TermsAcceptFragment.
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
      // Rejects a null fragment, then passes the stored root and activity subcomponent along so
      // the new Impl can read the root's providers.
      Preconditions.checkNotNull(arg0);
      return new TermsAcceptFragmentSubcomponentImpl(appComponentImpl, termsAcceptActivitySubcomponentImpl, arg0);
    }
  }

  // Per-fragment subcomponent holding the root and its parent activity subcomponent. The injection
  // below reads only root providers.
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
     * Sets the supertype field first: AbstractMainFragment's ConfManager comes before the four
     * TermsAcceptFragment setters. Both ConfManager calls return the one cached object, so the
     * inherited reference and the fragment's own point to the same instance. Five values are set
     * in all.
     */
    private TermsAcceptFragment injectTermsAcceptFragment(TermsAcceptFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      TermsAcceptFragment_MembersInjector.injectSetConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  // The root's termsAcceptActivitySubcomponentFactoryProvider creates this factory. Each create()
  // builds a fresh subcomponent, so every TermsAcceptActivity instance gets its own
  // fragment-factory provider and its own injector map.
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

  // Per-activity subcomponent that sets the activity's fields. It also owns the provider through
  // which fragments of this activity reach TermsAcceptFragmentSubcomponentFactory.
  private static final class TermsAcceptActivitySubcomponentImpl
      implements ActivityBuilder_BindTermsAcceptActivity.TermsAcceptActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;

    /**
     * Lets the anonymous Provider in initialize() pass this subcomponent to the fragment factory.
     * Inside that anonymous class, plain this names the Provider, so a named field is needed.
     */
    private final TermsAcceptActivitySubcomponentImpl termsAcceptActivitySubcomponentImpl = this;

    /**
     * Null until initialize() runs from the constructor. The map method passes this field to
     * ImmutableMap.Builder.put, which throws NullPointerException for a null value, so the field
     * has to be set before any injection.
     */
    private Provider<TermsAcceptFragmentBuilder_BindTermsAcceptFragment.TermsAcceptFragmentSubcomponent.Factory> termsAcceptFragmentSubcomponentFactoryProvider;

    /**
     * Stores the root, then calls initialize() while still in the constructor. The factory hands
     * out this object only after the fragment provider exists.
     */
    private TermsAcceptActivitySubcomponentImpl(
        AppComponentImpl appComponentImpl, TermsAcceptActivity arg0) {
      this.appComponentImpl = appComponentImpl;

      initialize(arg0);

    }

    /**
     * Assigns the fragment-factory provider. The Provider is not cached: each get() returns a new
     * TermsAcceptFragmentSubcomponentFactory. That costs little, because the factory only stores
     * two references.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TermsAcceptActivity arg0) {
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
     * The 33 root bindings plus this activity's TermsAcceptFragment binding. A class missing from
     * this map cannot be injected by the resulting DispatchingAndroidInjector.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size of 34 equals the number of put calls. ImmutableMap.Builder.build()
      // throws IllegalArgumentException if a key is added twice. The raw (Provider) casts drop
      // each entry's specific factory type so that different subcomponent factories fit one map
      // value type.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(34)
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
          .put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider)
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
     * Builds a new map and a new DispatchingAndroidInjector on every call. The second argument is
     * an empty string-keyed map, so the class-keyed entries are the only bindings this injector
     * knows.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * The injector stored first is the one that fragments inside this activity use when they ask
     * their host to inject them. That is how TermsAcceptFragment reaches its factory. If
     * GcmMessageProcessing is not cached yet, its get() draws on ten other providers, so an early
     * activity injection can build much of the app-wide graph.
     */
    private TermsAcceptActivity injectTermsAcceptActivity(TermsAcceptActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      return instance;
    }
  }

  // BaseFragmentActivitySubcomponentImpl's provider builds this factory. The parent stored here is
  // that activity subcomponent, so SyncRequestsFragment injection runs only under a
  // BaseFragmentActivity injector.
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
      // Throws NullPointerException for a null fragment. Otherwise it binds the fragment to the
      // same root and parent this factory was created with.
      Preconditions.checkNotNull(arg0);
      return new SyncRequestsFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, arg0);
    }
  }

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
     * Sets the inherited ConfManager, then SyncRequestsManager. The latter is the cached object
     * also given to SyncJobService, the startup receivers, MainActivity and the Application, so
     * requests this fragment lists are the ones those components manage.
     */
    private SyncRequestsFragment injectSyncRequestsFragment(SyncRequestsFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      SyncRequestsFragment_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  // Per-service subcomponent for SyncJobService. It keeps only the root reference, because
  // services here have no child injector of their own.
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
     * Sets eight values. SyncRequestsManager and SyncRequestHelper are separate cached objects.
     * SyncRequestHelper's factory was handed syncRequestsManagerProvider, so the helper works
     * against the same SyncRequestsManager this service receives, not a second one.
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

  // The root provider builds this fresh each time the application injector handles a
  // SyncJobService. It holds only the root.
  private static final class SyncJobServiceSubcomponentFactory implements ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SyncJobServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindSyncJobService.SyncJobServiceSubcomponent create(SyncJobService instance) {
      // A null service fails here with NullPointerException, before the Impl exists. The service
      // is passed on but not stored by the Impl.
      Preconditions.checkNotNull(instance);
      return new SyncJobServiceSubcomponentImpl(appComponentImpl, instance);
    }
  }

  // Per-service subcomponent for SyncAppService, holding the root and nothing else.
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

    /**
     * Sets four values. ConfManager and RestConfManager are distinct bindings with separate
     * providers. Both factories are given only the module, so fetching them never starts the
     * Context-based chain.
     */
    private SyncAppService injectSyncAppService(SyncAppService instance) {
      SyncAppService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      SyncAppService_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      SyncAppService_MembersInjector.injectSyncRequestHelper(instance, appComponentImpl.syncRequestHelperProvider.get());
      SyncAppService_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  // Built by the root provider on each lookup. create() null-checks the SyncAppService and returns
  // a new Impl bound to the root.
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

  // Per-activity subcomponent for RequestsActivity. Its injector adds RequestPagerFragment to the
  // app-wide entries, so pager fragments are injectable only inside this activity.
  private static final class RequestsActivitySubcomponentImpl implements ActivityBuilder_BindRequestActivity.RequestsActivitySubcomponent {
    private final RequestsActivitySubcomponentImpl requestsActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Null until initialize(). The map method puts it under RequestPagerFragment.class, where a
     * null value would make ImmutableMap.Builder.put throw.
     */
    private Provider<RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent.Factory> requestPagerFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize() before returning, so the fragment-factory provider exists by the time
     * inject() builds the map.
     */
    private RequestsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        RequestsActivity requestsActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(requestsActivityParam);

    }

    /**
     * The expected size of 34 is 33 app-level entries plus the one fragment entry local to this
     * activity. It is only a capacity hint. A class key added twice makes build() throw
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(34).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(RequestPagerFragment.class, (Provider) requestPagerFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Builds a new injector on each call. Only the class-keyed map carries bindings; the
     * string-keyed map is empty.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * The anonymous Provider returns a new RequestPagerFragmentSubcomponentFactory per get(),
     * bound to the root and to this activity subcomponent through the self-reference field.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RequestsActivity requestsActivityParam) {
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

    /**
     * Sets four values: the dispatching injector, the two BaseActivity fields and
     * RequestsActivity's own RetrofitApiClient. The client is the cached instance, built on first
     * use by a factory handed Context and RestConfManager.
     */
    private RequestsActivity injectRequestsActivity(RequestsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      RequestsActivity_MembersInjector.injectApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  // The root's requestsActivitySubcomponentFactoryProvider creates this factory on demand. Each
  // create() gives one RequestsActivity instance its own subcomponent.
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

  // The subcomponent that RequestsActivity's injector returns for a RequestPagerFragment. It holds
  // the root and the parent activity subcomponent.
  private static final class RequestPagerFragmentSubcomponentImpl implements RequestPagerFragmentBuilder_BindEmmRegistrationInfoFragment.RequestPagerFragmentSubcomponent {
    private final RequestPagerFragmentSubcomponentImpl requestPagerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final RequestsActivitySubcomponentImpl requestsActivitySubcomponentImpl;

    private RequestPagerFragmentSubcomponentImpl(
        AppComponentImpl appComponentImpl,
        RequestsActivitySubcomponentImpl requestsActivitySubcomponentImplParam,
        RequestPagerFragment requestPagerFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.requestsActivitySubcomponentImpl = requestsActivitySubcomponentImplParam;
    }

    @Override
    public void inject(RequestPagerFragment instance) {
    }
  }

  // RequestsActivitySubcomponentImpl's provider builds this factory and passes that activity
  // subcomponent as the parent.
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
      // Throws NullPointerException for a null fragment. Otherwise it returns a new Impl tied to
      // the stored root and parent.
      Preconditions.checkNotNull(instance);
      return new RequestPagerFragmentSubcomponentImpl(appComponentImpl, requestsActivitySubcomponentImpl, instance);
    }
  }

  // Per-receiver subcomponent for ReportProblemReceiver. Its only state is the root reference.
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
     * Sets six values, including JobSchedulerHelper, whose factory needs Context and
     * RestConfManager. If no earlier injection has asked for it, this get() creates it and caches
     * it for every later holder.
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

  // Created per lookup by the root provider. create() null-checks the receiver before building the
  // Impl.
  private static final class ReportProblemReceiverSubcomponentFactory implements ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ReportProblemReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindReportProblemReceiver.ReportProblemReceiverSubcomponent create(
        ReportProblemReceiver instance) {
      Preconditions.checkNotNull(instance);
      return new ReportProblemReceiverSubcomponentImpl(appComponentImpl, instance);
    }
  }

  // Per-fragment subcomponent for RecoveryOptionsFragment, holding the root and the
  // RecoveryActivity subcomponent it was created under.
  private static final class RecoveryOptionsFragmentSubcomponentImpl implements RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent {
    private final RecoveryOptionsFragmentSubcomponentImpl recoveryOptionsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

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
     * Makes seven setter calls: the inherited ConfManager plus six of the fragment's own.
     * ConfManager comes twice from one cached provider, so both fields hold one object.
     * LocationsHelper is created on first use by a factory handed LogToServer, JobSchedulerHelper
     * and RestConfManager.
     */
    private RecoveryOptionsFragment injectRecoveryOptionsFragment(RecoveryOptionsFragment instance) {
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

  // Only RecoveryActivitySubcomponentImpl's provider creates this factory, so
  // RecoveryOptionsFragment is injectable only within a recovery activity's injector.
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
      Preconditions.checkNotNull(instance);
      return new RecoveryOptionsFragmentSubcomponentImpl(appComponentImpl, recoveryActivitySubcomponentImpl, instance);
    }
  }

  // The root's recoveryActivitySubcomponentFactoryProvider makes this factory on each lookup. Each
  // create() builds a new RecoveryActivitySubcomponentImpl with three fresh fragment providers.
  private static final class RecoveryActivitySubcomponentFactory implements ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private RecoveryActivitySubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent create(RecoveryActivity recoveryActivityParam) {
      // Rejects a null activity with NullPointerException before any fragment providers are
      // created.
      Preconditions.checkNotNull(recoveryActivityParam);

      return new RecoveryActivitySubcomponentImpl(appComponentImpl, recoveryActivityParam);
    }

  }

  // Subcomponent for one RecoveryActivity. It owns three fragment-factory providers and builds an
  // injector that adds those three fragment classes to the app-wide entries.
  private static final class RecoveryActivitySubcomponentImpl implements ActivityBuilder_BindRecoveryActivity.RecoveryActivitySubcomponent {
    /**
     * This field and the two that follow stay null until initialize() runs. The map method reads
     * all three, so initialize() has to finish first.
     */
    private Provider<RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent.Factory> frpCredentialsFragmentSubcomponentFactoryProvider;

    private Provider<RecoveryFragmentBuilder_BindRecoveryOptionsFragment.RecoveryOptionsFragmentSubcomponent.Factory> recoveryOptionsFragmentSubcomponentFactoryProvider;

    private Provider<RecoveryFragmentBuilder_BindWipeDeviceConfirmDialogFragment.WipeDeviceConfirmDialogFragmentSubcomponent.Factory> wipeDeviceConfirmDialogFragmentSubcomponentFactoryProvider;

    /**
     * Passed by the anonymous Providers to each fragment factory. Inside those Providers, plain
     * this would name the Provider, not this subcomponent.
     */
    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Stores the root, then runs initialize() while still in the constructor, so create() never
     * returns a subcomponent whose fragment providers are unset.
     */
    private RecoveryActivitySubcomponentImpl(AppComponentImpl appComponentImplParam,
        RecoveryActivity recoveryActivityParam) {
      this.appComponentImpl = appComponentImplParam;

      initialize(recoveryActivityParam);

    }

    /**
     * Builds a new map and injector on every call. The map includes the three recovery fragments
     * beside the app-wide entries.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Holds 36 entries: the 33 app-level receivers, services, activities and the content provider,
     * plus this activity's 3 fragments. The size is only a capacity hint, so adding an entry
     * without updating it still works. A duplicate class key makes build() throw
     * IllegalArgumentException. A class with no entry cannot be injected through this injector.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(36).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(FrpCredentialsFragment.class, (Provider) frpCredentialsFragmentSubcomponentFactoryProvider).put(RecoveryOptionsFragment.class, (Provider) recoveryOptionsFragmentSubcomponentFactoryProvider).put(WipeDeviceConfirmDialogFragment.class, (Provider) wipeDeviceConfirmDialogFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Each of the three anonymous Providers returns a new factory on every get(), bound to the
     * root and this activity subcomponent. None is cached, and each factory keeps only two
     * references.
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
     * Only the dispatching injector is set on the activity, so the activity itself receives no
     * app-wide object here. Its three fragments get their values when they are injected through
     * that injector.
     */
    private RecoveryActivity injectRecoveryActivity(RecoveryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

  }

  // Made per lookup by the root provider. It stores the root so that each
  // PackageManagerEventsReceiver gets a subcomponent reading the same cached bindings.
  private static final class PackageManagerEventsReceiverSubcomponentFactory implements ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private PackageManagerEventsReceiverSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }

    @Override
    public ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent create(PackageManagerEventsReceiver packageManagerEventsReceiverParam) {
      // A null receiver is rejected with NullPointerException before the Impl is constructed.
      Preconditions.checkNotNull(packageManagerEventsReceiverParam);

      return new PackageManagerEventsReceiverSubcomponentImpl(appComponentImpl, packageManagerEventsReceiverParam);
    }

  }

  // Per-receiver subcomponent for package-manager events, holding only the root reference.
  private static final class PackageManagerEventsReceiverSubcomponentImpl implements ReceiverBuilder_BindPackageManagerEventsReceiver.PackageManagerEventsReceiverSubcomponent {
    private final PackageManagerEventsReceiverSubcomponentImpl packageManagerEventsReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private PackageManagerEventsReceiverSubcomponentImpl(AppComponentImpl appComponentImplParam,
        PackageManagerEventsReceiver packageManagerEventsReceiverParam) {
      this.appComponentImpl = appComponentImplParam;


    }

    @Override
    public void inject(PackageManagerEventsReceiver packageManagerEventsReceiverParam) {
      injectPackageManagerEventsReceiver(packageManagerEventsReceiverParam);
    }

    /**
     * Sets six values. Each is a shared instance, so any state this receiver changes on the
     * AppsManager, SyncRequestsManager or others is visible to every other component holding them.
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

  // The root's notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider creates
  // this factory on each lookup.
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

  // Per-receiver subcomponent whose injection needs nothing but the root.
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
     * Sets only ConfManager. Its factory is given just the module, so this injection never starts
     * the Context, DAO or SyncRequestsManager chain.
     */
    private NotificationDisableDebugModeBroadcastReceiver injectNotificationDisableDebugModeBroadcastReceiver(
        NotificationDisableDebugModeBroadcastReceiver instance) {
      NotificationDisableDebugModeBroadcastReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }

  }

  // The root provider creates this per lookup. It binds PackageReplacedReceiver instances to the
  // root only.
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

  // Per-receiver subcomponent for PackageReplacedReceiver, holding the root reference.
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
     * All eight setters belong to AbstractStartupReceiver_MembersInjector, so every field set here
     * is declared on that supertype. BootUpReceiver and AbstractStartupReceiver get the same eight
     * values in the same order.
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

  // Per-fragment subcomponent for PlayIsNotEnabledFragment under a BaseFragmentActivity, holding
  // the root and that parent.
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
     * Sets the inherited ConfManager, then RestConfManager through injectMRestConfManager.
     * ContactInfoFragment, DpcIsNotDeviceOwnerFragment and AboutInfoFragment receive exactly this
     * pair from the same providers.
     */
    private PlayIsNotEnabledFragment injectPlayIsNotEnabledFragment(PlayIsNotEnabledFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      PlayIsNotEnabledFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }

  }

  // BaseFragmentActivitySubcomponentImpl's provider creates this factory, which keeps both the
  // root and that activity subcomponent.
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
      // Throws NullPointerException for a null fragment. Otherwise it creates the Impl with the
      // stored root and parent.
      Preconditions.checkNotNull(playIsNotEnabledFragmentParam);

      return new PlayIsNotEnabledFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, playIsNotEnabledFragmentParam);
    }

  }

  // Per-activity subcomponent for MainActivity. Its injector adds one fragment factory, for
  // EmmRegistrationInfoFragment, to the app-wide entries.
  private static final class MainActivitySubcomponentImpl implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent {
    /**
     * Null until initialize(). The anonymous Provider assigned there creates an
     * EmmRegistrationInfoFragmentSubcomponentFactory bound to this subcomponent on every get().
     */
    private Provider<MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory> emmRegistrationInfoFragmentSubcomponentFactoryProvider;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Stores the root and runs initialize() at once, so the fragment provider is set before the
     * factory hands this object out.
     */
    private MainActivitySubcomponentImpl(final AppComponentImpl appComponentImpl, MainActivity mainActivity) {
      this.appComponentImpl = appComponentImpl;
      initialize(mainActivity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Builds the class-keyed table that the dispatching injector searches for every child that
      // MainActivity injects. There are 34 entries, one per put call; the expected size of 34 only
      // presizes the builder and does not limit it. ImmutableMap rejects a duplicate key when
      // build() runs, so binding the same class twice fails here rather than silently replacing
      // the first entry. The raw Provider casts are needed because each field is typed to its own
      // Factory subtype, and Java generics will not widen Provider<X> to
      // Provider<AndroidInjector.Factory<?>>. All entries come from the app component except the
      // last one, which is this subcomponent's own fragment factory. That is why
      // EmmRegistrationInfoFragment resolves only through a MainActivity injector.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(34).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(EmmRegistrationInfoFragment.class, (Provider) emmRegistrationInfoFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Each call builds a fresh map and DispatchingAndroidInjector. The string-keyed map passed in
     * is empty.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the single fragment-factory provider, passing the root and the
     * mainActivitySubcomponentImpl self field to each factory it creates.
     */
    private void initialize(final MainActivity mainActivity) {
      this.emmRegistrationInfoFragmentSubcomponentFactoryProvider = new Provider<MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory>() {
        @Override
        public MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory get() {
          return new EmmRegistrationInfoFragmentSubcomponentFactory(appComponentImpl, mainActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Sets seven values: the dispatching injector, two BaseActivity fields and four MainActivity
     * fields. The injector is built for this call, so a new MainActivity instance gets a new map
     * and injector, while every manager it receives is the shared cached one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      MainActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      MainActivity_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      MainActivity_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      MainActivity_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  // The root's mainActivitySubcomponentFactoryProvider makes this factory on each lookup. create()
  // gives each MainActivity instance its own subcomponent.
  private static final class MainActivitySubcomponentFactory implements ActivityBuilder_BindMainActivity.MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindMainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      // A null activity fails here with NullPointerException, before any map or fragment provider
      // is built.
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Per-receiver subcomponent for LtmNotificationDisableReceiver, holding the root.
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

    /**
     * Sets five values. If this receiver is the first to need RetrofitApiClient, the get() here
     * builds it from Context and RestConfManager. Every later holder shares that same client.
     */
    private LtmNotificationDisableReceiver injectLtmNotificationDisableReceiver(LtmNotificationDisableReceiver instance) {
      LtmNotificationDisableReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      LtmNotificationDisableReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      return instance;
    }
  }

  // Created on each lookup by the root provider, holding only the root.
  private static final class LtmNotificationDisableReceiverSubcomponentFactory implements ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private LtmNotificationDisableReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindLtmNotificationDisableReceiver.LtmNotificationDisableReceiverSubcomponent create(LtmNotificationDisableReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new LtmNotificationDisableReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Per-receiver subcomponent for LoggingReceiver, holding the root.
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

    /**
     * Sets only LogToServer. Its factory holds SyncRequestsManager and the log-entries DAO, and
     * SyncRequestsManager's factory holds the sync-request DAO and JobSchedulerHelper, so a first
     * get here reaches that whole chain.
     */
    private LoggingReceiver injectLoggingReceiver(LoggingReceiver instance) {
      LoggingReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  // The root provider makes this per lookup. create() rejects a null LoggingReceiver before
  // building the Impl.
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

  // Per-receiver subcomponent for MemoryDeviceAlarmReceiver, holding the root.
  private static final class MemoryDeviceAlarmReceiverSubcomponentImpl implements ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent {
    private final MemoryDeviceAlarmReceiverSubcomponentImpl memoryDeviceAlarmReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MemoryDeviceAlarmReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        MemoryDeviceAlarmReceiver memoryDeviceAlarmReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(MemoryDeviceAlarmReceiver arg0) {
      injectMemoryDeviceAlarmReceiver(arg0);
    }

    /**
     * Sets the same single LogToServer field as LoggingReceiver, so both receivers hold the one
     * logger object the root caches.
     */
    private MemoryDeviceAlarmReceiver injectMemoryDeviceAlarmReceiver(MemoryDeviceAlarmReceiver instance) {
      MemoryDeviceAlarmReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  // Created per lookup by the root provider. It null-checks the receiver and returns a new Impl.
  private static final class MemoryDeviceAlarmReceiverSubcomponentFactory implements ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MemoryDeviceAlarmReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent create(MemoryDeviceAlarmReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new MemoryDeviceAlarmReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Per-receiver subcomponent for LocationReceiver, holding the root.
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

    /**
     * injectDb receives the GeolocationDao, a cached object from DbModule and Context. The same
     * provider is handed to GcmMessageProcessing's factory, so both work against one DAO instance.
     */
    private LocationReceiver injectLocationReceiver(LocationReceiver instance) {
      LocationReceiver_MembersInjector.injectDb(instance, appComponentImpl.providesGeolocationDaoProvider.get());
      LocationReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  // Built by the root provider on each lookup. create() throws NullPointerException for a null
  // receiver.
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

  // Per-activity subcomponent for LauncherActivity. Unlike the other activity subcomponents, it
  // builds no DispatchingAndroidInjector.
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

    /**
     * Sets only RestConfManager. No class map is assembled on this path, so injecting a
     * LauncherActivity costs one cached lookup.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      LauncherActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // The root's launcherActivitySubcomponentFactoryProvider creates this factory on each lookup.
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

  // Per-receiver subcomponent for KnoxLicenseReceiver, holding the root.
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

    /**
     * Sets five values. RestConfManager arrives through injectMRestConfManager but comes from the
     * same cached provider as every other RestConfManager setter in the file.
     */
    private KnoxLicenseReceiver injectKnoxLicenseReceiver(KnoxLicenseReceiver instance) {
      KnoxLicenseReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      KnoxLicenseReceiver_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // Created per lookup by the root provider. It holds only the root.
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

  // Per-receiver subcomponent for InstallReceiver, holding the root.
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

    /**
     * Sets AppsManager and ConfManager. The two bindings share no provider, so creating
     * ConfManager never starts the AppsManager chain, and the reverse holds too.
     */
    private InstallReceiver injectInstallReceiver(InstallReceiver instance) {
      InstallReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      InstallReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  // The root provider makes this per lookup. A null InstallReceiver is rejected with
  // NullPointerException in create().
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

  // Per-service subcomponent for GcmControlApiListenerService, holding the root.
  private static final class GcmControlApiListenerServiceSubcomponentImpl implements ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent {
    private final GcmControlApiListenerServiceSubcomponentImpl gcmControlApiListenerServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private GcmControlApiListenerServiceSubcomponentImpl(AppComponentImpl appComponentImpl,
        GcmControlApiListenerService serviceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(GcmControlApiListenerService service) {
      injectGcmControlApiListenerService(service);
    }

    /**
     * Sets five values. If GcmMessageProcessing is not cached yet, its get() draws on the ten
     * providers its factory was given, so the first injection of this service can create most
     * app-wide objects at once. GcmMessageDao is a separate DbModule binding.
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

  // Created per lookup by the root's gcmControlApiListenerServiceSubcomponentFactoryProvider.
  private static final class GcmControlApiListenerServiceSubcomponentFactory implements ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private GcmControlApiListenerServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ServiceBuilder_BindGcmControlApiListenerService.GcmControlApiListenerServiceSubcomponent create(
        GcmControlApiListenerService service) {
      Preconditions.checkNotNull(service);
      return new GcmControlApiListenerServiceSubcomponentImpl(appComponentImpl, service);
    }
  }

  // Per-fragment subcomponent for FrpCredentialsFragment under a RecoveryActivity, holding the
  // root and that parent.
  private static final class FrpCredentialsFragmentSubcomponentImpl implements RecoveryFragmentBuilder_BindFrpCredentialsFragment.FrpCredentialsFragmentSubcomponent {
    private final FrpCredentialsFragmentSubcomponentImpl frpCredentialsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final RecoveryActivitySubcomponentImpl recoveryActivitySubcomponentImpl;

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

    /**
     * Sets only the inherited ConfManager. AboutInfoTabFragment, FirewallAccessLogFragment and
     * AbstractMainFragment receive this same single value.
     */
    private FrpCredentialsFragment injectFrpCredentialsFragment(FrpCredentialsFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  // Only RecoveryActivitySubcomponentImpl's provider creates this factory, passing that activity
  // subcomponent as the parent.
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
      Preconditions.checkNotNull(fragment);
      return new FrpCredentialsFragmentSubcomponentImpl(appComponentImpl, recoveryActivitySubcomponentImpl, fragment);
    }
  }

  // Per-service subcomponent for FirewallTesterIpcService, holding the root.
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

    /**
     * Sets a single RestConfManager, whose factory is given only the module, so this injection
     * creates nothing beyond that one object.
     */
    private FirewallTesterIpcService injectFirewallTesterIpcService(
        FirewallTesterIpcService instance) {
      FirewallTesterIpcService_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // Created per lookup by the root provider. create() throws NullPointerException for a null
  // service.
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

  // Per-service subcomponent for FirewallService, holding the root.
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
     * Sets the same eight kinds of object as the startup receivers, in a different order. Order
     * does not change the values, because each comes from its own cached provider.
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

  // The root's firewallServiceSubcomponentFactoryProvider creates this factory on each lookup.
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

  // Per-fragment subcomponent for FirewallAccessLogFragment, holding the root and the
  // FirewallAccessLogActivity subcomponent it came from.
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

    /**
     * Sets one value, the inherited ConfManager, from the root's cached provider.
     */
    private FirewallAccessLogFragment injectFirewallAccessLogFragment(
        FirewallAccessLogFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  // Only FirewallAccessLogActivitySubcomponentImpl's provider creates this factory, so the
  // fragment is injectable only inside that activity's injector.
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

  // Per-activity subcomponent for FirewallAccessLogActivity. Its injector adds
  // FirewallAccessLogFragment to the app-wide entries.
  private static final class FirewallAccessLogActivitySubcomponentImpl implements ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent {
    /**
     * Null until initialize(). The map method puts it under FirewallAccessLogFragment.class, where
     * a null value would make put throw.
     */
    private Provider<FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory> firewallAccessLogFragmentSubcomponentFactoryProvider;

    private final FirewallAccessLogActivitySubcomponentImpl firewallAccessLogActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Stores the root, then runs initialize(), so the fragment provider exists before create()
     * returns this subcomponent.
     */
    private FirewallAccessLogActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        FirewallAccessLogActivity activityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(activityParam);
    }

    // App-wide injector factories plus the fragment factory of this activity.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The expected size of 34 matches the entries below: 33 app-wide factories plus this
      // activity's one fragment factory. ImmutableMap.Builder throws on build() if a class key is
      // added twice, so a target must appear once only.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(34)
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
          .put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider)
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
     * Each call produces a new map and injector. Only the class-keyed map carries entries.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the one fragment-factory provider. Its get() makes a new factory each time, with no
     * caching.
     */
    private void initialize(final FirewallAccessLogActivity activityParam) {
      this.firewallAccessLogFragmentSubcomponentFactoryProvider = new Provider<FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory>() {
        @Override
        public FirewallFragmentBuilder_BindFirewallAccessLogFragment.FirewallAccessLogFragmentSubcomponent.Factory get(
            ) {
          // Qualified with the outer class name because plain this inside the anonymous Provider
          // names the Provider. The values are the same root and self reference that other
          // activities pass unqualified.
          return new FirewallAccessLogFragmentSubcomponentFactory(FirewallAccessLogActivitySubcomponentImpl.this.appComponentImpl, FirewallAccessLogActivitySubcomponentImpl.this.firewallAccessLogActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(FirewallAccessLogActivity activity) {
      injectFirewallAccessLogActivity(activity);
    }

    /**
     * Sets the same three supertype values as TermsAcceptActivity: the dispatching injector,
     * GcmMessageProcessing and GcmMessageDao.
     */
    private FirewallAccessLogActivity injectFirewallAccessLogActivity(
        FirewallAccessLogActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      return instance;
    }
  }

  // The root provider makes this factory per lookup. Each create() yields a new activity
  // subcomponent with its own fragment provider.
  private static final class FirewallAccessLogActivitySubcomponentFactory implements ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FirewallAccessLogActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindFirewallAccessLogActivity.FirewallAccessLogActivitySubcomponent create(
        FirewallAccessLogActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FirewallAccessLogActivitySubcomponentImpl(appComponentImpl, activity);
    }
  }

  // Per-fragment subcomponent for EmmRegistrationInfoFragment under MainActivity, holding the root
  // and that parent.
  private static final class EmmRegistrationInfoFragmentSubcomponentImpl implements MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent {
    private final EmmRegistrationInfoFragmentSubcomponentImpl emmRegistrationInfoFragmentSubcomponentImpl = this;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AppComponentImpl appComponentImpl;

    private EmmRegistrationInfoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        EmmRegistrationInfoFragment emmRegistrationInfoFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(EmmRegistrationInfoFragment fragment) {
      injectEmmRegistrationInfoFragment(fragment);
    }

    /**
     * Sets six values. ConfManager is set twice, through AbstractMainFragment's injector and
     * through injectMConfManager, both from one cached provider. AccountsManager is created on
     * first use by a factory handed Context and SyncRequestsManager.
     */
    private EmmRegistrationInfoFragment injectEmmRegistrationInfoFragment(
        EmmRegistrationInfoFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectMConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectAccountManager(instance, appComponentImpl.provideAccountManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  // Only MainActivitySubcomponentImpl's provider creates this factory, passing that activity
  // subcomponent as the parent.
  private static final class EmmRegistrationInfoFragmentSubcomponentFactory implements MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private EmmRegistrationInfoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent create(
        EmmRegistrationInfoFragment emmRegistrationInfoFragment) {
      Preconditions.checkNotNull(emmRegistrationInfoFragment);
      return new EmmRegistrationInfoFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, emmRegistrationInfoFragment);
    }
  }

  // Per-fragment subcomponent for EmmActivationFragment under a BaseFragmentActivity.
  private static final class EmmActivationFragmentSubcomponentImpl implements BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent {
    private final EmmActivationFragmentSubcomponentImpl emmActivationFragmentSubcomponentImpl = this;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private final AppComponentImpl appComponentImpl;

    private EmmActivationFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        EmmActivationFragment emmActivationFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public void inject(EmmActivationFragment emmActivationFragment) {
      injectEmmActivationFragment(emmActivationFragment);
    }

    /**
     * Sets four values. RetrofitApiClient and SyncRequestsManager both reach Context and
     * RestConfManager, the latter through JobSchedulerHelper, so creating either one first builds
     * parts the other then reuses.
     */
    private EmmActivationFragment injectEmmActivationFragment(EmmActivationFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      EmmActivationFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      EmmActivationFragment_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      EmmActivationFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // BaseFragmentActivitySubcomponentImpl's provider creates this factory, binding it to that
  // activity subcomponent.
  private static final class EmmActivationFragmentSubcomponentFactory implements BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private EmmActivationFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent create(
        EmmActivationFragment emmActivationFragment) {
      Preconditions.checkNotNull(emmActivationFragment);
      return new EmmActivationFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, emmActivationFragment);
    }
  }

  // Per-fragment subcomponent for DpcIsNotDeviceOwnerFragment under a BaseFragmentActivity.
  private static final class DpcIsNotDeviceOwnerFragmentSubcomponentImpl implements BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent {
    private final DpcIsNotDeviceOwnerFragmentSubcomponentImpl dpcIsNotDeviceOwnerFragmentSubcomponentImpl = this;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private final AppComponentImpl appComponentImpl;

    private DpcIsNotDeviceOwnerFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        DpcIsNotDeviceOwnerFragment dpcIsNotDeviceOwnerFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public void inject(DpcIsNotDeviceOwnerFragment dpcIsNotDeviceOwnerFragment) {
      injectDpcIsNotDeviceOwnerFragment(dpcIsNotDeviceOwnerFragment);
    }

    /**
     * Sets the ConfManager and RestConfManager pair shared with the other small
     * BaseFragmentActivity fragments.
     */
    private DpcIsNotDeviceOwnerFragment injectDpcIsNotDeviceOwnerFragment(
        DpcIsNotDeviceOwnerFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      DpcIsNotDeviceOwnerFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // Created by BaseFragmentActivitySubcomponentImpl's provider. create() rejects a null fragment
  // with NullPointerException.
  private static final class DpcIsNotDeviceOwnerFragmentSubcomponentFactory implements BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private DpcIsNotDeviceOwnerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent create(
        DpcIsNotDeviceOwnerFragment dpcIsNotDeviceOwnerFragment) {
      Preconditions.checkNotNull(dpcIsNotDeviceOwnerFragment);
      return new DpcIsNotDeviceOwnerFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, dpcIsNotDeviceOwnerFragment);
    }
  }

  // Per-receiver subcomponent for DownloadReceiver, holding the root.
  private static final class DownloadReceiverSubcomponentImpl implements ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent {
    private final DownloadReceiverSubcomponentImpl downloadReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private DownloadReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        DownloadReceiver downloadReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(DownloadReceiver downloadReceiver) {
      injectDownloadReceiver(downloadReceiver);
    }

    /**
     * Sets only AppsManager, the instance also used by the install, uninstall and scheduling
     * receivers.
     */
    private DownloadReceiver injectDownloadReceiver(DownloadReceiver instance) {
      DownloadReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  // The root's downloadReceiverSubcomponentFactoryProvider makes this factory on each lookup.
  private static final class DownloadReceiverSubcomponentFactory implements ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DownloadReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent create(
        DownloadReceiver downloadReceiver) {
      Preconditions.checkNotNull(downloadReceiver);
      return new DownloadReceiverSubcomponentImpl(appComponentImpl, downloadReceiver);
    }
  }

  // Per-fragment subcomponent for DebugOptionsFragment under a BaseFragmentActivity.
  private static final class DebugOptionsFragmentSubcomponentImpl implements BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent {
    private final DebugOptionsFragmentSubcomponentImpl debugOptionsFragmentSubcomponentImpl = this;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private final AppComponentImpl appComponentImpl;

    private DebugOptionsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        DebugOptionsFragment debugOptionsFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public void inject(DebugOptionsFragment debugOptionsFragment) {
      injectDebugOptionsFragment(debugOptionsFragment);
    }

    /**
     * Sets seven values, the widest fragment injection in the BaseFragmentActivity group. Every
     * one is an app-wide shared object, so actions taken through them act on the same managers
     * that services and receivers use.
     */
    private DebugOptionsFragment injectDebugOptionsFragment(DebugOptionsFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      DebugOptionsFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      DebugOptionsFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      DebugOptionsFragment_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      DebugOptionsFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      DebugOptionsFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      DebugOptionsFragment_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  // Built by BaseFragmentActivitySubcomponentImpl's provider, which passes the root and that
  // activity subcomponent.
  private static final class DebugOptionsFragmentSubcomponentFactory implements BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private DebugOptionsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent create(
        DebugOptionsFragment debugOptionsFragment) {
      Preconditions.checkNotNull(debugOptionsFragment);
      return new DebugOptionsFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, debugOptionsFragment);
    }
  }

  // Per-fragment subcomponent for ContactInfoFragment under a BaseFragmentActivity.
  private static final class ContactInfoFragmentSubcomponentImpl implements BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent {
    private final ContactInfoFragmentSubcomponentImpl contactInfoFragmentSubcomponentImpl = this;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private final AppComponentImpl appComponentImpl;

    private ContactInfoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        ContactInfoFragment contactInfoFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public void inject(ContactInfoFragment contactInfoFragment) {
      injectContactInfoFragment(contactInfoFragment);
    }

    /**
     * Sets the inherited ConfManager first, then RestConfManager through injectMRestConfManager,
     * both cached app-wide.
     */
    private ContactInfoFragment injectContactInfoFragment(ContactInfoFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ContactInfoFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // Created by BaseFragmentActivitySubcomponentImpl's provider on each lookup of
  // ContactInfoFragment.class.
  private static final class ContactInfoFragmentSubcomponentFactory implements BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private ContactInfoFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent create(
        ContactInfoFragment contactInfoFragment) {
      Preconditions.checkNotNull(contactInfoFragment);
      return new ContactInfoFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, contactInfoFragment);
    }
  }

  // Per-instance subcomponent for ConnectAppContentProvider, reached through a class-map entry,
  // holding the root.
  private static final class ConnectAppContentProviderSubcomponentImpl implements ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent {
    private final ConnectAppContentProviderSubcomponentImpl connectAppContentProviderSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ConnectAppContentProviderSubcomponentImpl(AppComponentImpl appComponentImpl,
        ConnectAppContentProvider connectAppContentProvider) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ConnectAppContentProvider connectAppContentProvider) {
      injectConnectAppContentProvider(connectAppContentProvider);
    }

    /**
     * Sets RestConfManager and LogToServer, the same pair that
     * AppComponentImpl.injectConnectAppContentProvider sets from the same providers. Either route
     * leaves the content provider with identical objects.
     */
    private ConnectAppContentProvider injectConnectAppContentProvider(
        ConnectAppContentProvider instance) {
      ConnectAppContentProvider_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      ConnectAppContentProvider_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  // The root's connectAppContentProviderSubcomponentFactoryProvider makes this factory on each
  // lookup.
  private static final class ConnectAppContentProviderSubcomponentFactory implements ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ConnectAppContentProviderSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ContentProviderBuilder_BindSerialNumberContentProvider.ConnectAppContentProviderSubcomponent create(
        ConnectAppContentProvider connectAppContentProvider) {
      Preconditions.checkNotNull(connectAppContentProvider);
      return new ConnectAppContentProviderSubcomponentImpl(appComponentImpl, connectAppContentProvider);
    }
  }

  // Per-receiver subcomponent for BootUpReceiver, holding the root.
  private static final class BootUpReceiverSubcomponentImpl implements ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent {
    private final BootUpReceiverSubcomponentImpl bootUpReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private BootUpReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        BootUpReceiver bootUpReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(BootUpReceiver bootUpReceiver) {
      injectBootUpReceiver(bootUpReceiver);
    }

    /**
     * Example: when the application injector receives a BootUpReceiver, it finds
     * BootUpReceiver.class in its map and calls the root provider's get() for a new
     * BootUpReceiverSubcomponentFactory. create() then builds this Impl, and inject() arrives here
     * to set eight supertype fields.
     */
    private BootUpReceiver injectBootUpReceiver(BootUpReceiver instance) {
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

  // Created per lookup by the root provider. create() throws NullPointerException for a null
  // receiver.
  private static final class BootUpReceiverSubcomponentFactory implements ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BootUpReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindBootUpReceiver.BootUpReceiverSubcomponent create(
        BootUpReceiver bootUpReceiver) {
      Preconditions.checkNotNull(bootUpReceiver);
      return new BootUpReceiverSubcomponentImpl(appComponentImpl, bootUpReceiver);
    }
  }

  /**
   * Injects one BaseFragmentActivity, and also supplies the factories its fragments use to inject
   * themselves.
   *
   * Holds one factory provider per fragment type shown on this activity. The fragment subcomponent
   * factories below take this object as their parent.
   */
  private static final class BaseFragmentActivitySubcomponentImpl implements ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent {
    /**
     * Root reference. The ten fragment factories made in initialize() receive it together with
     * this subcomponent.
     */
    private final AppComponentImpl appComponentImpl;


    /**
     * Passed by the ten anonymous Providers in initialize() to each fragment factory. Inside those
     * Providers, plain this would name the Provider.
     */
    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl = this;

    /**
     * First of ten fragment-factory provider fields, one per fragment class in this activity's
     * map. All ten stay null until initialize() runs.
     */
    private Provider<BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent.Factory> activateDpcFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent.Factory> syncRequestsFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent.Factory> abstractMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent.Factory> contactInfoFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent.Factory> emmActivationFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent.Factory> playIsNotEnabledFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent.Factory> aboutInfoFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent.Factory> debugOptionsFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent.Factory> aboutInfoTabFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent.Factory> dpcIsNotDeviceOwnerFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize() before returning, so every one of the ten provider fields is set by the
     * time create() hands this subcomponent out.
     */
    private BaseFragmentActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivity baseFragmentActivityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(baseFragmentActivityParam);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Holds 43 entries: 33 factories shared from the app component (receivers, services,
      // activities, the content provider) plus the 10 fragment factories owned by this
      // subcomponent. The map is rebuilt on every call. The raw (Provider) casts are needed
      // because a Provider of a specific subcomponent Factory is not a
      // Provider<AndroidInjector.Factory<?>> under Java generics. Each key must appear once, or
      // ImmutableMap's build() throws IllegalArgumentException. Every value must be non-null,
      // since ImmutableMap rejects nulls, so initialize() has to have run first.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(43).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(ActivateDpcFragment.class, (Provider) activateDpcFragmentSubcomponentFactoryProvider).put(SyncRequestsFragment.class, (Provider) syncRequestsFragmentSubcomponentFactoryProvider).put(AbstractMainFragment.class, (Provider) abstractMainFragmentSubcomponentFactoryProvider).put(ContactInfoFragment.class, (Provider) contactInfoFragmentSubcomponentFactoryProvider).put(EmmActivationFragment.class, (Provider) emmActivationFragmentSubcomponentFactoryProvider).put(PlayIsNotEnabledFragment.class, (Provider) playIsNotEnabledFragmentSubcomponentFactoryProvider).put(AboutInfoFragment.class, (Provider) aboutInfoFragmentSubcomponentFactoryProvider).put(DebugOptionsFragment.class, (Provider) debugOptionsFragmentSubcomponentFactoryProvider).put(AboutInfoTabFragment.class, (Provider) aboutInfoTabFragmentSubcomponentFactoryProvider).put(DpcIsNotDeviceOwnerFragment.class, (Provider) dpcIsNotDeviceOwnerFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Builds a fresh map and injector on each call. Ten fragment bindings sit beside the app-wide
     * entries, and the string-keyed map is empty.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Creates ten anonymous Providers, one per fragment type. Each get() makes a new factory bound
     * to this activity subcomponent, and nothing is cached at this level. The cost stays small,
     * since each factory holds only two references.
     */
    private void initialize(final BaseFragmentActivity baseFragmentActivityParam) {
      this.activateDpcFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent.Factory get() {
          return new ActivateDpcFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.syncRequestsFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindSyncRequestsFragmentFragment.SyncRequestsFragmentSubcomponent.Factory get() {
          return new SyncRequestsFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.abstractMainFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent.Factory get() {
          return new AbstractMainFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.contactInfoFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindContactInfoFragment.ContactInfoFragmentSubcomponent.Factory get() {
          return new ContactInfoFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.emmActivationFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindEmmActivationFragment.EmmActivationFragmentSubcomponent.Factory get() {
          return new EmmActivationFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.playIsNotEnabledFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindPlayIsNotEnabledFragment.PlayIsNotEnabledFragmentSubcomponent.Factory get() {
          return new PlayIsNotEnabledFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.aboutInfoFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent.Factory get() {
          return new AboutInfoFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.debugOptionsFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindDebugOptionsFragment.DebugOptionsFragmentSubcomponent.Factory get() {
          return new DebugOptionsFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.aboutInfoTabFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent.Factory get() {
          return new AboutInfoTabFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
      this.dpcIsNotDeviceOwnerFragmentSubcomponentFactoryProvider = new Provider<BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent.Factory>() {
        @Override
        public BaseFragmentBuilder_BindDpcIsNotDeviceOwnerFragment.DpcIsNotDeviceOwnerFragmentSubcomponent.Factory get() {
          return new DpcIsNotDeviceOwnerFragmentSubcomponentFactory(appComponentImpl, baseFragmentActivitySubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(BaseFragmentActivity baseFragmentActivity) {
      injectBaseFragmentActivity(baseFragmentActivity);
    }

    /**
     * Sets four values. BaseFragmentActivity's own RestConfManager follows the BaseActivity pair,
     * keeping the supertype-first order used throughout.
     */
    private BaseFragmentActivity injectBaseFragmentActivity(BaseFragmentActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      BaseFragmentActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // The root's baseFragmentActivitySubcomponentFactoryProvider creates this factory on each
  // lookup. Each create() yields a subcomponent with ten fresh fragment providers.
  private static final class BaseFragmentActivitySubcomponentFactory implements ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BaseFragmentActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent create(
        BaseFragmentActivity baseFragmentActivity) {
      Preconditions.checkNotNull(baseFragmentActivity);
      return new BaseFragmentActivitySubcomponentImpl(appComponentImpl, baseFragmentActivity);
    }
  }

  // Per-receiver subcomponent for AuthRequestReceiver, holding the root.
  private static final class AuthRequestReceiverSubcomponentImpl implements ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent {
    private final AppComponentImpl appComponentImpl;


    private final AuthRequestReceiverSubcomponentImpl authRequestReceiverSubcomponentImpl = this;

    private AuthRequestReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        AuthRequestReceiver authRequestReceiverParam) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(AuthRequestReceiver authRequestReceiver) {
      injectAuthRequestReceiver(authRequestReceiver);
    }

    /**
     * Sets only RetrofitApiClient, the cached client built from Context and RestConfManager.
     */
    private AuthRequestReceiver injectAuthRequestReceiver(AuthRequestReceiver instance) {
      AuthRequestReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  // Created per lookup by the root provider. A null AuthRequestReceiver is rejected in create().
  private static final class AuthRequestReceiverSubcomponentFactory implements ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuthRequestReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent create(
        AuthRequestReceiver authRequestReceiver) {
      Preconditions.checkNotNull(authRequestReceiver);
      return new AuthRequestReceiverSubcomponentImpl(appComponentImpl, authRequestReceiver);
    }
  }

  // DaggerAppComponent.AppComponentImpl names the same nested type that the other factories write
  // without the prefix. This factory is made per lookup by the root provider.
  private static final class AppSchedulingAlarmReceiverSubcomponentFactory implements ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private AppSchedulingAlarmReceiverSubcomponentFactory(
        DaggerAppComponent.AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent create(
        AppSchedulingAlarmReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new AppSchedulingAlarmReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Per-receiver subcomponent for AppSchedulingAlarmReceiver, holding the root.
  private static final class AppSchedulingAlarmReceiverSubcomponentImpl implements ReceiverBuilder_BindAppSchedulingAlarmReceiver.AppSchedulingAlarmReceiverSubcomponent {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final AppSchedulingAlarmReceiverSubcomponentImpl appSchedulingAlarmReceiverSubcomponentImpl = this;

    private AppSchedulingAlarmReceiverSubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        AppSchedulingAlarmReceiver arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AppSchedulingAlarmReceiver arg0) {
      injectAppSchedulingAlarmReceiver(arg0);
    }

    /**
     * Sets only AppsManager, shared with the other app-installation receivers.
     */
    private AppSchedulingAlarmReceiver injectAppSchedulingAlarmReceiver(
        AppSchedulingAlarmReceiver instance) {
      AppSchedulingAlarmReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  // The root's approveAppsActivitySubcomponentFactoryProvider makes this factory on each lookup.
  private static final class ApproveAppsActivitySubcomponentFactory implements ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent.Factory {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private ApproveAppsActivitySubcomponentFactory(DaggerAppComponent.AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent create(
        ApproveAppsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ApproveAppsActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Per-activity subcomponent for ApproveAppsActivity. Unlike MainActivity's, it builds no
  // DispatchingAndroidInjector.
  private static final class ApproveAppsActivitySubcomponentImpl implements ActivityBuilder_BindApproveAppsActivity.ApproveAppsActivitySubcomponent {
    private final DaggerAppComponent.AppComponentImpl appComponentImpl;

    private final ApproveAppsActivitySubcomponentImpl approveAppsActivitySubcomponentImpl = this;

    private ApproveAppsActivitySubcomponentImpl(
        DaggerAppComponent.AppComponentImpl appComponentImpl,
        ApproveAppsActivity arg0) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(ApproveAppsActivity arg0) {
      injectApproveAppsActivity(arg0);
    }

    /**
     * Sets seven values straight on the activity, with no class map assembled. Each value is the
     * root's cached instance.
     */
    private ApproveAppsActivity injectApproveAppsActivity(ApproveAppsActivity instance) {
      ApproveAppsActivity_MembersInjector.injectMAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      ApproveAppsActivity_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ApproveAppsActivity_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      ApproveAppsActivity_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      ApproveAppsActivity_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      ApproveAppsActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      ApproveAppsActivity_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Implementation of AppComponent. Each Provider field is assigned once in initialize and has to
   * be assigned before any injection runs through this component.
   *
   * Holds one Provider per application-wide binding. Every injector below, including the nested
   * subcomponents, reads these same fields, so a change here affects all of them.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The anonymous Providers in initialize() pass this field to the factory constructors, because
     * inside those anonymous classes plain this would be the Provider.
     */
    private final DaggerAppComponent.AppComponentImpl appComponentImpl = this;

    /**
     * Built from the Application instance in initialize(). Most DAO and manager factories below
     * are handed this provider, so they all share one cached Context.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Read only by SyncRequestsManager's factory. No injection method in this file sets a
     * SyncRequestDao directly.
     */
    private Provider<SyncRequestDao> provideSyncRequestDaoProvider;

    private Provider<AppsManager> provideAppsManagerProvider;

    private Provider<RetrofitApiClient> provideRetrofitApiClientProvider;

    private Provider<GcmMessageDao> provideGcmMessageDaoProvider;

    /**
     * ConfManager and the RestConfManager on the next field are separate bindings. Both factories
     * are given only the module.
     */
    private Provider<ConfManager> provideConfManagerProvider;

    private Provider<RestConfManager> provideRestConfManagerProvider;

    private Provider<SyncRequestHelper> syncRequestHelperProvider;

    private Provider<GeolocationDao> providesGeolocationDaoProvider;

    /**
     * Every injectLogToServer and injectLogHelper call in this file reads this provider, so one
     * logger object serves the whole app.
     */
    private Provider<LogToServer> provideRestLogHelperProvider;

    private Provider<LocationsHelper> locationsHelperProvider;

    private Provider<AccountsManager> provideAccountManagerProvider;

    private Provider<SyncRequestsManager> syncRequestsManagerProvider;

    private Provider<GcmMessageProcessing> provideGcmMessageProcessingProvider;

    /**
     * Assigned inside the provideContextProvider statement in initialize(). InstanceFactory wraps
     * the Application itself, so get() always returns that exact object.
     */
    private Provider<Application> applicationProvider;

    private Provider<JobSchedulerHelper> provideJobSchedulerHelperProvider;

    /**
     * Read only by LogToServer's factory, which is the only consumer of log-entry storage wired
     * here.
     */
    private Provider<LogEntriesDao> provideLogEntriesDaoProvider;

    /**
     * Each field from here on holds a Provider whose get() returns a new subcomponent factory
     * bound to this component. These are the values of the class maps built in this file.
     */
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

    private Provider<ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent.Factory> memoryDeviceAlarmReceiverSubcomponentFactoryProvider;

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

    /**
     * Hands all work to initialize(). The module parameters are not kept as fields; only the
     * factories created from them hold them.
     */
    private AppComponentImpl(AppModule appModuleParam, DbModule dbModuleParam,
        Application applicationParam) {
      initialize(appModuleParam, dbModuleParam, applicationParam);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Each entry maps a concrete class to the provider of its subcomponent factory: 18
      // receivers, 5 services, 9 activities and 1 content provider, 33 in all, which matches the
      // expected size. Keys must be unique, since ImmutableMap's build() rejects duplicate keys
      // with IllegalArgumentException. Lookup is by exact class, so a subclass of a listed class
      // needs its own entry. This is why AbstractStartupReceiver and BootUpReceiver, for example,
      // are registered separately. The raw (Provider) casts are needed because generics are
      // invariant: a Provider of a specific Factory type is not a
      // Provider<AndroidInjector.Factory<?>>.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(33).put(DownloadReceiver.class, (Provider) downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) loggingReceiverSubcomponentFactoryProvider).put(MemoryDeviceAlarmReceiver.class, (Provider) memoryDeviceAlarmReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) connectAppContentProviderSubcomponentFactoryProvider).build();
    }

    /**
     * Used only by injectApplication. The Application stores the resulting injector, and
     * receivers, services, activities and the content provider later find their factories through
     * it.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns factory providers first, then the cached bindings in dependency order. Factory
     * providers read fields only when get() runs, so their position does not matter. Binding
     * statements do matter: each factory is handed provider fields as they stand at that moment,
     * and an unassigned field would be passed as null.
     */
    private void initialize(final AppModule appModuleParam, final DbModule dbModuleParam,
        final Application applicationParam) {
      // Not wrapped in DoubleCheck, so each lookup creates a new
      // DownloadReceiverSubcomponentFactory. Every factory provider in this block follows the same
      // pattern.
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
      this.memoryDeviceAlarmReceiverSubcomponentFactoryProvider = new Provider<ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent.Factory>() {
        @Override
        public ReceiverBuilder_BindMemoryDeviceAlarmReceiver.MemoryDeviceAlarmReceiverSubcomponent.Factory get() {
          return new MemoryDeviceAlarmReceiverSubcomponentFactory(appComponentImpl);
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
      // Activity factory providers start here. An activity factory builds a subcomponent that in
      // turn creates its own fragment providers.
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
      // RestConfManager comes first because its factory takes only the module, while
      // JobSchedulerHelper, RetrofitApiClient, AppsManager, LocationsHelper and
      // GcmMessageProcessing are all handed this field below.
      this.provideRestConfManagerProvider =
          DoubleCheck.provider(AppModule_ProvideRestConfManagerFactory.create(appModuleParam));
      // Assigns applicationProvider inside the argument list, so the Application wrapper exists
      // before the Context factory receives it. Context is then cached, so every later DAO and
      // manager shares one Context.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider = InstanceFactory.create(applicationParam)));
      // The sync-request DAO needs the Context provider assigned just above. SyncRequestsManager,
      // a few lines down, needs this DAO.
      this.provideSyncRequestDaoProvider = DoubleCheck.provider(DbModule_ProvideSyncRequestDaoFactory.create(dbModuleParam, provideContextProvider));
    // The log-entries DAO also comes from DbModule and Context. It has to precede LogToServer,
    // which is handed this provider.
    this.provideLogEntriesDaoProvider = DoubleCheck.provider(DbModule_ProvideLogEntriesDaoFactory.create(dbModuleParam, provideContextProvider));
      // JobSchedulerHelper takes Context and RestConfManager, both already set.
      // SyncRequestsManager on the next line needs it.
      this.provideJobSchedulerHelperProvider = DoubleCheck.provider(AppModule_ProvideJobSchedulerHelperFactory.create(appModuleParam, provideContextProvider, provideRestConfManagerProvider));
      // SyncRequestsManager is built from Context, the sync-request DAO and JobSchedulerHelper.
      // LogToServer, AccountsManager, SyncRequestHelper and GcmMessageProcessing below are all
      // handed this provider, so it has to come before them.
      this.syncRequestsManagerProvider = DoubleCheck.provider(SyncRequestsManager_Factory.create(provideContextProvider, provideSyncRequestDaoProvider, provideJobSchedulerHelperProvider));
      // LogToServer takes SyncRequestsManager and the log-entries DAO. Its place after both keeps
      // those providers non-null when they are handed over.
      this.provideRestLogHelperProvider = DoubleCheck.provider(AppModule_ProvideRestLogHelperFactory.create(appModuleParam, syncRequestsManagerProvider, provideLogEntriesDaoProvider));
      // AppsManager takes LogToServer, so it must follow the line above. Context and
      // RestConfManager are already set.
      this.provideAppsManagerProvider = DoubleCheck.provider(AppModule_ProvideAppsManagerFactory.create(appModuleParam, provideContextProvider, provideRestLogHelperProvider, provideRestConfManagerProvider));
      // RetrofitApiClient takes Context and RestConfManager. It only has to precede
      // GcmMessageProcessing.
      this.provideRetrofitApiClientProvider = DoubleCheck.provider(AppModule_ProvideRetrofitApiClientFactory.create(appModuleParam, provideContextProvider, provideRestConfManagerProvider));
      // ConfManager depends on nothing but the module. It only has to come before
      // GcmMessageProcessing, which is handed it.
      this.provideConfManagerProvider = DoubleCheck.provider(AppModule_ProvideConfManagerFactory.create(appModuleParam));
      // The geolocation DAO comes from DbModule and Context. It is read by LocationReceiver and
      // GcmMessageProcessing's factory.
      this.providesGeolocationDaoProvider = DoubleCheck.provider(DbModule_ProvidesGeolocationDaoFactory.create(dbModuleParam, provideContextProvider));
      // LocationsHelper takes LogToServer, JobSchedulerHelper and RestConfManager, all assigned
      // above.
      this.locationsHelperProvider = DoubleCheck.provider(LocationsHelper_Factory.create(provideRestLogHelperProvider, provideJobSchedulerHelperProvider, provideRestConfManagerProvider));
      // Takes ten providers, so it comes after every one of them. Each is passed as a provider,
      // not a value, so nothing is created until the first get().
      this.provideGcmMessageProcessingProvider = DoubleCheck.provider(AppModule_ProvideGcmMessageProcessingFactory.create(appModuleParam, provideContextProvider, provideRestLogHelperProvider, provideRestConfManagerProvider, provideAppsManagerProvider, provideConfManagerProvider, providesGeolocationDaoProvider, provideRetrofitApiClientProvider, syncRequestsManagerProvider, provideJobSchedulerHelperProvider, locationsHelperProvider));
      // The GCM message DAO comes from DbModule and Context. BaseActivity subclasses, the GCM
      // service and the Application receive it.
      this.provideGcmMessageDaoProvider = DoubleCheck.provider(DbModule_ProvideGcmMessageDaoFactory.create(dbModuleParam, provideContextProvider));
      // AccountsManager takes Context and SyncRequestsManager. Only AbstractSyncDelegate,
      // EmmRegistrationInfoFragment and ActivateDpcFragment read it.
      this.provideAccountManagerProvider = DoubleCheck.provider(AppModule_ProvideAccountManagerFactory.create(appModuleParam, provideContextProvider, syncRequestsManagerProvider));
      // SyncRequestHelper takes Context, SyncRequestsManager and JobSchedulerHelper. Only
      // SyncJobService and SyncAppService read it.
      this.syncRequestHelperProvider = DoubleCheck.provider(SyncRequestHelper_Factory.create(provideContextProvider, syncRequestsManagerProvider, provideJobSchedulerHelperProvider));
    }

    /**
     * Receives the app's own Application subclass. After this, the Application's injector holds
     * the class map used for receivers, services, activities and the content provider.
     */
    @Override
    public void inject(com.drararo.androidforwork.Application application) {
      injectApplication(application);
    }

    @Override
    public void inject(AfwDeviceAdminService afwDeviceAdminService) {
      injectAfwDeviceAdminService(afwDeviceAdminService);
    }

    @Override
    public void inject(AbstractSyncDelegate abstractSyncDelegate) {
      injectAbstractSyncDelegate(abstractSyncDelegate);
    }

    @Override
    public void inject(AfwDeviceAdminReceiver afwDeviceAdminReceiver) {
      injectAfwDeviceAdminReceiver(afwDeviceAdminReceiver);
    }

    @Override
    public void inject(ConnectAppContentProvider connectAppContentProvider) {
      injectConnectAppContentProvider(connectAppContentProvider);
    }

    /**
     * Sets ten values, starting with the dispatching injector built on this call. After this
     * method, every binding except AccountsManager and SyncRequestHelper is either fetched here or
     * handed to a factory fetched here.
     */
    private com.drararo.androidforwork.Application injectApplication(com.drararo.androidforwork.Application instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      Application_MembersInjector.injectRestConfManager(instance, provideRestConfManagerProvider.get());
      Application_MembersInjector.injectAppsManager(instance, provideAppsManagerProvider.get());
      Application_MembersInjector.injectLogToServer(instance, provideRestLogHelperProvider.get());
      Application_MembersInjector.injectRetrofitApiClient(instance, provideRetrofitApiClientProvider.get());
      Application_MembersInjector.injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
      Application_MembersInjector.injectJobSchedulerHelper(instance, provideJobSchedulerHelperProvider.get());
      Application_MembersInjector.injectConfManager(instance, provideConfManagerProvider.get());
      Application_MembersInjector.injectGcmMessageProcessing(instance, provideGcmMessageProcessingProvider.get());
      Application_MembersInjector.injectGcmMessageDao(instance, provideGcmMessageDaoProvider.get());
      return instance;
    }

    /**
     * Sets one value. AfwDeviceAdminService is injected straight through the root, not a
     * subcomponent, so it has no entry in any class map.
     */
    private AfwDeviceAdminService injectAfwDeviceAdminService(AfwDeviceAdminService instance) {
      AfwDeviceAdminService_MembersInjector.injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
      return instance;
    }

    /**
     * Sets nine values. This is the only injection outside the two fragments,
     * EmmRegistrationInfoFragment and ActivateDpcFragment, that receives AccountsManager.
     */
    private AbstractSyncDelegate injectAbstractSyncDelegate(AbstractSyncDelegate instance) {
      AbstractSyncDelegate_MembersInjector.injectRestConfManager(instance, provideRestConfManagerProvider.get());
      AbstractSyncDelegate_MembersInjector.injectAccountsManager(instance, provideAccountManagerProvider.get());
      AbstractSyncDelegate_MembersInjector.injectConfManager(instance, provideConfManagerProvider.get());
      AbstractSyncDelegate_MembersInjector.injectMAppsManager(instance, provideAppsManagerProvider.get());
      AbstractSyncDelegate_MembersInjector.injectLogToServer(instance, provideRestLogHelperProvider.get());
      AbstractSyncDelegate_MembersInjector.injectRetrofitApiClient(instance, provideRetrofitApiClientProvider.get());
      AbstractSyncDelegate_MembersInjector.injectJobSchedulerHelper(instance, provideJobSchedulerHelperProvider.get());
      AbstractSyncDelegate_MembersInjector.injectLocationsHelper(instance, locationsHelperProvider.get());
      AbstractSyncDelegate_MembersInjector.injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
      return instance;
    }

    /**
     * Sets six values straight from the root. AfwDeviceAdminReceiver appears in no class map, so
     * only this AppComponent.inject route reaches it.
     */
    private AfwDeviceAdminReceiver injectAfwDeviceAdminReceiver(AfwDeviceAdminReceiver instance) {
      AfwDeviceAdminReceiver_MembersInjector.injectRestConfManager(instance, provideRestConfManagerProvider.get());
      AfwDeviceAdminReceiver_MembersInjector.injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
      AfwDeviceAdminReceiver_MembersInjector.injectLogToServer(instance, provideRestLogHelperProvider.get());
      AfwDeviceAdminReceiver_MembersInjector.injectRetrofitApiClient(instance, provideRetrofitApiClientProvider.get());
      AfwDeviceAdminReceiver_MembersInjector.injectConfManager(instance, provideConfManagerProvider.get());
      AfwDeviceAdminReceiver_MembersInjector.injectGcmMessageProcessing(instance, provideGcmMessageProcessingProvider.get());
      return instance;
    }

    /**
     * Mirrors the subcomponent route for ConnectAppContentProvider. Both read the same cached
     * providers, so running both sets the same objects twice.
     */
    private ConnectAppContentProvider injectConnectAppContentProvider(
        ConnectAppContentProvider instance) {
      ConnectAppContentProvider_MembersInjector.injectRestConfManager(instance, provideRestConfManagerProvider.get());
      ConnectAppContentProvider_MembersInjector.injectLogToServer(instance, provideRestLogHelperProvider.get());
      return instance;
    }
  }

  // The root's accountsReceiverSubcomponentFactoryProvider makes this factory on each lookup.
  private static final class AccountsReceiverSubcomponentFactory
      implements ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountsReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent create(AccountsReceiver accountsReceiver) {
      Preconditions.checkNotNull(accountsReceiver);
      return new AccountsReceiverSubcomponentImpl(appComponentImpl, accountsReceiver);
    }
  }

  // Per-receiver subcomponent for AccountsReceiver, holding the root.
  private static final class AccountsReceiverSubcomponentImpl
      implements ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AccountsReceiverSubcomponentImpl accountsReceiverSubcomponentImpl = this;

    private AccountsReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        AccountsReceiver accountsReceiver) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(AccountsReceiver accountsReceiver) {
      injectAccountsReceiver(accountsReceiver);
    }

    /**
     * Sets only SyncRequestsManager, the instance shared with services, fragments and the
     * Application.
     */
    private AccountsReceiver injectAccountsReceiver(AccountsReceiver instance) {
      AccountsReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  // BaseFragmentActivitySubcomponentImpl's provider creates this factory, keeping the root and
  // that activity subcomponent.
  private static final class ActivateDpcFragmentSubcomponentFactory
      implements BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private ActivateDpcFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent create(ActivateDpcFragment activateDpcFragment) {
      Preconditions.checkNotNull(activateDpcFragment);
      return new ActivateDpcFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, activateDpcFragment);
    }
  }

  // Per-fragment subcomponent for ActivateDpcFragment under a BaseFragmentActivity.
  private static final class ActivateDpcFragmentSubcomponentImpl
      implements BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private final ActivateDpcFragmentSubcomponentImpl activateDpcFragmentSubcomponentImpl = this;

    private ActivateDpcFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        ActivateDpcFragment activateDpcFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public void inject(ActivateDpcFragment activateDpcFragment) {
      injectActivateDpcFragment(activateDpcFragment);
    }

    /**
     * Sets five values. AccountsManager goes through injectAccountManager and LogToServer through
     * injectLogHelper, both from the same cached providers other classes reach under other setter
     * names.
     */
    private ActivateDpcFragment injectActivateDpcFragment(ActivateDpcFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ActivateDpcFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      ActivateDpcFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      ActivateDpcFragment_MembersInjector.injectAccountManager(instance, appComponentImpl.provideAccountManagerProvider.get());
      ActivateDpcFragment_MembersInjector.injectLogHelper(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  // Only AccountAdminsActivitySubcomponentImpl's provider creates this factory, so
  // AccountAdminsFragment is injectable only within that activity's injector.
  private static final class AccountAdminsFragmentSubcomponentFactory
      implements AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final AccountAdminsActivitySubcomponentImpl accountAdminsActivitySubcomponentImpl;

    private AccountAdminsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl,
        AccountAdminsActivitySubcomponentImpl accountAdminsActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.accountAdminsActivitySubcomponentImpl = accountAdminsActivitySubcomponentImpl;
    }

    @Override
    public AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent create(AccountAdminsFragment accountAdminsFragment) {
      Preconditions.checkNotNull(accountAdminsFragment);
      return new AccountAdminsFragmentSubcomponentImpl(appComponentImpl, accountAdminsActivitySubcomponentImpl, accountAdminsFragment);
    }
  }

  // Per-fragment subcomponent for AccountAdminsFragment, holding the root and its parent activity
  // subcomponent.
  private static final class AccountAdminsFragmentSubcomponentImpl
      implements AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AccountAdminsActivitySubcomponentImpl accountAdminsActivitySubcomponentImpl;

    private final AccountAdminsFragmentSubcomponentImpl accountAdminsFragmentSubcomponentImpl = this;

    private AccountAdminsFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        AccountAdminsActivitySubcomponentImpl accountAdminsActivitySubcomponentImpl,
        AccountAdminsFragment accountAdminsFragment) {
      this.appComponentImpl = appComponentImpl;
      this.accountAdminsActivitySubcomponentImpl = accountAdminsActivitySubcomponentImpl;
    }

    @Override
    public void inject(AccountAdminsFragment accountAdminsFragment) {
      injectAccountAdminsFragment(accountAdminsFragment);
    }

    /**
     * Sets six values, with ConfManager set twice from one provider as in the recovery options
     * fragment. LocationsHelper is created on first use by a factory handed LogToServer,
     * JobSchedulerHelper and RestConfManager.
     */
    private AccountAdminsFragment injectAccountAdminsFragment(
        AccountAdminsFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AccountAdminsFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AccountAdminsFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      AccountAdminsFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      AccountAdminsFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      AccountAdminsFragment_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      return instance;
    }
  }

  // Per-activity subcomponent for AccountAdminsActivity. Its injector adds AccountAdminsFragment
  // to the app-wide entries.
  private static final class AccountAdminsActivitySubcomponentImpl
      implements ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent {
    private final AccountAdminsActivitySubcomponentImpl accountAdminsActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * Null until initialize(). The map method puts it under AccountAdminsFragment.class, where a
     * null value would make put throw.
     */
    private Provider<AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory> accountAdminsFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize() before returning, so the fragment provider is ready when inject() builds
     * the map.
     */
    private AccountAdminsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        AccountAdminsActivity accountAdminsActivity) {
      this.appComponentImpl = appComponentImpl;

      initialize(accountAdminsActivity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Lookup is by the exact runtime class of the object being injected, so a subclass without
      // its own entry gets no injector. The first 33 entries are the app-wide factories. The last
      // entry, AccountAdminsFragment, exists only in this activity's map. The expected size 34
      // matches the number of put calls. A duplicate key makes build() throw. The raw Provider
      // casts are needed because a Provider of a concrete subcomponent factory is not a
      // Provider<AndroidInjector.Factory<?>> under Java's invariant generics.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(34).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(MemoryDeviceAlarmReceiver.class, (Provider) appComponentImpl.memoryDeviceAlarmReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(AccountAdminsFragment.class, (Provider) accountAdminsFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * The explicit <Object> type argument gives the same result as the unqualified calls in the
     * other activity subcomponents. A new injector is built per call.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Assigns the fragment-factory provider. Each get() returns a new factory bound to the root
     * and this activity subcomponent.
     */
    private void initialize(
        final AccountAdminsActivity accountAdminsActivity) {this.accountAdminsFragmentSubcomponentFactoryProvider = new Provider<AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory>() {
              @Override
              public AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory get() {
                return new AccountAdminsFragmentSubcomponentFactory(appComponentImpl, accountAdminsActivitySubcomponentImpl);
              }
            };}

    @Override
    public void inject(AccountAdminsActivity activity) {
      injectAccountAdminsActivity(activity);
    }

    /**
     * Sets only the dispatching injector, as for RecoveryActivity. The fragment gets its values
     * from its own subcomponent.
     */
    private AccountAdminsActivity injectAccountAdminsActivity(AccountAdminsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  // BaseFragmentActivitySubcomponentImpl's provider creates this factory for AboutInfoFragment.
  private static final class AboutInfoFragmentSubcomponentFactory implements BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private AboutInfoFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent create(
        AboutInfoFragment arg0) {
      // Throws NullPointerException for a null fragment. Otherwise it creates the Impl with the
      // stored root and parent.
      Preconditions.checkNotNull(arg0);
      return new AboutInfoFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, arg0);
    }
  }

  // BaseFragmentActivitySubcomponentImpl's provider creates this factory for AboutInfoTabFragment.
  private static final class AboutInfoTabFragmentSubcomponentFactory implements BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private AboutInfoTabFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent create(
        AboutInfoTabFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AboutInfoTabFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, arg0);
    }
  }

  // Serves the AbstractMainFragment.class key in BaseFragmentActivity's map. The Impl it creates
  // sets only the supertype's ConfManager.
  private static final class AbstractMainFragmentSubcomponentFactory implements BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private AbstractMainFragmentSubcomponentFactory(
        AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;
    }

    @Override
    public BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent create(
        AbstractMainFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new AbstractMainFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, arg0);
    }
  }

  // Per-fragment subcomponent for AboutInfoFragment, holding the root and the BaseFragmentActivity
  // subcomponent.
  private static final class AboutInfoFragmentSubcomponentImpl implements BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent {
    private final AboutInfoFragmentSubcomponentImpl aboutInfoFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private AboutInfoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        AboutInfoFragment aboutInfoFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;

    }

    @Override
    public void inject(AboutInfoFragment fragment) {
      injectAboutInfoFragment(fragment);
    }

    /**
     * Sets the ConfManager and RestConfManager pair. RestConfManager arrives through
     * injectMRestConfManager.
     */
    private AboutInfoFragment injectAboutInfoFragment(AboutInfoFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AboutInfoFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  // Per-fragment subcomponent for AboutInfoTabFragment, holding the root and its parent.
  private static final class AboutInfoTabFragmentSubcomponentImpl implements BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent {
    private final AboutInfoTabFragmentSubcomponentImpl aboutInfoTabFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private AboutInfoTabFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        AboutInfoTabFragment aboutInfoTabFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;

    }

    @Override
    public void inject(AboutInfoTabFragment fragment) {
      injectAboutInfoTabFragment(fragment);
    }

    /**
     * Sets only the inherited ConfManager from the root's cached provider.
     */
    private AboutInfoTabFragment injectAboutInfoTabFragment(AboutInfoTabFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  // Per-fragment subcomponent used for the AbstractMainFragment key, holding the root and its
  // parent.
  private static final class AbstractMainFragmentSubcomponentImpl implements BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent {
    private final AbstractMainFragmentSubcomponentImpl abstractMainFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl;

    private AbstractMainFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl,
        AbstractMainFragment abstractMainFragment) {
      this.appComponentImpl = appComponentImpl;
      this.baseFragmentActivitySubcomponentImpl = baseFragmentActivitySubcomponentImpl;

    }

    @Override
    public void inject(AbstractMainFragment fragment) {
      injectAbstractMainFragment(fragment);
    }

    /**
     * Sets one value, the supertype's ConfManager, which every fragment injection in this file
     * sets first.
     */
    private AbstractMainFragment injectAbstractMainFragment(AbstractMainFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  // The root's abstractStartupReceiverSubcomponentFactoryProvider makes this factory on each
  // lookup.
  private static final class AbstractStartupReceiverSubcomponentFactory implements ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AbstractStartupReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent create(AbstractStartupReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new AbstractStartupReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

  // Per-receiver subcomponent for the AbstractStartupReceiver key, holding the root.
  private static final class AbstractStartupReceiverSubcomponentImpl implements ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent {
    private final AbstractStartupReceiverSubcomponentImpl abstractStartupReceiverSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AbstractStartupReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        AbstractStartupReceiver abstractStartupReceiver) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public void inject(AbstractStartupReceiver receiver) {
      injectAbstractStartupReceiver(receiver);
    }

    /**
     * Makes the same eight supertype setter calls as BootUpReceiver and PackageReplacedReceiver,
     * so all three keys yield receivers holding identical shared objects.
     */
    private AbstractStartupReceiver injectAbstractStartupReceiver(AbstractStartupReceiver instance) {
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

  // The root's accountAdminsActivitySubcomponentFactoryProvider creates this factory on each
  // lookup. Each create() gives the activity a new subcomponent with its own fragment provider.
  private static final class AccountAdminsActivitySubcomponentFactory implements ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountAdminsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent create(AccountAdminsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new AccountAdminsActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }
}
