/*
 * Fills LocationReceiver's db and syncRequestsManager fields from two Dagger providers. The
 * constructor or create stores them, and injectMembers calls get on each in turn and hands the
 * values to the static setters, which assign the fields directly.
 */
package com.drararo.androidforwork.receivers;

import com.drararo.androidforwork.db.GeolocationDao;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LocationReceiver (written by hand in the style of its generated
 * siblings). The fields are assigned directly, so they stay non-private and in this package.
 */
public final class LocationReceiver_MembersInjector implements MembersInjector<LocationReceiver> {
  private final Provider<GeolocationDao> dbProvider;

  private final Provider<SyncRequestsManager> syncRequestsManagerProvider;

  /**
   * Argument order is the GeolocationDao provider, then the SyncRequestsManager provider.
   */
  public LocationReceiver_MembersInjector(Provider<GeolocationDao> dbProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    this.dbProvider = dbProvider;
    this.syncRequestsManagerProvider = syncRequestsManagerProvider;
  }

  public static MembersInjector<LocationReceiver> create(Provider<GeolocationDao> dbProvider, Provider<SyncRequestsManager> syncRequestsManagerProvider) {
    return new LocationReceiver_MembersInjector(dbProvider, syncRequestsManagerProvider);
  }

  /**
   * db is assigned before syncRequestsManager; if the second provider throws, db is already set.
   */
  @Override
  public void injectMembers(LocationReceiver instance) {
    injectDb(instance, dbProvider.get());
    injectSyncRequestsManager(instance, syncRequestsManagerProvider.get());
  }

  /**
   * Direct write to the db field with no null check, usable on its own.
   */
  public static void injectDb(LocationReceiver instance, GeolocationDao db) {
    instance.db = db;
  }

  public static void injectSyncRequestsManager(LocationReceiver instance, SyncRequestsManager syncRequestsManager) {
    instance.syncRequestsManager = syncRequestsManager;
  }
}
