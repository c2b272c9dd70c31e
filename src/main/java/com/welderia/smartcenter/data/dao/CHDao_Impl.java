/*
 * Stores, updates and reads DBCH rows through Room, turning each DAO call into SQLite statements
 * and back into DBCH objects or single values. The constructor builds reusable helpers once: an
 * insert adapter, a keyed delete adapter and three shared statements for the bulk updates and the
 * delete by address. Each write method binds its arguments, runs the statement between
 * beginTransaction and endTransaction, and commits only if setTransactionSuccessful was reached.
 * Each read acquires a pooled RoomSQLiteQuery, binds parameters, maps the cursor column by column,
 * and closes the cursor and releases the query in finally. The two getSpecificDBCHByVID overloads
 * run as suspending calls through CoroutinesRoom, and every other method blocks the calling
 * thread.
 */
package com.welderia.smartcenter.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welderia.smartcenter.data.db_entities.DBCH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Holds one RoomDatabase and the statement helpers built on it for the object's lifetime, and
 * every method reaches the database through __db.
 */
public final class CHDao_Impl implements CHDao {
  /**
   * Database that every query and transaction runs against; each adapter and shared statement
   * below is bound to this same instance in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole DBCH rows with INSERT OR IGNORE, so an insert that clashes with an existing key
   * or unique value is dropped without error and the old row stays unchanged.
   */
  private final EntityInsertionAdapter<DBCH> __insertionAdapterOfDBCH;

  /**
   * Deletes one row matched on gn_id together with mac_address; the other columns of the passed
   * DBCH play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<DBCH> __deletionAdapterOfDBCH;

  /**
   * Rewrites serviceRSN from one value to another in every row that holds the old value.
   */
  private final SharedSQLiteStatement __updateServiceRSNStatement;

  /**
   * Sets v_id on every row with a given serviceRSN.
   */
  private final SharedSQLiteStatement __updateVidStatement;

  /**
   * Removes every row that belongs to one MAC address.
   */
  private final SharedSQLiteStatement __deleteByMacStatement;

