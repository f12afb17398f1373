/*
 * Implements GcmMessageDao on top of a RoomDatabase: it inserts GcmMessage rows, deletes either
 * all rows or those with a given data value, and reads every row back. Inserts and deletes run
 * inside a transaction that is marked successful only after the statement completes, so a thrown
 * exception rolls the change back. The delete statements are created once and then acquired and
 * released on each call, while each read builds a fresh RoomSQLiteQuery. Columns are located by
 * name, so reading does not depend on the column order in the table.
 */
package com.drararo.androidforwork.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drararo.androidforwork.models.GcmMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GcmMessageDao_Impl extends GcmMessageDao {
  /**
   * The database that every statement here runs against and whose transactions they use.
   */
  private final RoomDatabase __db;

  /**
   * Turns a GcmMessage into the bound parameters of the insert. insert(list) runs the same
   * statement once for each element.
   */
  private final EntityInsertionAdapter<GcmMessage> __insertionAdapterOfGcmMessage;

  /**
   * Compiled once per DAO. acquire hands out the statement, and it must be released after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveGcmMessagesInternal;

  private final SharedSQLiteStatement __preparedStmtOfRemoveGcmMessagesInternalWithData;

  public GcmMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGcmMessage = new EntityInsertionAdapter<GcmMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, leaving the key for SQLite to choose. A nonzero id is
        // inserted as given and replaces a stored row with the same id (the DAO's REPLACE).
        return "INSERT OR REPLACE INTO `GcmMessage` (`id`,`action`,`data`,`wipeFlags`,`actions`,`from`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GcmMessage value) {
        // Parameters 1 to 6 follow the column list of the INSERT. A null field is bound as SQL
        // NULL rather than skipped, so every placeholder gets a value.
        stmt.bindLong(1, value.getId());
        if (value.getAction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAction());
        }
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        if (value.getWipeFlags() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWipeFlags());
        }
        if (value.getActions() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getActions());
        }
        if (value.getFrom() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFrom());
        }
      }
    };
    this.__preparedStmtOfRemoveGcmMessagesInternal = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from GcmMessage";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveGcmMessagesInternalWithData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from GcmMessage Where data = ?";
        return _query;
      }
    };
  }

  @Override
  public void addGcmMessagesInternal(final List<GcmMessage> list) {
    // A Room check that throws if a suspending transaction is active, so this blocking call is
    // never mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All elements are written in one transaction, so an exception on any element discards the
      // ones already inserted.
      __insertionAdapterOfGcmMessage.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addGcmMessageInternal(final GcmMessage gcmMessage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGcmMessage.insert(gcmMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeGcmMessagesInternal() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGcmMessagesInternal.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGcmMessagesInternal.release(_stmt);
    }
  }

  @Override
  public void removeGcmMessagesInternal(final String data) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGcmMessagesInternalWithData.acquire();
    int _argIndex = 1;
    // A null argument is bound as NULL. In SQL, data = NULL is never true, so passing null deletes
    // no rows.
    if (data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, data);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGcmMessagesInternalWithData.release(_stmt);
    }
  }

  @Override
  public List<GcmMessage> getGcmMessagesInternal() {
    final String _sql = "Select * from GcmMessage";
    // The query takes no parameters, so it is acquired with 0 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor not to be copied, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfWipeFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "wipeFlags");
      final int _cursorIndexOfActions = CursorUtil.getColumnIndexOrThrow(_cursor, "actions");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      // getCount sizes the list to the number of rows. An empty table gives an empty list, not
      // null.
      final List<GcmMessage> _result = new ArrayList<GcmMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GcmMessage _item;
        final int _tmpId;
        // The id is read without a null check, unlike the text columns below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpAction;
        // Each text column is tested for NULL first, so stored NULLs come back as null fields of
        // the GcmMessage.
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final String _tmpWipeFlags;
        if (_cursor.isNull(_cursorIndexOfWipeFlags)) {
          _tmpWipeFlags = null;
        } else {
          _tmpWipeFlags = _cursor.getString(_cursorIndexOfWipeFlags);
        }
        final String _tmpActions;
        if (_cursor.isNull(_cursorIndexOfActions)) {
          _tmpActions = null;
        } else {
          _tmpActions = _cursor.getString(_cursorIndexOfActions);
        }
        final String _tmpFrom;
        if (_cursor.isNull(_cursorIndexOfFrom)) {
          _tmpFrom = null;
        } else {
          _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
        }
        _item = new GcmMessage(_tmpId,_tmpAction,_tmpData,_tmpWipeFlags,_tmpActions,_tmpFrom);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are released in finally, so they are freed even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every GcmMessage column is bound as an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
