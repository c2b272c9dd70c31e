/*
 * Implements NotificationDao on a Room database for the DBFirebaseNotification table, whose
 * columns are id, day, month, time, desc and state. Every write first asserts it is not inside a
 * suspending transaction, then runs in its own transaction on the calling thread; getAll runs its
 * query directly and maps each row to a new DBFirebaseNotification. The insert and delete adapters
 * and the shared delete-all statement are built once in the constructor and reused by every call.
 */
package com.welderia.smartcenter.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welderia.smartcenter.data.db_entities.DBFirebaseNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DBFirebaseNotification> __insertionAdapterOfDBFirebaseNotification;

  private final EntityDeletionOrUpdateAdapter<DBFirebaseNotification> __deletionAdapterOfDBFirebaseNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBFirebaseNotification = new EntityInsertionAdapter<DBFirebaseNotification>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a notification that clashes with a stored row, such as one with the same id,
        // leaves the old row untouched and is dropped without error, so insert cannot update an
        // existing notification.
        return "INSERT OR IGNORE INTO `DBFirebaseNotification` (`id`,`day`,`month`,`time`,`desc`,`state`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBFirebaseNotification value) {
        // Placeholders are 1-based and follow the column order above; a null string binds SQL NULL
        // rather than being passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDay());
        }
        if (value.getMonth() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMonth());
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        final int _tmp;
        // SQLite has no boolean type, so state is stored as 1 or 0; getAll turns it back with a
        // non-zero test.
        _tmp = value.getState() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfDBFirebaseNotification = new EntityDeletionOrUpdateAdapter<DBFirebaseNotification>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only: the other fields of the passed object play no part, and an id with
        // no matching row deletes nothing.
        return "DELETE FROM `DBFirebaseNotification` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBFirebaseNotification value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so deleteAll empties the table.
        final String _query = "DELETE from DBFirebaseNotification";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DBFirebaseNotification dBFirebaseNotification) {
    // Fails fast when called from inside a suspending transaction, which this blocking write could
    // not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBFirebaseNotification.insert(dBFirebaseNotification);
      // Reached only when insert did not throw, so endTransaction commits; otherwise it rolls the
      // insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DBFirebaseNotification dBFirebaseNotification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBFirebaseNotification.handle(dBFirebaseNotification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the cached
    // statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<DBFirebaseNotification> getAll() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns rows.
    final String _sql = "SELECT * from DBFirebaseNotification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once before the loop; a missing column throws instead
      // of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<DBFirebaseNotification> _result = new ArrayList<DBFirebaseNotification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBFirebaseNotification _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpDay;
        if (_cursor.isNull(_cursorIndexOfDay)) {
          _tmpDay = null;
        } else {
          _tmpDay = _cursor.getString(_cursorIndexOfDay);
        }
        final String _tmpMonth;
        if (_cursor.isNull(_cursorIndexOfMonth)) {
          _tmpMonth = null;
        } else {
          _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpDesc;
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _tmpDesc = null;
        } else {
          _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        }
        final boolean _tmpState;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfState);
        // Any non-zero value reads as true, e.g. 1 gives true and 0 gives false, the reverse of
        // the bind above.
        _tmpState = _tmp != 0;
        _item = new DBFirebaseNotification(_tmpId,_tmpDay,_tmpMonth,_tmpTime,_tmpDesc,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to String or boolean directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
