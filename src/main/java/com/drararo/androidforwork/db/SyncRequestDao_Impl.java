/*
 * Implements SyncRequestDao over the given RoomDatabase. Writes go through a REPLACE insertion
 * adapter and a shared delete statement, each in its own transaction. saveAllSyncRequestList opens
 * an outer transaction and runs the inherited body, which dispatches to this class's delete and
 * insert, so both join it. Reads build each SyncRequest with its no-argument constructor and fill
 * its public fields from the cursor, decoding the stored columns back into their field types.
 */
package com.drararo.androidforwork.db;

import android.database.Cursor;
import android.os.Bundle;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drararo.androidforwork.sync.SyncRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the form Room's generator gives. type, state and extras go through
 * Converters.
 */
@SuppressWarnings("unchecked")
public final class SyncRequestDao_Impl extends SyncRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncRequest> __insertionAdapterOfSyncRequest;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllSyncRequests;

  public SyncRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncRequest = new EntityInsertionAdapter<SyncRequest>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so SQLite assigns one. OR REPLACE means that a row whose id
        // already exists is deleted and replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `SyncRequest` (`id`,`syncId`,`type`,`extras`,`state`,`retryCount`,`error`,`response`,`statusCode`,`lastAttemptTimestampInSecs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncRequest value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.syncId);
        // type and state are stored as integers.
        stmt.bindLong(3, Converters.fromSyncRequestType(value.type));
        final String _tmpExtras = Converters.fromBundle(value.extras);
        // A null result from fromBundle is stored as NULL, and getSyncRequests later hands that
        // null back to toBundle.
        if (_tmpExtras == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmpExtras);
        }
        stmt.bindLong(5, Converters.fromSyncRequestState(value.state));
        stmt.bindLong(6, value.retryCount);
        // error and response may be null and are then stored as NULL.
        if (value.error == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.error);
        }
        if (value.response == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.response);
        }
        stmt.bindLong(9, value.statusCode);
        stmt.bindLong(10, value.lastAttemptTimestampInSecs);
      }
    };
    this.__preparedStmtOfRemoveAllSyncRequests = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SyncRequest";
      }
    };
  }

  @Override
  void addSyncRequests(final List<SyncRequest> syncRequests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted one row at a time inside this transaction, so an exception on any row
      // rolls back all of them.
      __insertionAdapterOfSyncRequest.insert(syncRequests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllSyncRequestList(final List<SyncRequest> syncRequests) {
    // This outer transaction wraps the delete and the insert, whose own begin and end calls nest
    // inside it. Nothing is committed until both succeed, and a failure in the insert also undoes
    // the delete.
    __db.beginTransaction();
    try {
      super.saveAllSyncRequestList(syncRequests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAllSyncRequests() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after use, so the
    // next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllSyncRequests.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllSyncRequests.release(_stmt);
    }
  }

  @Override
  public List<SyncRequest> getSyncRequests() {
    final String _sql = "SELECT * FROM SyncRequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "statusCode");
      final int _cursorIndexOfLastAttemptTimestampInSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAttemptTimestampInSecs");
      // An empty table yields an empty list.
      final List<SyncRequest> _result = new ArrayList<SyncRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyncRequest _item = new SyncRequest();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.syncId = _cursor.getInt(_cursorIndexOfSyncId);
        _item.type = Converters.getSyncRequestType(_cursor.getInt(_cursorIndexOfType));
        // Nullable columns are tested with isNull first, so a NULL becomes a Java null.
        final String _tmpExtras = _cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras);
        _item.extras = Converters.toBundle(_tmpExtras);
        _item.state = Converters.getSyncRequestState(_cursor.getInt(_cursorIndexOfState));
        _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.error = _cursor.isNull(_cursorIndexOfError) ? null : _cursor.getString(_cursorIndexOfError);
        _item.response = _cursor.isNull(_cursorIndexOfResponse) ? null : _cursor.getString(_cursorIndexOfResponse);
        _item.statusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        // The timestamp is read as a long; the other numeric columns are read as int.
        _item.lastAttemptTimestampInSecs = _cursor.getLong(_cursorIndexOfLastAttemptTimestampInSecs);
        _result.add(_item);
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
