/*
 * Supplies four DAOs to the graph, each taken from its database class's getInstance(context);
 * being @Singleton, each is created once per owning component and then reused.
 */
package com.drararo.androidforwork.di;

import android.content.Context;

import com.drararo.androidforwork.db.GcmMessageDao;
import com.drararo.androidforwork.db.GcmMessageDatabase;
import com.drararo.androidforwork.db.GeolocationDao;
import com.drararo.androidforwork.db.GeolocationsDatabase;
import com.drararo.androidforwork.db.LogEntriesDao;
import com.drararo.androidforwork.db.LogEntriesDatabase;
import com.drararo.androidforwork.db.SyncRequestDao;
import com.drararo.androidforwork.db.SyncRequestDatabase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class DbModule {

    /**
     * Needs a Context bound elsewhere in the graph, and the DAO is whatever the database returned
     * by getInstance hands out for that context.
     */
    @Provides
    @Singleton
    GeolocationDao providesGeolocationDao(Context context) {
        return GeolocationsDatabase.getInstance(context).getGeolocationDao();
    }

    @Provides
    @Singleton
    LogEntriesDao provideLogEntriesDao(Context context) {
        return LogEntriesDatabase.getInstance(context).getLogEntriesDao();
    }

    @Provides
    @Singleton
    SyncRequestDao provideSyncRequestDao(Context context) {
        return SyncRequestDatabase.getInstance(context).getSyncRequestDao();
    }

    /**
     * Same pattern for GCM messages; a null return here would be rejected by the factory's
     * not-null check.
     */
    @Provides
    @Singleton
    GcmMessageDao provideGcmMessageDao(Context context) {
        return GcmMessageDatabase.getInstance(context).getGcmMessageDao();
    }
}
