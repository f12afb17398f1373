/*
 * Builds the SQLite helper for the GcmMessage database by handing Room a delegate that owns schema
 * version 2. The delegate creates or drops the single GcmMessage table and passes create, open and
 * destructive-migration events to any registered callbacks. The invalidation tracker watches only
 * that table, and clearAllTables empties it. getGcmMessageDao hands out one DAO, built on first
 * use, that shares this database.
 */
package com.drararo.androidforwork.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form Room's generator gives. The schema is not validated on open: the
 * table below is the whole schema, and a version change drops and recreates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GcmMessageDatabase_Impl extends GcmMessageDatabase {
  // Volatile, so the unlocked first read in getGcmMessageDao sees a DAO that another thread has
  // fully built under the lock.
  private volatile GcmMessageDao _dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 2 is the schema version RoomOpenHelper compares with the stored one; the two trailing
    // strings are the identity and legacy hashes it records and checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Every column except id is nullable TEXT; AUTOINCREMENT keeps SQLite from reusing the ids
        // of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GcmMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `action` TEXT, `data` TEXT, `wipeFlags` TEXT, `actions` TEXT, `from` TEXT)");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Callbacks get onDestructiveMigration only after the table is gone.
        db.execSQL("DROP TABLE IF EXISTS `GcmMessage`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the invalidation tracker starts and before the callbacks run, so
        // both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before a migration; this schema defines no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Reporting valid with no message means that an existing table with different columns
        // still opens without error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "GcmMessageDatabase", "GcmMessageDatabase");
    // config.name becomes the database file name; Room passes no name for an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GcmMessage");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, endTransaction rolls it back and the finally block still runs.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GcmMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint first writes the WAL back into the main file. VACUUM cannot run inside a
      // transaction, so it is skipped while the caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GcmMessageDao.class, GcmMessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public GcmMessageDao getGcmMessageDao() {
    // Double-checked locking: after the first call, the DAO is returned without taking the lock.
    if (_dao != null) {
      return _dao;
    }
    synchronized (this) {
      if (_dao == null) {
        _dao = new GcmMessageDao_Impl(this);
      }
      return _dao;
    }
  }
}
