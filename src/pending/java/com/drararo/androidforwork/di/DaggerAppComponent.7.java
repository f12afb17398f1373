package com.drararo.androidforwork.di;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseActivity_MembersInjector;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.BaseFragmentActivity_MembersInjector;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.AboutInfoFragment;
import com.drararo.androidforwork.fragments.AboutInfoTabFragment;
import com.drararo.androidforwork.fragments.AbstractMainFragment;
import com.drararo.androidforwork.fragments.ActivateDpcFragment;
import com.drararo.androidforwork.fragments.ContactInfoFragment;
import com.drararo.androidforwork.fragments.DebugOptionsFragment;
import com.drararo.androidforwork.fragments.DpcIsNotDeviceOwnerFragment;
import com.drararo.androidforwork.fragments.EmmActivationFragment;
import com.drararo.androidforwork.fragments.PlayIsNotEnabledFragment;
import com.drararo.androidforwork.fragments.SyncRequestsFragment;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;
import com.drararo.androidforwork.receivers.AuthRequestReceiver;
import com.drararo.androidforwork.receivers.AuthRequestReceiver_MembersInjector;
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
 * Builds the per-instance injectors that DispatchingAndroidInjector uses for activities, fragments
 * and receivers. Each subcomponent keeps a reference to the app component and reads shared
 * providers from it.
 */
public final class DaggerAppComponent {
  /**
   * Injects one BaseFragmentActivity, and also supplies the factories its fragments use to inject
   * themselves.
   */
  private static final class BaseFragmentActivitySubcomponentImpl implements ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent {
    private final AppComponentImpl appComponentImpl;


    /**
     * Lets the anonymous Providers in initialize() hand this subcomponent to each fragment factory
     * without relying on an outer "this". Fragment subcomponents can then reach both the app
     * component and this activity's subcomponent.
     */
    private final BaseFragmentActivitySubcomponentImpl baseFragmentActivitySubcomponentImpl = this;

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

    private BaseFragmentActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        BaseFragmentActivity baseFragmentActivityParam) {
      this.appComponentImpl = appComponentImpl;

      // Must run before anything calls mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(). Until
      // then the ten fragment provider fields are null, and putting them into the map would throw.
      initialize(baseFragmentActivityParam);

    }

    /**
     * Keys are concrete classes. A subtype with no entry of its own, such as a subclass of
     * AbstractMainFragment, is not matched through its superclass.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Holds 42 entries: 32 factories shared from the app component (receivers, services,
      // activities, the content provider) plus the 10 fragment factories owned by this
      // subcomponent. The map is rebuilt on every call. The raw (Provider) casts are needed
      // because a Provider of a specific subcomponent Factory is not a
      // Provider<AndroidInjector.Factory<?>> under Java generics. Each key must appear once, or
      // ImmutableMap's build() throws IllegalArgumentException. Every value must be non-null,
      // since ImmutableMap rejects nulls, so initialize() has to have run first.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(42).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(ActivateDpcFragment.class, (Provider) activateDpcFragmentSubcomponentFactoryProvider).put(SyncRequestsFragment.class, (Provider) syncRequestsFragmentSubcomponentFactoryProvider).put(AbstractMainFragment.class, (Provider) abstractMainFragmentSubcomponentFactoryProvider).put(ContactInfoFragment.class, (Provider) contactInfoFragmentSubcomponentFactoryProvider).put(EmmActivationFragment.class, (Provider) emmActivationFragmentSubcomponentFactoryProvider).put(PlayIsNotEnabledFragment.class, (Provider) playIsNotEnabledFragmentSubcomponentFactoryProvider).put(AboutInfoFragment.class, (Provider) aboutInfoFragmentSubcomponentFactoryProvider).put(DebugOptionsFragment.class, (Provider) debugOptionsFragmentSubcomponentFactoryProvider).put(AboutInfoTabFragment.class, (Provider) aboutInfoTabFragmentSubcomponentFactoryProvider).put(DpcIsNotDeviceOwnerFragment.class, (Provider) dpcIsNotDeviceOwnerFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The second argument is the String-keyed factory map, left empty here, so only the
      // Class-keyed map above decides which types can be injected. A class with no entry in either
      // map cannot be dispatched.
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Every get() returns a new factory wrapping the same two component references, so factories
     * are not cached between lookups. The activity parameter is not used by any fragment factory
     * here.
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
     * Returns the same instance it received, after filling its fields. inject() ignores the return
     * value.
     */
    private BaseFragmentActivity injectBaseFragmentActivity(BaseFragmentActivity instance) {
      // The AndroidInjector is injected first, and it is built fresh for each inject() call.
      // Fragments attached later look their factory up through it, so this activity can inject
      // exactly the 42 types in the map.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Each dependency comes from the app component's provider at injection time. Whether
      // repeated calls yield the same instance depends on how those providers are bound.
      BaseActivity_MembersInjector.injectGcmMessageProcessing(instance, appComponentImpl.provideGcmMessageProcessingProvider.get());
      BaseActivity_MembersInjector.injectGcmMessageDao(instance, appComponentImpl.provideGcmMessageDaoProvider.get());
      // The only field specific to BaseFragmentActivity. The two previous lines fill fields shared
      // with other BaseActivity subclasses.
      BaseFragmentActivity_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

  /**
   * Creates one BaseFragmentActivitySubcomponentImpl per activity instance, all sharing a single
   * app component.
   */
  private static final class BaseFragmentActivitySubcomponentFactory implements ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private BaseFragmentActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent create(
        BaseFragmentActivity baseFragmentActivity) {
      // A null activity fails here with NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(baseFragmentActivity);
      // A new subcomponent, with its own ten fragment factory providers, is created for each
      // activity instance passed in.
      return new BaseFragmentActivitySubcomponentImpl(appComponentImpl, baseFragmentActivity);
    }
  }

  /**
   * Injects an AuthRequestReceiver. It has no fragment or child factories of its own.
   */
  private static final class AuthRequestReceiverSubcomponentImpl implements ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent {
    private final AppComponentImpl appComponentImpl;


    private final AuthRequestReceiverSubcomponentImpl authRequestReceiverSubcomponentImpl = this;

    /**
     * The receiver argument is accepted to match the factory contract but is not stored. This
     * subcomponent has no child factories, so it needs no initialize() step.
     */
    private AuthRequestReceiverSubcomponentImpl(AppComponentImpl appComponentImpl,
        AuthRequestReceiver authRequestReceiverParam) {
      this.appComponentImpl = appComponentImpl;


    }

    @Override
    public void inject(AuthRequestReceiver authRequestReceiver) {
      injectAuthRequestReceiver(authRequestReceiver);
    }

    private AuthRequestReceiver injectAuthRequestReceiver(AuthRequestReceiver instance) {
      // The Retrofit API client is the only member this receiver gets. It is taken from the app
      // component each time inject() runs.
      AuthRequestReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

  /**
   * Creates one AuthRequestReceiverSubcomponentImpl per receiver instance, all sharing a single
   * app component.
   */
  private static final class AuthRequestReceiverSubcomponentFactory implements ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AuthRequestReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindTAuthRequestReceiver.AuthRequestReceiverSubcomponent create(
        AuthRequestReceiver authRequestReceiver) {
      // A null receiver fails here with NullPointerException, before the subcomponent is created.
      Preconditions.checkNotNull(authRequestReceiver);
      return new AuthRequestReceiverSubcomponentImpl(appComponentImpl, authRequestReceiver);
    }
  }
}
