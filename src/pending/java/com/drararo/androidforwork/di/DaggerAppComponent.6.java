package com.drararo.androidforwork.di;

import android.app.Application;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider_MembersInjector;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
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
import com.drararo.androidforwork.receivers.AbstractStartupReceiver_MembersInjector;
import com.drararo.androidforwork.receivers.BootUpReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent {

  /**
   * Holds one factory provider per fragment type shown on this activity. The fragment subcomponent
   * factories below take this object as their parent.
   */
  private static final class BaseFragmentActivitySubcomponentImpl implements ActivityBuilder_BindBaseFragmentActivity.BaseFragmentActivitySubcomponent {
    private Provider<BaseFragmentBuilder_BindAboutInfoFragment.AboutInfoFragmentSubcomponent.Factory> aboutInfoFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindAboutInfoTabFragment.AboutInfoTabFragmentSubcomponent.Factory> aboutInfoTabFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindAbstractMainFragment.AbstractMainFragmentSubcomponent.Factory> abstractMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseFragmentBuilder_BindActivateDpcFragment.ActivateDpcFragmentSubcomponent.Factory> activateDpcFragmentSubcomponentFactoryProvider;

  }

  /**
   * Subcomponent for one EmmRegistrationInfoFragment under the main activity. It reads every
   * binding from the app component, and the main-activity parent is only kept as a reference.
   */
  private static final class EmmRegistrationInfoFragmentSubcomponentImpl implements MainFragmentBuilder_BindEmmRegistrationInfoFragment.EmmRegistrationInfoFragmentSubcomponent {
    private final EmmRegistrationInfoFragmentSubcomponentImpl emmRegistrationInfoFragmentSubcomponentImpl = this;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment argument is only used by the factory's null check. Fields are set later, when
     * inject is called.
     */
    private EmmRegistrationInfoFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        EmmRegistrationInfoFragment emmRegistrationInfoFragment) {
      this.appComponentImpl = appComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public void inject(EmmRegistrationInfoFragment fragment) {
      // The injected instance returned by the helper is dropped. Callers only rely on the side
      // effect on the fragment.
      injectEmmRegistrationInfoFragment(fragment);
    }

    /**
     * Sets each field through its MembersInjector. The order follows the class hierarchy, with
     * base class fields first.
     */
    private EmmRegistrationInfoFragment injectEmmRegistrationInfoFragment(
        EmmRegistrationInfoFragment instance) {
      // The base-class ConfManager field is filled first, then the fragment's own fields.
      // ConfManager is fetched twice through separate get() calls, so both fields hold the same
      // object only if that provider is scoped.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      // This fills the fragment's own ConfManager field, separate from the one set on
      // AbstractMainFragment just above.
      EmmRegistrationInfoFragment_MembersInjector.injectMConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectAccountManager(instance, appComponentImpl.provideAccountManagerProvider.get());
      EmmRegistrationInfoFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      return instance;
    }
  }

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
      // Throws NullPointerException on a null fragment, so no subcomponent is ever built without a
      // target.
      Preconditions.checkNotNull(emmRegistrationInfoFragment);
      return new EmmRegistrationInfoFragmentSubcomponentImpl(appComponentImpl, mainActivitySubcomponentImpl, emmRegistrationInfoFragment);
    }
  }

  /**
   * Subcomponent for EmmActivationFragment under BaseFragmentActivity. All four injected values
   * come from the app component.
   */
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

    private EmmActivationFragment injectEmmActivationFragment(EmmActivationFragment instance) {
      // The AbstractMainFragment field comes first, then the fields declared on
      // EmmActivationFragment. Every field gets a fresh get() call each time inject runs.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      EmmActivationFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      EmmActivationFragment_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      EmmActivationFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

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
      // A null fragment is rejected before the subcomponent is created.
      Preconditions.checkNotNull(emmActivationFragment);
      return new EmmActivationFragmentSubcomponentImpl(appComponentImpl, baseFragmentActivitySubcomponentImpl, emmActivationFragment);
    }
  }

  /**
   * DpcIsNotDeviceOwnerFragment needs only the two configuration managers, the base one and its
   * own RestConfManager.
   */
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

    private DpcIsNotDeviceOwnerFragment injectDpcIsNotDeviceOwnerFragment(
        DpcIsNotDeviceOwnerFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      DpcIsNotDeviceOwnerFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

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

  /**
   * Receiver subcomponents have no activity parent, so they hang directly off the app component
   * and live as long as it does.
   */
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
     * Only the AppsManager is set. A DownloadReceiver that is never passed to inject keeps that
     * field null.
     */
    private DownloadReceiver injectDownloadReceiver(DownloadReceiver instance) {
      DownloadReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

  private static final class DownloadReceiverSubcomponentFactory implements ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DownloadReceiverSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ReceiverBuilder_BindDownloadReceiver.DownloadReceiverSubcomponent create(
        DownloadReceiver downloadReceiver) {
      // A null receiver throws here instead of producing a subcomponent that would fail on inject.
      Preconditions.checkNotNull(downloadReceiver);
      return new DownloadReceiverSubcomponentImpl(appComponentImpl, downloadReceiver);
    }
  }

  /**
   * Debug screen subcomponent. It receives the widest set of dependencies of the fragments under
   * BaseFragmentActivity.
   */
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

    private DebugOptionsFragment injectDebugOptionsFragment(DebugOptionsFragment instance) {
      // The base-class ConfManager is set before the seven fields of DebugOptionsFragment. Every
      // dependency is pulled from the app-level component, not from the activity subcomponent.
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      DebugOptionsFragment_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      DebugOptionsFragment_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      // The requestsManager field receives the same syncRequestsManagerProvider object that other
      // screens get as syncRequestsManager.
      DebugOptionsFragment_MembersInjector.injectRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      DebugOptionsFragment_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      DebugOptionsFragment_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      DebugOptionsFragment_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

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

  /**
   * ContactInfoFragment gets the base ConfManager plus its own RestConfManager, each fetched
   * through its own get() call.
   */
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

    private ContactInfoFragment injectContactInfoFragment(ContactInfoFragment instance) {
      AbstractMainFragment_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      ContactInfoFragment_MembersInjector.injectMRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      return instance;
    }
  }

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

  /**
   * Content provider subcomponent, tied to the app component only. It does not depend on any
   * activity being present.
   */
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
     * Sets the RestConfManager and the server log helper. The content provider's fields stay unset
     * until inject is called on it.
     */
    private ConnectAppContentProvider injectConnectAppContentProvider(
        ConnectAppContentProvider instance) {
      ConnectAppContentProvider_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      ConnectAppContentProvider_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      return instance;
    }
  }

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

  /**
   * Boot receiver subcomponent. It depends on the app component alone, so it can be created with
   * no activity running.
   */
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

    private BootUpReceiver injectBootUpReceiver(BootUpReceiver instance) {
      // All eight fields are declared on AbstractStartupReceiver. Any other receiver built on that
      // base class needs this same set of calls to be fully injected.
      AbstractStartupReceiver_MembersInjector.injectConfManager(instance, appComponentImpl.provideConfManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectRestConfManager(instance, appComponentImpl.provideRestConfManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectLogToServer(instance, appComponentImpl.provideRestLogHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectSyncRequestsManager(instance, appComponentImpl.syncRequestsManagerProvider.get());
      AbstractStartupReceiver_MembersInjector.injectJobSchedulerHelper(instance, appComponentImpl.provideJobSchedulerHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectRetrofitApiClient(instance, appComponentImpl.provideRetrofitApiClientProvider.get());
      // locationsHelperProvider is only used for the startup receiver here. Removing it leaves the
      // receiver's locations helper unset.
      AbstractStartupReceiver_MembersInjector.injectLocationsHelper(instance, appComponentImpl.locationsHelperProvider.get());
      AbstractStartupReceiver_MembersInjector.injectAppsManager(instance, appComponentImpl.provideAppsManagerProvider.get());
      return instance;
    }
  }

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
   * Collects the Application and builds the root component. application() must be called before
   * build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Null is rejected here, when it is set, so a null Application fails at this call rather
      // than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if application() was never called before build(). The component cannot be created
      // without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() call makes a new AppModule and DbModule, so two builds give two separate
      // component graphs that share no providers.
      return new AppComponentImpl(new AppModule(), new DbModule(), application);
    }
  }
}
