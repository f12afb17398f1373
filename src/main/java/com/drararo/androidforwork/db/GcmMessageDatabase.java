/*
 * Holds one lazily built Room database for GcmMessage rows. After corruption it can be reset by
 * closing it and deleting its files, so the next getInstance rebuilds it.
 */
package com.drararo.androidforwork.db;

import android.content.Context;

import androidx.room.Room;

import com.drararo.androidforwork.models.GcmMessage;

@androidx.room.Database(entities = {GcmMessage.class}, version = 2, exportSchema = false)
public abstract class GcmMessageDatabase extends AbstractRoomDatabase {

    private static GcmMessageDatabase instance;

    private static final String DATABASE_NAME = "gcm_message";

    // The database is built from the application context. A version change drops and recreates the
    // tables, and queries are allowed on the main thread.
    public static GcmMessageDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), GcmMessageDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    // Clearing instance before deleting the files means the next getInstance opens a fresh, empty
    // database.
    static void onDatabaseCorruptedException(Context context){
        if(instance!=null){
            instance.close();
            instance = null;
        }
        deleteDatabaseFile(context, DATABASE_NAME);
    }

    public abstract GcmMessageDao getGcmMessageDao();
}