  public CHDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions in createQuery and bind must stay aligned: position 1 is gn_id and
    // position 14 is height, the same order the read methods pass to the DBCH constructor.
    this.__insertionAdapterOfDBCH = new EntityInsertionAdapter<DBCH>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `DBCH` (`gn_id`,`v_id`,`mac_address`,`logo`,`serviceRSN`,`name`,`serviceHandle`,`onID`,`tsID`,`sID`,`type`,`networkName`,`width`,`height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBCH value) {
        // String fields may be null and are bound as SQL NULL, so bindString is only reached with
        // a non-null value.
        if (value.getGn_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGn_id());
        }
        if (value.getV_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getV_id());
        }
        if (value.getMac_address() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMac_address());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogo());
        }
        // Numeric fields are bound with bindLong without a null check, so their getters must
        // always yield a value.
        stmt.bindLong(5, value.getServiceRSN());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        stmt.bindLong(7, value.getServiceHandle());
        stmt.bindLong(8, value.getOnID());
        stmt.bindLong(9, value.getTsID());
        stmt.bindLong(10, value.getSID());
        stmt.bindLong(11, value.getType());
        if (value.getNetworkName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNetworkName());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHeight());
        }
      }
    };
    // Room's deletion adapter puts the entity's key columns in its WHERE clause, and here those
    // are gn_id and mac_address.
    this.__deletionAdapterOfDBCH = new EntityDeletionOrUpdateAdapter<DBCH>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns are compared, so two DBCH objects that share gn_id and
        // mac_address delete the same row.
        return "DELETE FROM `DBCH` WHERE `gn_id` = ? AND `mac_address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBCH value) {
        if (value.getGn_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGn_id());
        }
        if (value.getMac_address() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac_address());
        }
      }
    };
    // SharedSQLiteStatement compiles this UPDATE once and hands the same statement to later
    // callers through acquire and release.
    this.__updateServiceRSNStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBCH SET  serviceRSN = ? WHERE serviceRSN = ?";
        return _query;
      }
    };
    this.__updateVidStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches column names without regard to case, so servicersn here is the same
        // serviceRSN column the other queries use.
        final String _query = "UPDATE DBCH SET  v_id = ? WHERE servicersn = ?";
        return _query;
      }
    };
    // Used by deleteAll; the single placeholder takes the MAC address.
    this.__deleteByMacStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from DBCH WHERE mac_address = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that no type converters are needed, because every DBCH column maps to a plain String
   * or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DBCH ch) {
    // Rejects the call if the current thread is inside a suspending Room transaction, which
    // blocking DAO methods must not run in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside a transaction, so if the insert throws, endTransaction runs without
      // setTransactionSuccessful and the work is rolled back.
      __insertionAdapterOfDBCH.insert(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<DBCH> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any row throws, none are committed, while
      // rows skipped by OR IGNORE do not stop the rest. An empty list commits an empty
      // transaction.
      __insertionAdapterOfDBCH.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DBCH ch) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds gn_id and mac_address from ch and runs the delete; when no row matches,
      // nothing changes and no error is raised.
      __deletionAdapterOfDBCH.handle(ch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String macAddress) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins and is released
    // only in finally, after endTransaction, so it goes back for reuse even when execution fails.
    final SupportSQLiteStatement _stmt = __deleteByMacStatement.acquire();
    int _argIndex = 1;
    // A null address binds SQL NULL, and because mac_address = NULL is never true in SQL, such a
    // call deletes no rows.
    if (macAddress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, macAddress);
    }
    // Binding happens outside the transaction; only executeUpdateDelete needs to run inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByMacStatement.release(_stmt);
    }
  }

  /**
   * The argument order differs from the parameter order: newRSN fills the SET placeholder and
   * oldRSN fills the WHERE placeholder. For example, updateServiceRSN2(3, 7) changes serviceRSN
   * from 3 to 7 in every row that has 3, whatever its mac_address.
   */
  @Override
  public void updateServiceRSN2(final int oldRSN, final int newRSN) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateServiceRSNStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newRSN);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, oldRSN);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateServiceRSNStatement.release(_stmt);
    }
  }

  /**
   * serviceRSN selects the rows and VID becomes their new v_id, and a null VID writes NULL. The
   * WHERE clause does not look at mac_address, so every row that shares that serviceRSN gets the
   * same v_id.
   */
  @Override
  public void updateVID(final int serviceRSN, final String VID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateVidStatement.acquire();
    int _argIndex = 1;
    if (VID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, VID);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, serviceRSN);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateVidStatement.release(_stmt);
    }
  }

  /**
   * Returns the rows for one MAC address sorted by serviceRSN ascending. An unknown or null
   * address yields an empty list, never null.
   */
  @Override
  public List<DBCH> getAll(final String macAddress) {
    final String _sql = "SELECT * from DBCH WHERE mac_address = ? ORDER BY serviceRSN ASC";
    // Takes a pooled query object with one argument slot; it must be released in finally so the
    // pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor first, and null means no cancellation signal, so
    // the query runs straight on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once, before the loop. Each getColumnIndexOrThrow throws if
      // the result lacks that column, so the table and these names must agree.
      final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
      final int _cursorIndexOfVId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfServiceRSN = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceRSN");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServiceHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceHandle");
      final int _cursorIndexOfOnID = CursorUtil.getColumnIndexOrThrow(_cursor, "onID");
      final int _cursorIndexOfTsID = CursorUtil.getColumnIndexOrThrow(_cursor, "tsID");
      final int _cursorIndexOfSID = CursorUtil.getColumnIndexOrThrow(_cursor, "sID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "networkName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      // Sized to the cursor's row count so the list does not have to grow as rows are appended.
      final List<DBCH> _result = new ArrayList<DBCH>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBCH _item;
        final String _tmpGn_id;
        if (_cursor.isNull(_cursorIndexOfGnId)) {
          _tmpGn_id = null;
        } else {
          _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
        }
        final String _tmpV_id;
        if (_cursor.isNull(_cursorIndexOfVId)) {
          _tmpV_id = null;
        } else {
          _tmpV_id = _cursor.getString(_cursorIndexOfVId);
        }
        final String _tmpMac_address;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMac_address = null;
        } else {
          _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final int _tmpServiceRSN;
        _tmpServiceRSN = _cursor.getInt(_cursorIndexOfServiceRSN);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpServiceHandle;
        _tmpServiceHandle = _cursor.getInt(_cursorIndexOfServiceHandle);
        final int _tmpOnID;
        _tmpOnID = _cursor.getInt(_cursorIndexOfOnID);
        final int _tmpTsID;
        _tmpTsID = _cursor.getInt(_cursorIndexOfTsID);
        final int _tmpSID;
        _tmpSID = _cursor.getInt(_cursorIndexOfSID);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpNetworkName;
        if (_cursor.isNull(_cursorIndexOfNetworkName)) {
          _tmpNetworkName = null;
        } else {
          _tmpNetworkName = _cursor.getString(_cursorIndexOfNetworkName);
        }
        final String _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
        }
        final String _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        }
        // The constructor arguments follow the INSERT column order, gn_id first and height last;
        // reordering either side would put values into the wrong fields.
        _item = new DBCH(_tmpGn_id,_tmpV_id,_tmpMac_address,_tmpLogo,_tmpServiceRSN,_tmpName,_tmpServiceHandle,_tmpOnID,_tmpTsID,_tmpSID,_tmpType,_tmpNetworkName,_tmpWidth,_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, whether the method returns
      // normally or throws while reading.
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getAll, but over the whole table with no filter and no ORDER BY,
   * so row order is whatever SQLite returns.
   */
  @Override
  public List<DBCH> getAllList() {
    final String _sql = "SELECT * from DBCH";
    // Takes zero argument slots because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
      final int _cursorIndexOfVId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfServiceRSN = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceRSN");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServiceHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceHandle");
      final int _cursorIndexOfOnID = CursorUtil.getColumnIndexOrThrow(_cursor, "onID");
      final int _cursorIndexOfTsID = CursorUtil.getColumnIndexOrThrow(_cursor, "tsID");
      final int _cursorIndexOfSID = CursorUtil.getColumnIndexOrThrow(_cursor, "sID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "networkName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final List<DBCH> _result = new ArrayList<DBCH>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBCH _item;
        final String _tmpGn_id;
        if (_cursor.isNull(_cursorIndexOfGnId)) {
          _tmpGn_id = null;
        } else {
          _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
        }
        final String _tmpV_id;
        if (_cursor.isNull(_cursorIndexOfVId)) {
          _tmpV_id = null;
        } else {
          _tmpV_id = _cursor.getString(_cursorIndexOfVId);
        }
        final String _tmpMac_address;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMac_address = null;
        } else {
          _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final int _tmpServiceRSN;
        _tmpServiceRSN = _cursor.getInt(_cursorIndexOfServiceRSN);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpServiceHandle;
        _tmpServiceHandle = _cursor.getInt(_cursorIndexOfServiceHandle);
        final int _tmpOnID;
        _tmpOnID = _cursor.getInt(_cursorIndexOfOnID);
        final int _tmpTsID;
        _tmpTsID = _cursor.getInt(_cursorIndexOfTsID);
        final int _tmpSID;
        _tmpSID = _cursor.getInt(_cursorIndexOfSID);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpNetworkName;
        if (_cursor.isNull(_cursorIndexOfNetworkName)) {
          _tmpNetworkName = null;
        } else {
          _tmpNetworkName = _cursor.getString(_cursorIndexOfNetworkName);
        }
        final String _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
        }
        final String _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        }
        _item = new DBCH(_tmpGn_id,_tmpV_id,_tmpMac_address,_tmpLogo,_tmpServiceRSN,_tmpName,_tmpServiceHandle,_tmpOnID,_tmpTsID,_tmpSID,_tmpType,_tmpNetworkName,_tmpWidth,_tmpHeight);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows whose mac_address equals the argument. COUNT always produces one row, so an
   * address with no rows reads as 0 rather than null.
   */
  @Override
  public Integer count(final String macAddress) {
    final String _sql = "SELECT COUNT(mac_address) from DBCH WHERE mac_address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // moveToFirst guards against an empty cursor, in which case the method returns null; column
      // 0 holds the single COUNT value.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like count but adds a v_id condition to the address match, so only the rows of that
   * address that also meet the v_id comparison are counted.
   */
  @Override
  public Integer countWithoutVid(final String macAddress) {
    final String _sql = "SELECT COUNT(mac_address) from DBCH WHERE mac_address = ? and v_id = \"\"";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the logo of the first row with this gn_id. It returns null both when no row matches
   * and when the stored logo is NULL, and the caller cannot tell those cases apart.
   */
  @Override
  public String getLogo(final String gn_id) {
    final String _sql = "SELECT logo from DBCH WHERE gn_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gn_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gn_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read, so if several rows share the gn_id, which logo is returned
      // depends on the order SQLite returns them in.
      if(_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks rows up by gn_id, with the value bound from the serialNumber argument. If several rows
   * share that gn_id, only the first one the cursor returns is mapped.
   */
  @Override
  public DBCH getSpecificDBCH(final String serialNumber) {
    final String _sql = "SELECT * from DBCH WHERE gn_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
      final int _cursorIndexOfVId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_id");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfServiceRSN = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceRSN");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServiceHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceHandle");
      final int _cursorIndexOfOnID = CursorUtil.getColumnIndexOrThrow(_cursor, "onID");
      final int _cursorIndexOfTsID = CursorUtil.getColumnIndexOrThrow(_cursor, "tsID");
      final int _cursorIndexOfSID = CursorUtil.getColumnIndexOrThrow(_cursor, "sID");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "networkName");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final DBCH _result;
      // A single row is read with moveToFirst instead of a loop, and an empty result returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpGn_id;
        if (_cursor.isNull(_cursorIndexOfGnId)) {
          _tmpGn_id = null;
        } else {
          _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
        }
        final String _tmpV_id;
        if (_cursor.isNull(_cursorIndexOfVId)) {
          _tmpV_id = null;
        } else {
          _tmpV_id = _cursor.getString(_cursorIndexOfVId);
        }
        final String _tmpMac_address;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMac_address = null;
        } else {
          _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final int _tmpServiceRSN;
        _tmpServiceRSN = _cursor.getInt(_cursorIndexOfServiceRSN);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpServiceHandle;
        _tmpServiceHandle = _cursor.getInt(_cursorIndexOfServiceHandle);
        final int _tmpOnID;
        _tmpOnID = _cursor.getInt(_cursorIndexOfOnID);
        final int _tmpTsID;
        _tmpTsID = _cursor.getInt(_cursorIndexOfTsID);
        final int _tmpSID;
        _tmpSID = _cursor.getInt(_cursorIndexOfSID);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpNetworkName;
        if (_cursor.isNull(_cursorIndexOfNetworkName)) {
          _tmpNetworkName = null;
        } else {
          _tmpNetworkName = _cursor.getString(_cursorIndexOfNetworkName);
        }
        final String _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
        }
        final String _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        }
        _result = new DBCH(_tmpGn_id,_tmpV_id,_tmpMac_address,_tmpLogo,_tmpServiceRSN,_tmpName,_tmpServiceHandle,_tmpOnID,_tmpTsID,_tmpSID,_tmpType,_tmpNetworkName,_tmpWidth,_tmpHeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns serviceRSN when at least one row holds it, otherwise 0. For example, with rows holding
   * 2 and 5, mGetServiceRSN(5) returns 5 and mGetServiceRSN(4) returns 0, so a stored 0 looks the
   * same as no match.
   */
  @Override
  public int mGetServiceRSN(final int serviceRSN) {
    final String _sql = "SELECT serviceRSN from DBCH WHERE serviceRSN = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serviceRSN);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending lookup by v_id. The return type is Object because, with the Continuation parameter,
   * the call either returns the DBCH directly or returns Kotlin's suspension marker and resumes
   * the continuation later.
   */
  @Override
  public Object getSpecificDBCHByVID(final String vid,
      final Continuation<? super DBCH> continuation) {
    final String _sql = "SELECT * from DBCH WHERE v_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is bound on the calling thread, before the callable is scheduled, so the
    // statement is complete by the time the query runs.
    int _argIndex = 1;
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    // This signal lets CoroutinesRoom cancel the pending work when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the callable is not wrapped in a transaction. CoroutinesRoom runs it on Room's
    // query executor and resumes the continuation with the DBCH it returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DBCH>() {
      @Override
      public DBCH call() throws Exception {
        // The cursor is opened inside call, on the executor thread, so the thread that invoked
        // this method does no database work.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
          final int _cursorIndexOfVId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfServiceRSN = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceRSN");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServiceHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceHandle");
          final int _cursorIndexOfOnID = CursorUtil.getColumnIndexOrThrow(_cursor, "onID");
          final int _cursorIndexOfTsID = CursorUtil.getColumnIndexOrThrow(_cursor, "tsID");
          final int _cursorIndexOfSID = CursorUtil.getColumnIndexOrThrow(_cursor, "sID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "networkName");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final DBCH _result;
          if(_cursor.moveToFirst()) {
            final String _tmpGn_id;
            if (_cursor.isNull(_cursorIndexOfGnId)) {
              _tmpGn_id = null;
            } else {
              _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
            }
            final String _tmpV_id;
            if (_cursor.isNull(_cursorIndexOfVId)) {
              _tmpV_id = null;
            } else {
              _tmpV_id = _cursor.getString(_cursorIndexOfVId);
            }
            final String _tmpMac_address;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMac_address = null;
            } else {
              _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final int _tmpServiceRSN;
            _tmpServiceRSN = _cursor.getInt(_cursorIndexOfServiceRSN);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpServiceHandle;
            _tmpServiceHandle = _cursor.getInt(_cursorIndexOfServiceHandle);
            final int _tmpOnID;
            _tmpOnID = _cursor.getInt(_cursorIndexOfOnID);
            final int _tmpTsID;
            _tmpTsID = _cursor.getInt(_cursorIndexOfTsID);
            final int _tmpSID;
            _tmpSID = _cursor.getInt(_cursorIndexOfSID);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpNetworkName;
            if (_cursor.isNull(_cursorIndexOfNetworkName)) {
              _tmpNetworkName = null;
            } else {
              _tmpNetworkName = _cursor.getString(_cursorIndexOfNetworkName);
            }
            final String _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
            }
            final String _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            }
            _result = new DBCH(_tmpGn_id,_tmpV_id,_tmpMac_address,_tmpLogo,_tmpServiceRSN,_tmpName,_tmpServiceHandle,_tmpOnID,_tmpTsID,_tmpSID,_tmpType,_tmpNetworkName,_tmpWidth,_tmpHeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled statement is released here rather than in the outer method, because the
          // callable still uses it after the outer method has returned.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Overload that adds a MAC address filter. Both placeholders are bound in order, v_id first and
   * mac second, and a null for either makes its equality false, so the result is null.
   */
  @Override
  public Object getSpecificDBCHByVID(final String vid, final String mac,
      final Continuation<? super DBCH> continuation) {
    // The two conditions must both hold, so a v_id stored under a different address does not
    // match.
    final String _sql = "SELECT * from DBCH WHERE v_id = ? and mac_address =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    _argIndex = 2;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the same row mapping as the single-argument overload and resumes the continuation with
    // the first matching row, or null when none matches.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DBCH>() {
      @Override
      public DBCH call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
          final int _cursorIndexOfVId = CursorUtil.getColumnIndexOrThrow(_cursor, "v_id");
          final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
          final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
          final int _cursorIndexOfServiceRSN = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceRSN");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfServiceHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceHandle");
          final int _cursorIndexOfOnID = CursorUtil.getColumnIndexOrThrow(_cursor, "onID");
          final int _cursorIndexOfTsID = CursorUtil.getColumnIndexOrThrow(_cursor, "tsID");
          final int _cursorIndexOfSID = CursorUtil.getColumnIndexOrThrow(_cursor, "sID");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNetworkName = CursorUtil.getColumnIndexOrThrow(_cursor, "networkName");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final DBCH _result;
          if(_cursor.moveToFirst()) {
            final String _tmpGn_id;
            if (_cursor.isNull(_cursorIndexOfGnId)) {
              _tmpGn_id = null;
            } else {
              _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
            }
            final String _tmpV_id;
            if (_cursor.isNull(_cursorIndexOfVId)) {
              _tmpV_id = null;
            } else {
              _tmpV_id = _cursor.getString(_cursorIndexOfVId);
            }
            final String _tmpMac_address;
            if (_cursor.isNull(_cursorIndexOfMacAddress)) {
              _tmpMac_address = null;
            } else {
              _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
            }
            final String _tmpLogo;
            if (_cursor.isNull(_cursorIndexOfLogo)) {
              _tmpLogo = null;
            } else {
              _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
            }
            final int _tmpServiceRSN;
            _tmpServiceRSN = _cursor.getInt(_cursorIndexOfServiceRSN);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpServiceHandle;
            _tmpServiceHandle = _cursor.getInt(_cursorIndexOfServiceHandle);
            final int _tmpOnID;
            _tmpOnID = _cursor.getInt(_cursorIndexOfOnID);
            final int _tmpTsID;
            _tmpTsID = _cursor.getInt(_cursorIndexOfTsID);
            final int _tmpSID;
            _tmpSID = _cursor.getInt(_cursorIndexOfSID);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpNetworkName;
            if (_cursor.isNull(_cursorIndexOfNetworkName)) {
              _tmpNetworkName = null;
            } else {
              _tmpNetworkName = _cursor.getString(_cursorIndexOfNetworkName);
            }
            final String _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getString(_cursorIndexOfWidth);
            }
            final String _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            }
            _result = new DBCH(_tmpGn_id,_tmpV_id,_tmpMac_address,_tmpLogo,_tmpServiceRSN,_tmpName,_tmpServiceHandle,_tmpOnID,_tmpTsID,_tmpSID,_tmpType,_tmpNetworkName,_tmpWidth,_tmpHeight);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
