/*
 * Supplies LauncherActivity's restConfManager field for the dependency graph: create wraps a
 * provider, and each injectMembers call takes an instance from the provider and assigns it
 * straight to the package-visible field.
 */
package com.drararo.s3launch;

import com.drararo.androidforwork.sync.RestConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<RestConfManager> restConfManagerProvider;

  public LauncherActivity_MembersInjector(Provider<RestConfManager> restConfManagerProvider) {
    this.restConfManagerProvider = restConfManagerProvider;
  }

  public static MembersInjector<LauncherActivity> create(
      Provider<RestConfManager> restConfManagerProvider) {
    return new LauncherActivity_MembersInjector(restConfManagerProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Calls get on every injection; whether instances are shared depends on the provider's scope.
    injectRestConfManager(instance, restConfManagerProvider.get());
  }

  public static void injectRestConfManager(LauncherActivity instance,
      RestConfManager restConfManager) {
    instance.restConfManager = restConfManager;
  }
}
