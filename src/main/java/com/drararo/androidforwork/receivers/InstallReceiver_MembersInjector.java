/*
 * Fills InstallReceiver's appsManager and confManager fields from two Dagger providers. The
 * constructor or create stores the providers, and injectMembers calls get on each and passes the
 * result to the matching static setter.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.AppsManager;
import com.drararo.androidforwork.ConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for InstallReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class InstallReceiver_MembersInjector implements MembersInjector<InstallReceiver> {
  private final Provider<AppsManager> appsManagerProvider;

  private final Provider<ConfManager> confManagerProvider;

  /**
   * Argument order is appsManager then confManager, the same as in create.
   */
  public InstallReceiver_MembersInjector(Provider<AppsManager> appsManagerProvider, Provider<ConfManager> confManagerProvider) {
    this.appsManagerProvider = appsManagerProvider;
    this.confManagerProvider = confManagerProvider;
  }

  public static MembersInjector<InstallReceiver> create(Provider<AppsManager> appsManagerProvider, Provider<ConfManager> confManagerProvider) {
    return new InstallReceiver_MembersInjector(appsManagerProvider, confManagerProvider);
  }

  /**
   * appsManager is assigned before confManager; if the second provider throws, the first field is
   * already set.
   */
  @Override
  public void injectMembers(InstallReceiver instance) {
    injectAppsManager(instance, appsManagerProvider.get());
    injectConfManager(instance, confManagerProvider.get());
  }

  public static void injectAppsManager(InstallReceiver instance, AppsManager appsManager) {
    instance.appsManager = appsManager;
  }

  /**
   * Direct field write without a null check, usable on its own.
   */
  public static void injectConfManager(InstallReceiver instance, ConfManager confManager) {
    instance.confManager = confManager;
  }
}
