/*
 * Fills the confManager field of a NotificationDisableDebugModeBroadcastReceiver that has already
 * been created; injectMembers only assigns and never constructs. Each call pulls a fresh value
 * from the provider. The static injectConfManager setter can also be called directly with a ready
 * ConfManager.
 */
package com.drararo.androidforwork.utils;

import com.drararo.androidforwork.ConfManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationDisableDebugModeBroadcastReceiver_MembersInjector implements MembersInjector<NotificationDisableDebugModeBroadcastReceiver> {
  private final Provider<ConfManager> confManagerProvider;

  public NotificationDisableDebugModeBroadcastReceiver_MembersInjector(
      Provider<ConfManager> confManagerProvider) {
    this.confManagerProvider = confManagerProvider;
  }

  public static MembersInjector<NotificationDisableDebugModeBroadcastReceiver> create(
      Provider<ConfManager> confManagerProvider) {
    return new NotificationDisableDebugModeBroadcastReceiver_MembersInjector(confManagerProvider);
  }

  @Override
  public void injectMembers(NotificationDisableDebugModeBroadcastReceiver instance) {
    injectConfManager(instance, confManagerProvider.get());
  }

  public static void injectConfManager(NotificationDisableDebugModeBroadcastReceiver instance,
      ConfManager confManager) {
    // Direct assignment requires the field to be accessible within this package.
    instance.confManager = confManager;
  }
}
