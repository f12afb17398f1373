/*
 * Sets the retrofitApiClient field of an AuthRequestReceiver. The constructor or create stores a
 * RetrofitApiClient provider, and injectMembers fetches one value and passes it to the static
 * setter.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.api.RetrofitApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for AuthRequestReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class AuthRequestReceiver_MembersInjector implements MembersInjector<AuthRequestReceiver> {
  private final Provider<RetrofitApiClient> retrofitApiClientProvider;

  /**
   * Only the provider is kept; no client is requested until injectMembers runs.
   */
  public AuthRequestReceiver_MembersInjector(Provider<RetrofitApiClient> retrofitApiClientProvider) {
    this.retrofitApiClientProvider = retrofitApiClientProvider;
  }

  public static MembersInjector<AuthRequestReceiver> create(Provider<RetrofitApiClient> retrofitApiClientProvider) {
    return new AuthRequestReceiver_MembersInjector(retrofitApiClientProvider);
  }

  @Override
  public void injectMembers(AuthRequestReceiver instance) {
    // The provider is asked once per injected receiver, so sharing depends on its scope.
    injectRetrofitApiClient(instance, retrofitApiClientProvider.get());
  }

  /**
   * Plain field write with no null check; usable without an injector instance.
   */
  public static void injectRetrofitApiClient(AuthRequestReceiver instance, RetrofitApiClient retrofitApiClient) {
    instance.retrofitApiClient = retrofitApiClient;
  }
}
