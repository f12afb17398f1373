package com.drararo.androidforwork.di;

import com.google.common.collect.ImmutableMap;
import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.AboutInfoFragment;
import com.drararo.androidforwork.fragments.AboutInfoFragment_MembersInjector;
import com.drararo.androidforwork.fragments.AboutInfoTabFragment;
import com.drararo.androidforwork.fragments.AbstractMainFragment;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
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
 * Holds the dependency wiring for the app's activities, fragments, receivers, services and content
 * provider. Each nested factory builds a subcomponent for one target instance, and each
 * subcomponent sets that instance's fields from app-level providers.
 */
public final class DaggerAppComponent {

  /**
   * Subcomponent for one AccountAdminsActivity instance. Unlike the app-level entries, it adds a
   * fragment factory that only this activity's injector can see.
   */
  private static final class AccountAdminsActivitySubcomponentImpl
      implements ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent {
    /**
     * A self-reference for use inside the anonymous Provider in initialize, where a bare this
     * would refer to the Provider itself.
     */
    private final AccountAdminsActivitySubcomponentImpl accountAdminsActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private Provider<AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory> accountAdminsFragmentSubcomponentFactoryProvider;

    private AccountAdminsActivitySubcomponentImpl(AppComponentImpl appComponentImpl,
        AccountAdminsActivity accountAdminsActivity) {
      this.appComponentImpl = appComponentImpl;

      // This runs in the constructor so the fragment factory provider is non-null before any
      // inject call builds the injector map.
      initialize(accountAdminsActivity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Lookup is by the exact runtime class of the object being injected, so a subclass without
      // its own entry gets no injector. The first 32 entries are the app-wide factories. The last
      // entry, AccountAdminsFragment, exists only in this activity's map. The expected size 33
      // matches the number of put calls. A duplicate key makes build() throw. The raw Provider
      // casts are needed because a Provider of a concrete subcomponent factory is not a
      // Provider<AndroidInjector.Factory<?>> under Java's invariant generics.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(33).put(DownloadReceiver.class, (Provider) appComponentImpl.downloadReceiverSubcomponentFactoryProvider).put(UninstallReceiver.class, (Provider) appComponentImpl.uninstallReceiverSubcomponentFactoryProvider).put(AbstractStartupReceiver.class, (Provider) appComponentImpl.abstractStartupReceiverSubcomponentFactoryProvider).put(BootUpReceiver.class, (Provider) appComponentImpl.bootUpReceiverSubcomponentFactoryProvider).put(PackageReplacedReceiver.class, (Provider) appComponentImpl.packageReplacedReceiverSubcomponentFactoryProvider).put(InstallReceiver.class, (Provider) appComponentImpl.installReceiverSubcomponentFactoryProvider).put(LocationReceiver.class, (Provider) appComponentImpl.locationReceiverSubcomponentFactoryProvider).put(PackageManagerEventsReceiver.class, (Provider) appComponentImpl.packageManagerEventsReceiverSubcomponentFactoryProvider).put(AccountsReceiver.class, (Provider) appComponentImpl.accountsReceiverSubcomponentFactoryProvider).put(KnoxLicenseReceiver.class, (Provider) appComponentImpl.knoxLicenseReceiverSubcomponentFactoryProvider).put(AppSchedulingAlarmReceiver.class, (Provider) appComponentImpl.appSchedulingAlarmReceiverSubcomponentFactoryProvider).put(TimeChangedReceiver.class, (Provider) appComponentImpl.timeChangedReceiverSubcomponentFactoryProvider).put(AuthRequestReceiver.class, (Provider) appComponentImpl.authRequestReceiverSubcomponentFactoryProvider).put(ReportProblemReceiver.class, (Provider) appComponentImpl.reportProblemReceiverSubcomponentFactoryProvider).put(LoggingReceiver.class, (Provider) appComponentImpl.loggingReceiverSubcomponentFactoryProvider).put(LtmNotificationDisableReceiver.class, (Provider) appComponentImpl.ltmNotificationDisableReceiverSubcomponentFactoryProvider).put(NotificationDisableDebugModeBroadcastReceiver.class, (Provider) appComponentImpl.notificationDisableDebugModeBroadcastReceiverSubcomponentFactoryProvider).put(SyncAppService.class, (Provider) appComponentImpl.syncAppServiceSubcomponentFactoryProvider).put(SyncJobService.class, (Provider) appComponentImpl.syncJobServiceSubcomponentFactoryProvider).put(GcmControlApiListenerService.class, (Provider) appComponentImpl.gcmControlApiListenerServiceSubcomponentFactoryProvider).put(FirewallService.class, (Provider) appComponentImpl.firewallServiceSubcomponentFactoryProvider).put(FirewallTesterIpcService.class, (Provider) appComponentImpl.firewallTesterIpcServiceSubcomponentFactoryProvider).put(MainActivity.class, (Provider) appComponentImpl.mainActivitySubcomponentFactoryProvider).put(ApproveAppsActivity.class, (Provider) appComponentImpl.approveAppsActivitySubcomponentFactoryProvider).put(LauncherActivity.class, (Provider) appComponentImpl.launcherActivitySubcomponentFactoryProvider).put(RequestsActivity.class, (Provider) appComponentImpl.requestsActivitySubcomponentFactoryProvider).put(RecoveryActivity.class, (Provider) appComponentImpl.recoveryActivitySubcomponentFactoryProvider).put(TermsAcceptActivity.class, (Provider) appComponentImpl.termsAcceptActivitySubcomponentFactoryProvider).put(AccountAdminsActivity.class, (Provider) appComponentImpl.accountAdminsActivitySubcomponentFactoryProvider).put(FirewallAccessLogActivity.class, (Provider) appComponentImpl.firewallAccessLogActivitySubcomponentFactoryProvider).put(BaseFragmentActivity.class, (Provider) appComponentImpl.baseFragmentActivitySubcomponentFactoryProvider).put(ConnectAppContentProvider.class, (Provider) appComponentImpl.connectAppContentProviderSubcomponentFactoryProvider).put(AccountAdminsFragment.class, (Provider) accountAdminsFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new injector and a new map are built on every call. This runs once for each
     * AccountAdminsActivity injection, not once per subcomponent.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject(
        ) {
      // The second map, keyed by class name string, is always empty here, so every lookup goes
      // through the class-keyed map above.
      return DispatchingAndroidInjector_Factory.<Object>newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Every get() returns a new factory, since nothing here caches it. The field must be set
     * before inject runs, because the injector map reads it.
     */
    private void initialize(
        final AccountAdminsActivity accountAdminsActivity) {this.accountAdminsFragmentSubcomponentFactoryProvider = new Provider<AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory>() {
              @Override
              public AccountAdminsFragmentBuilder_BindAccountAdminsFragment.AccountAdminsFragmentSubcomponent.Factory get() {
                // The fragment factory receives this activity subcomponent as well as the app
                // component, so a fragment created under this activity is wired to this activity's
                // graph.
                return new AccountAdminsFragmentSubcomponentFactory(appComponentImpl, accountAdminsActivitySubcomponentImpl);
              }
            };}

    @Override
    public void inject(AccountAdminsActivity activity) {
      injectAccountAdminsActivity(activity);
    }

    private AccountAdminsActivity injectAccountAdminsActivity(AccountAdminsActivity instance) {
      // The injector stored on the activity is the one its fragments are later injected through.
      // That is how AccountAdminsFragment reaches the entry added only in this subcomponent.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  /**
   * Factory for AboutInfoFragment subcomponents, tied to one BaseFragmentActivity subcomponent.
   * Each create call yields a separate subcomponent.
   */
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
      // A null fragment fails here with NullPointerException, before any subcomponent is built.
      Preconditions.checkNotNull(arg0);
      // The new subcomponent inherits the activity subcomponent passed into this factory.
      // Fragments bound here therefore belong under BaseFragmentActivity.
      return new AboutInfoFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, arg0);
    }
  }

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

    private AboutInfoFragment injectAboutInfoFragment(AboutInfoFragment instance) {
      // The AbstractMainFragment field is set first and the AboutInfoFragment field second.
      // Calling the base-class injector with this instance only compiles because AboutInfoFragment
      // is assignable to AbstractMainFragment.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      // Each get() is made at injection time. Whether repeated injections share one instance
      // depends on the provider's scope, not on this code.
      AboutInfoFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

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

    private AboutInfoTabFragment injectAboutInfoTabFragment(AboutInfoTabFragment instance) {
      // Only the base-class ConfManager field is set, so this fragment type has no injected
      // members of its own.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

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

    private AbstractMainFragment injectAbstractMainFragment(AbstractMainFragment instance) {
      // Injection uses the exact AbstractMainFragment key. Subclasses such as the two above need
      // their own entries to get their extra fields.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      return instance;
    }
  }

  /**
   * Receiver subcomponents hang directly off the app component, with no activity subcomponent in
   * between.
   */
  private static final class AbstractStartupReceiverSubcomponentFactory implements ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AbstractStartupReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindAbstractStartupReceiver.AbstractStartupReceiverSubcomponent create(AbstractStartupReceiver arg0) {
      // A null receiver fails here with NullPointerException instead of later inside inject.
      Preconditions.checkNotNull(arg0);
      return new AbstractStartupReceiverSubcomponentImpl(appComponentImpl, arg0);
    }
  }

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
     * Eight fields are set in a fixed order, each from a fresh get() on the app-level provider.
     * Any field added to the receiver needs a matching line here, or it stays unset.
     */
    private AbstractStartupReceiver injectAbstractStartupReceiver(AbstractStartupReceiver instance) {
      AbstractStartupReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      // The sync requests manager and locations helper come from class-named providers, while the
      // rest use module-style "provide" providers. Both are read through the same app component.
      AbstractStartupReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      AbstractStartupReceiver_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  /**
   * One factory is shared app-wide. Each create call builds a new AccountAdminsActivity
   * subcomponent, and with it a new fragment factory provider.
   */
  private static final class AccountAdminsActivitySubcomponentFactory implements ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountAdminsActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityBuilder_BindAccountAdminsActivity.AccountAdminsActivitySubcomponent create(AccountAdminsActivity arg0) {
      // A null activity fails here with NullPointerException, before the subcomponent constructor
      // runs initialize.
      Preconditions.checkNotNull(arg0);
      return new AccountAdminsActivitySubcomponentImpl(appComponentImpl, arg0);
    }
  }
}
