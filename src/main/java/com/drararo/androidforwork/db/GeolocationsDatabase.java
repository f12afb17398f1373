/*
 * Declares the Room database that holds only the Geolocation table at version 1. getInstance
 * builds it on the first call, under the class lock and from the application context, and returns
 * that same instance on every later call.
 */
package com.drararo.androidforwork.db;

import android.content.Context;

import androidx.room.Room;

import com.drararo.androidforwork.models.api.Geolocation;

/**
 * Same pattern as GcmMessageDatabase: one process-wide instance, destructive migration.
 */
@androidx.room.Database(entities = {Geolocation.class}, version = 1, exportSchema = false)
public abstract class GeolocationsDatabase extends AbstractRoomDatabase {

    private static GeolocationsDatabase instance;

    private static final String DATABASE_NAME = "geolocations";

    public static synchronized GeolocationsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), GeolocationsDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract GeolocationDao getGeolocationDao();
}
