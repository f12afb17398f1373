/*
 * Gives the app one Room database of sync requests, built on first use and shared for the rest of
 * the process. Callers get it through getInstance and reach the rows through its DAO.
 */
package com.drararo.androidforwork.db;

import android.content.Context;

import androidx.room.Room;

import com.drararo.androidforwork.sync.SyncRequest;

/**
 * Same pattern as GcmMessageDatabase: one process-wide instance, destructive migration.
 */
@androidx.room.Database(entities = {SyncRequest.class}, version = 1, exportSchema = false)
@androidx.room.TypeConverters(Converters.class)
public abstract class SyncRequestDatabase extends AbstractRoomDatabase {

    private static SyncRequestDatabase instance;

    private static final String DATABASE_NAME = "sync_request";

    public static synchronized SyncRequestDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this process-wide instance from holding on to any
            // Activity. A version change drops the stored rows instead of migrating them.
            instance = Room.databaseBuilder(context.getApplicationContext(), SyncRequestDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract SyncRequestDao getSyncRequestDao();
}
