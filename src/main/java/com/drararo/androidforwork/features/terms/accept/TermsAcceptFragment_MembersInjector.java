/*
 * Fills a TermsAcceptFragment's dependencies by taking one value from each of five Providers and
 * handing it to the fragment. injectMembers first sets the base-class ConfManager field through
 * AbstractMainFragment_MembersInjector, then passes the remaining values through the fragment's
 * own setters, so the base field is set before any setter runs. Each static inject method can also
 * be called alone to set a single dependency.
 */
package com.drararo.androidforwork.features.terms.accept;

import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.fragments.AbstractMainFragment_MembersInjector;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAcceptFragment_MembersInjector implements MembersInjector<TermsAcceptFragment> {
  private final Provider<ConfManager> confManagerProvider;

  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  private final Provider<RestConfManager> restConfManagerProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  /**
   * A second ConfManager provider, separate from confManagerProvider: the first feeds the
   * base-class field and this one feeds setConfManager, so each injection calls get() on both.
   */
  private final Provider<ConfManager> confManagerProvider2;

  public TermsAcceptFragment_MembersInjector(Provider<ConfManager> confManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<ConfManager> confManagerProvider2) {
    this.confManagerProvider = confManagerProvider;
    this.retrofitApiClientProvider = retrofitApiClientProvider;
    this.restConfManagerProvider = restConfManagerProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
    this.confManagerProvider2 = confManagerProvider2;
  }

  /**
   * Builds the same injector as the constructor. Providers are only stored here, so nothing is
   * fetched until injectMembers runs.
   */
  public static MembersInjector<TermsAcceptFragment> create(
      Provider<ConfManager> confManagerProvider,
      Provider<RetrofitApiClient> retrofitApiClientProvider,
      Provider<RestConfManager> restConfManagerProvider,
      Provider<SyncRequestsManager> syncRequestsManagerProvider,
      Provider<ConfManager> confManagerProvider2) {
    return new TermsAcceptFragment_MembersInjector(confManagerProvider, retrofitApiClientProvider, restConfManagerProvider, syncRequestsManagerProvider, confManagerProvider2);
  }

  @Override
  public void injectMembers(TermsAcceptFragment instance) {
    // get() is called on every injection, so each fragment receives whatever the provider yields
    // at that moment. The base-class field is filled before the subclass setters below.
    AbstractMainFragment_MembersInjector.injectConfManager(instance, confManagerProvider.get());
    injectSetRetrofitApiClient(instance, retrofitApiClientProvider.get());
    injectSetRestConfManager(instance, restConfManagerProvider.get());
    injectSetSyncRequestsManager(instance, syncRequestsManagerProvider.get());
    injectSetConfManager(instance, confManagerProvider2.get());
  }

  public static void injectSetRetrofitApiClient(TermsAcceptFragment instance,
      RetrofitApiClient retrofitApiClient) {
    instance.setRetrofitApiClient(retrofitApiClient);
  }

  public static void injectSetRestConfManager(TermsAcceptFragment instance,
      RestConfManager restConfManager) {
    instance.setRestConfManager(restConfManager);
  }

  public static void injectSetSyncRequestsManager(TermsAcceptFragment instance,
      SyncRequestsManager syncRequestsManager) {
    instance.setSyncRequestsManager(syncRequestsManager);
  }

  public static void injectSetConfManager(TermsAcceptFragment instance,
      ConfManager confManager) {
    instance.setConfManager(confManager);
  }
}
