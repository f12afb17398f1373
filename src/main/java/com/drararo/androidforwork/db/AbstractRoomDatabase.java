/*
 * Base for the app's Room databases that adds a helper to remove a database and its companion
 * files from disk. Failures are logged through Timber and never thrown, so callers carry on even
 * when a file remains.
 */
package com.drararo.androidforwork.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import java.io.File;

import timber.log.Timber;

abstract class AbstractRoomDatabase extends RoomDatabase {

    /**
     * Deletes the main file, then the -journal, -wal and -shm files next to it if they exist. The
     * main file is deleted without an exists check, so a database that is already gone still logs
     * an error. GcmMessageDatabase closes its instance before calling this.
     */
    static void deleteDatabaseFile(Context context, String name) {
        // getDatabasePath returns the database file itself, so its siblings live in the parent directory
        File dbPath = context.getDatabasePath(name);
        if(!new File(dbPath.getParentFile(), name).delete()) {
            Timber.e("deleteDatabaseFile: failed to delete database");
        }
        File dbJournal = new File(dbPath.getParentFile(), name + "-journal");
        if(dbJournal.exists() && !dbJournal.delete()) {
            Timber.e("deleteDatabaseFile: failed to delete database journal");
        }
        File dbWal = new File(dbPath.getParentFile(), name + "-wal");
        if(dbWal.exists() && !dbWal.delete()) {
            Timber.e("deleteDatabaseFile: failed to delete database write-ahead log");
        }
        File dbShm = new File(dbPath.getParentFile(), name + "-shm");
        if(dbShm.exists() && !dbShm.delete()) {
            Timber.e("deleteDatabaseFile: failed to delete database shared memory file");
        }
    }

}
