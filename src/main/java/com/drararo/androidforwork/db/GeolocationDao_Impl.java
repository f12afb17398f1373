package com.drararo.androidforwork.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drararo.androidforwork.models.api.Geolocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the form Room's generator gives.
 */
@SuppressWarnings("unchecked")
public final class GeolocationDao_Impl implements GeolocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Geolocation> __insertionAdapterOfGeolocation;

  private final EntityDeletionOrUpdateAdapter<Geolocation> __deletionAdapterOfGeolocation;

  private final SharedSQLiteStatement __preparedStmtOfRemoveGeolocations;

  public GeolocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeolocation = new EntityInsertionAdapter<Geolocation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Geolocation` (`id`,`timestampInSecs`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Geolocation value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestampInSecs());
        stmt.bindDouble(3, value.getLatitude());
        stmt.bindDouble(4, value.getLongitude());
      }
    };
    this.__deletionAdapterOfGeolocation = new EntityDeletionOrUpdateAdapter<Geolocation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Geolocation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Geolocation value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfRemoveGeolocations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Geolocation";
      }
    };
  }

  @Override
  public long addGeolocation(final Geolocation geolocation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfGeolocation.insertAndReturnId(geolocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeGeolocations() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGeolocations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGeolocations.release(_stmt);
    }
  }

  @Override
  public void removeGeolocations(final List<Geolocation> geolocations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGeolocation.handleMultiple(geolocations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Geolocation> getGeolocations() {
    final String _sql = "SELECT * FROM Geolocation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestampInSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampInSecs");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final List<Geolocation> _result = new ArrayList<Geolocation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new Geolocation(_cursor.getLong(_cursorIndexOfTimestampInSecs), _cursor.getDouble(_cursorIndexOfLatitude),
                _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfId)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
