/*
 * Fills the six @Inject fields of EmmRegistrationInfoFragment from Dagger providers. create builds
 * an injector that holds one Provider per dependency; injectMembers calls get() on each and
 * assigns the result. It starts with confManager through AbstractMainFragment_MembersInjector,
 * then sets the five fields declared in the fragment. The static inject methods write single
 * fields directly, which works because those fields are package-private in this package.
 */
package com.drararo.androidforwork.fragments;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmmRegistrationInfoFragment_MembersInjector implements MembersInjector<EmmRegistrationInfoFragment> {
  /**
   * Feeds the base class's confManager, while mConfManagerProvider feeds the fragment's own
   * mConfManager; the two fields are filled by separate get() calls.
   */
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<ConfManager> mConfManagerProvider;

  private final Provider<RestConfManager> mRestConfManagerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  private final Provider<AccountsManager> accountManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  public EmmRegistrationInfoFragment_MembersInjector(
      Provider<ConfManager> confManagerProvider,
      Provider<ConfManager> mConfManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<AccountsManager> accountManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider) {
    this.confManagerProvider = confManagerProvider;
    this.mConfManagerProvider = mConfManagerProvider;
    this.mRestConfManagerProvider = mRestConfManagerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
  }

  public static MembersInjector<EmmRegistrationInfoFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<ConfManager> mConfManagerProvider,
      Provider<RestConfManager> mRestConfManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<AccountsManager> accountManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider) {
    return new EmmRegistrationInfoFragment_MembersInjector(confManagerProvider, mConfManagerProvider, mRestConfManagerProvider, syncRequestsManagerProvider, accountManagerProvider, retrofitApiClientProvider);
  }

  @Override
  public void injectMembers(EmmRegistrationInfoFragment instance) {
    // The base-class field is set first, through the base injector, then the fragment's own fields
    // in declaration order; get() is called again on every injection, so each instance receives
    // whatever its binding supplies at that moment.
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectMConfManager(instance, mConfManagerProvider.get());
    injectMRestConfManager(instance, mRestConfManagerProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
  }

  public static void injectMConfManager(EmmRegistrationInfoFragment instance,
      ConfManager mConfManager) {
    instance.mConfManager = mConfManager;
  }

  public static void injectMRestConfManager(EmmRegistrationInfoFragment instance,
      RestConfManager mRestConfManager) {
    instance.mRestConfManager = mRestConfManager;
  }

  public static void injectSyncRequestsManager(EmmRegistrationInfoFragment instance,
      SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }

  public static void injectAccountManager(EmmRegistrationInfoFragment instance,
      AccountsManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectRetrofitApiClient(EmmRegistrationInfoFragment instance,
      RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }
}
