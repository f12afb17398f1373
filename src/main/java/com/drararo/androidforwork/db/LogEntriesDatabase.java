/*
 * Declares the Room database that holds only the LogEntry table at version 1, with Converters
 * registered for the tags column. getInstance builds it once, under the class lock and from the
 * application context, and returns that same instance on every later call.
 */
package com.drararo.androidforwork.db;

import android.content.Context;

import androidx.room.Room;

import com.drararo.androidforwork.models.LogEntry;

/**
 * Same pattern as GcmMessageDatabase: one process-wide instance, destructive migration.
 */
@androidx.room.Database(entities = {LogEntry.class}, version = 1, exportSchema = false)
@androidx.room.TypeConverters(Converters.class)
public abstract class LogEntriesDatabase extends AbstractRoomDatabase {

    private static LogEntriesDatabase instance;

    private static final String DATABASE_NAME = "log_entries";

    public static synchronized LogEntriesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), LogEntriesDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract LogEntriesDao getLogEntriesDao();
}
