package com.drararo.androidforwork.di;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.AfwDeviceAdminReceiver_MembersInjector;
import com.drararo.androidforwork.Application_MembersInjector;
import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider_MembersInjector;
import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsFragment_MembersInjector;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.fragments.ActivateDpcFragment;
import com.drararo.androidforwork.fragments.ActivateDpcFragment_MembersInjector;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AccountsReceiver_MembersInjector;
import com.drararo.androidforwork.services.AfwDeviceAdminService;
import com.drararo.androidforwork.services.AfwDeviceAdminService_MembersInjector;
import com.drararo.androidforwork.services.GcmMessageProcessing;
import com.drararo.androidforwork.sync.AbstractSyncDelegate;
import com.drararo.androidforwork.sync.AbstractSyncDelegate_MembersInjector;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.LocationsHelper;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires dependencies into objects the Android platform instantiates itself, which can't receive
 * them through constructors. Every inject call fills fields on an instance that already exists.
 */
public final class DaggerAppComponent {
  /**
   * Holds one Provider per application-wide binding. Every injector below, including the nested
   * subcomponents, reads these same fields, so a change here affects all of them.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<AccountsManager> provideAccountManagerProvider;

    private Provider<AppsManager> provideAppsManagerProvider;

    private Provider<RestConfManager> provideRestConfManagerProvider;

    private Provider<RetrofitApiClient> provideRetrofitApiClientProvider;

    private Provider<LogToServer> provideRestLogHelperProvider;

    private Provider<SyncRequestsManager> syncRequestsManagerProvider;

    private Provider<JobSchedulerHelper> provideJobSchedulerHelperProvider;

    private Provider<LocationsHelper> locationsHelperProvider;

    private Provider<ConfManager> provideConfManagerProvider;

    private Provider<GcmMessageProcessing> provideGcmMessageProcessingProvider;

    private Provider<GcmMessageDao> provideGcmMessageDaoProvider;

    /**
     * Fields are set after the platform has created the instance, so they are only usable once
     * this call returns.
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
     * Each line calls get() on its provider for a single field. A new dependency on Application
     * needs its own line here as well as its own provider.
     */
    private com.drararo.androidforwork.Application injectApplication(com.drararo.androidforwork.Application instance) {
      // The DaggerApplication base field is set before any of this Application's own fields, so
      // members declared on the supertype are filled first. Keep that order if fields are added.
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
     * The service receives only SyncRequestsManager, so any other field it declares stays unset.
     */
    private AfwDeviceAdminService injectAfwDeviceAdminService(AfwDeviceAdminService instance) {
      AfwDeviceAdminService_MembersInjector.injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
      return instance;
    }

    private AbstractSyncDelegate injectAbstractSyncDelegate(AbstractSyncDelegate instance) {
      // Only fields declared on AbstractSyncDelegate are filled here. A subclass passed in keeps
      // any @Inject fields of its own unset, because injection follows the static parameter type.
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
     * The receiver gets its dependencies from the application-wide providers, so they come from
     * the same bindings the Application itself uses.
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
     * The content provider receives only RestConfManager and LogToServer.
     */
    private ConnectAppContentProvider injectConnectAppContentProvider(
        ConnectAppContentProvider instance) {
      ConnectAppContentProvider_MembersInjector.injectRestConfManager(instance, provideRestConfManagerProvider.get());
      ConnectAppContentProvider_MembersInjector.injectLogToServer(instance, provideRestLogHelperProvider.get());
      return instance;
    }
  }

  /**
   * Builds one AccountsReceiverSubcomponent per receiver instance. Holding the parent component
   * lets the child reach the parent's providers.
   */
  private static final class AccountsReceiverSubcomponentFactory
      implements ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AccountsReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindAccountsReceiver.AccountsReceiverSubcomponent create(AccountsReceiver accountsReceiver) {
      // A null receiver throws NullPointerException here, so a subcomponent is never built for a
      // missing target.
      Preconditions.checkNotNull(accountsReceiver);
      // A new subcomponent is created on every call. Nothing is cached between receivers.
      return new AccountsReceiverSubcomponentImpl(appComponentImpl, accountsReceiver);
    }
  }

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

    private AccountsReceiver injectAccountsReceiver(AccountsReceiver instance) {
      // Reads straight from the parent component's provider, so the receiver shares whatever
      // scoping that binding has application-wide.
      AccountsReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      return instance;
    }
  }

  /**
   * Fragment subcomponents are created from a specific activity subcomponent, which this factory
   * keeps so every fragment it builds is tied to that activity's component.
   */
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
      // Rejects a null fragment before any subcomponent object is allocated.
      Preconditions.checkNotNull(activateDpcFragment);
      return new ActivateDpcFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, activateDpcFragment);
    }
  }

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
     * All values come from application-level providers. This fragment therefore shares instances
     * with the Application and services wherever those bindings are scoped.
     */
    private ActivateDpcFragment injectActivateDpcFragment(ActivateDpcFragment instance) {
      // Fields of the AbstractMainFragment supertype are set before ActivateDpcFragment's own, the
      // same base-first order used elsewhere in this class.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ActivateDpcFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      ActivateDpcFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      ActivateDpcFragment_MembersInjector.injectAccountManager(instance, appComponentImpl.provideAccountManagerProvider.get());
      ActivateDpcFragment_MembersInjector.injectLogHelper(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

  /**
   * Builds AccountAdminsFragment subcomponents tied to the AccountAdminsActivity subcomponent
   * passed in at construction.
   */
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
      // A null fragment throws NullPointerException here rather than later inside inject.
      Preconditions.checkNotNull(accountAdminsFragment);
      return new AccountAdminsFragmentSubcomponentImpl(appComponentImpl, accountAdminsActivitySubcomponentImpl, accountAdminsFragment);
    }
  }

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
     * Supertype fields come first, then the fragment's own. LocationsHelper is injected here and
     * into AbstractSyncDelegate, but not into ActivateDpcFragment.
     */
    private AccountAdminsFragment injectAccountAdminsFragment(
        AccountAdminsFragment instance) {
      // ConfManager is set twice: once into the field AbstractMainFragment declares, then into the
      // one AccountAdminsFragment declares. Each get() call is separate, so the two fields hold
      // one shared instance only if that binding is scoped.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AccountAdminsFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AccountAdminsFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      AccountAdminsFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      AccountAdminsFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      AccountAdminsFragment_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      return instance;
    }
  }
}
