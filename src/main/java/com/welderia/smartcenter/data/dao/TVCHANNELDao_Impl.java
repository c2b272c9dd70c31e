/*
 * Stores and reads channel rows of the CHFROMTV table through Room, with most lookups and bulk
 * writes narrowed to one mac_address value. The constructor builds one insertion adapter, one
 * deletion adapter and three reusable SQL statements, all tied to the same RoomDatabase. Each
 * write method runs its statement inside a begin, mark-successful, end transaction, so an
 * exception thrown before the mark rolls the change back. Read methods take a pooled
 * RoomSQLiteQuery, bind their parameters, walk the cursor and build CHFROMTV objects column by
 * column, then close the cursor and release the query in a finally block. Every query or write
 * method first checks that no suspending transaction is open before it touches the database.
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

import com.welderia.smartcenter.data.db_entities.CHFROMTV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps no row data of its own; its only state is the database handle and the statement holders
 * built once in the constructor and shared by every call on this instance.
 */
public final class TVCHANNELDao_Impl implements TVCHANNELDao {

    /**
     * Source of transactions and cursors for every method; every adapter and shared statement
     * below is created against this same instance.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the single-row INSERT used by insert(); the statement text comes from
     * createQuery below.
     */
    private final EntityInsertionAdapter<CHFROMTV> __insertionAdapterOfCHFROMTV;

    /**
     * Deletes by matching a row's serviceRSN and mac_address together; the other fields of the
     * object passed in play no part in the match.
     */
    private final EntityDeletionOrUpdateAdapter<CHFROMTV> __deletionAdapterOfCHFROMTV;

    /**
     * Holder for the renumbering UPDATE; acquire() hands out a bound-ready statement and release()
     * returns it for the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateServiceRSN2;

    /**
     * Holder for the four-column UPDATE used by updatePatch, reused across calls in the same
     * acquire and release pattern.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePatch;

    /**
     * Holder for the per-device DELETE used by deleteAll.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only wires the adapters and statement holders to the database; no SQL runs until a DAO
     * method is called.
     */
    public TVCHANNELDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfCHFROMTV = new EntityInsertionAdapter<CHFROMTV>(db) {

            @Override
            public String createQuery() {
                // OR IGNORE means a row that breaks a uniqueness or key constraint is skipped
                // without an exception and the stored row stays as it was; the 13 placeholders are
                // filled in this column order by bind below, index 1 to 13.
                return "INSERT OR IGNORE INTO `CHFROMTV` (`gn_id`,`mac_address`,`logo`,`serviceRSN`,`name`,`serviceHandle`,`onID`,`tsID`,`sID`,`type`,`networkName`,`width`,`height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CHFROMTV value) {
                // Each String field gets an explicit NULL bind when it is null, because SQLite's
                // bindString does not accept a null value; the same pattern repeats for every text
                // column below.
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
                if (value.getLogo() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLogo());
                }
                // The int fields have no null case and go in through bindLong, which widens them
                // to 64 bits without loss.
                stmt.bindLong(4, value.getServiceRSN());
                if (value.getName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getName());
                }
                stmt.bindLong(6, value.getServiceHandle());
                stmt.bindLong(7, value.getOnID());
                stmt.bindLong(8, value.getTsID());
                stmt.bindLong(9, value.getSID());
                stmt.bindLong(10, value.getType());
                if (value.getNetworkName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getNetworkName());
                }
                if (value.getWidth() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getWidth());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getHeight());
                }
            }
        };
        this.__deletionAdapterOfCHFROMTV = new EntityDeletionOrUpdateAdapter<CHFROMTV>(db) {

            @Override
            public String createQuery() {
                // If the object's mac_address is null, the comparison with NULL is never true in
                // SQL, so no row is deleted.
                return "DELETE FROM `CHFROMTV` WHERE `serviceRSN` = ? AND `mac_address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CHFROMTV value) {
                // Parameter order follows the WHERE clause: serviceRSN at index 1, mac_address at
                // index 2.
                stmt.bindLong(1, value.getServiceRSN());
                if (value.getMac_address() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMac_address());
                }
            }
        };
        this.__preparedStmtOfUpdateServiceRSN2 = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Renumbers every row whose serviceRSN equals the old value, whatever its
                // mac_address; placeholder 1 is the new value and placeholder 2 the old one, so
                // the binding order in updateServiceRSN2 must keep to that.
                return "UPDATE CHFROMTV SET  serviceRSN = ? WHERE serviceRSN = ?";
            }
        };
        this.__preparedStmtOfUpdatePatch = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Touches only gn_id, logo, width and height of rows matching one mac_address and
                // serviceRSN pair; name, the numeric ids, type and networkName stay unchanged.
                return "UPDATE CHFROMTV SET gn_id = ?, logo = ?, width = ?, height = ? WHERE mac_address = ? and serviceRSN = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {

            @Override
            public String createQuery() {
                // Removes only the rows belonging to the given mac_address, not the whole table.
                return "DELETE from CHFROMTV WHERE mac_address = ?";
            }
        };
    }

    @Override
    public void insert(CHFROMTV newchannel) {
        // Room's check that the call is not made while a suspending transaction is open; it throws
        // before any work is done.
        this.__db.assertNotSuspendingTransaction();
        // Begin, mark successful, end: if the insert throws, setTransactionSuccessful is skipped
        // and endTransaction rolls back.
        this.__db.beginTransaction();
        try {
            // A row skipped by OR IGNORE raises no error here, so the caller cannot tell from this
            // method whether a row was added.
            this.__insertionAdapterOfCHFROMTV.insert(newchannel);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Zero matching rows is not an error; the delete simply changes nothing.
     */
    @Override
    public void delete(final CHFROMTV e) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle() binds serviceRSN and mac_address from the object and runs the DELETE once.
            this.__deletionAdapterOfCHFROMTV.handle(e);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<CHFROMTV> getAll(String mac_address) {
        // No ORDER BY, so the list follows whatever order SQLite returns the rows in.
        final String _sql = "SELECT * from CHFROMTV WHERE mac_address = ?";
        // The pooled query is sized for one argument and must be released after use, which the
        // finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null mac_address is bound as NULL, which no row equals in SQL, so the result is then
        // an empty list rather than null.
        if (mac_address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac_address);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the query with no cursor copy and no cancellation signal; the cursor stays open
        // until the finally block.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if the table lacks one of these columns.
            final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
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
            // Capacity comes from the row count, so an empty match gives an empty list with no
            // growth steps; the method never returns null.
            final List<CHFROMTV> _result = new ArrayList<CHFROMTV>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CHFROMTV _item;
                final String _tmpGn_id;
                // Text columns are null-checked so a stored NULL becomes a Java null instead of
                // going through getString.
                if (_cursor.isNull(_cursorIndexOfGnId)) {
                    _tmpGn_id = null;
                } else {
                    _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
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
                // Numeric columns are read with getInt without a null check.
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
                // Arguments are positional and must match the order of CHFROMTV's constructor;
                // swapping two String columns here would compile and silently mix up fields.
                _item = new CHFROMTV(_tmpGn_id, _tmpMac_address, _tmpLogo, _tmpServiceRSN, _tmpName, _tmpServiceHandle, _tmpOnID, _tmpTsID, _tmpSID, _tmpType, _tmpNetworkName, _tmpWidth, _tmpHeight);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both happen even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CHFROMTV> getAllList() {
        // No WHERE clause: returns every stored channel across all mac_address values.
        final String _sql = "SELECT * from CHFROMTV";
        // Zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Same name-based column lookup as in getAll, repeated because each call gets its own
            // cursor.
            final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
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
            // An empty table yields an empty list, not null.
            final List<CHFROMTV> _result = new ArrayList<CHFROMTV>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CHFROMTV _item;
                final String _tmpGn_id;
                if (_cursor.isNull(_cursorIndexOfGnId)) {
                    _tmpGn_id = null;
                } else {
                    _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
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
                // Built from the same positional argument order as in getAll, so both readers must
                // change together if the entity changes.
                _item = new CHFROMTV(_tmpGn_id, _tmpMac_address, _tmpLogo, _tmpServiceRSN, _tmpName, _tmpServiceHandle, _tmpOnID, _tmpTsID, _tmpSID, _tmpType, _tmpNetworkName, _tmpWidth, _tmpHeight);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup in finally mirrors getAll: close the cursor, then release the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CHFROMTV get(int SRx) {
        // Filters on serviceHandle, not on serviceRSN, and does not narrow by mac_address, so a
        // handle shared by rows of several devices can match more than one row.
        final String _sql = "SELECT * from CHFROMTV WHERE serviceHandle = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument is bound with bindLong and cannot be NULL.
        _statement.bindLong(_argIndex, SRx);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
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
            final CHFROMTV _result;
            // Only the first row is mapped; any further matches are ignored, and with no ORDER BY
            // which one comes first is up to SQLite.
            if (_cursor.moveToFirst()) {
                final String _tmpGn_id;
                if (_cursor.isNull(_cursorIndexOfGnId)) {
                    _tmpGn_id = null;
                } else {
                    _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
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
                _result = new CHFROMTV(_tmpGn_id, _tmpMac_address, _tmpLogo, _tmpServiceRSN, _tmpName, _tmpServiceHandle, _tmpOnID, _tmpTsID, _tmpSID, _tmpType, _tmpNetworkName, _tmpWidth, _tmpHeight);
            } else {
                // No matching row gives null, so callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CHFROMTV getOneChannel(String mac_address, String gn_id) {
        // Both conditions must hold; if either argument is null its comparison never matches, and
        // the method returns null.
        final String _sql = "SELECT * from CHFROMTV WHERE mac_address = ? and gn_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (mac_address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mac_address);
        }
        // The index moves to 2 for gn_id, following the placeholder order in the SQL.
        _argIndex = 2;
        if (gn_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gn_id);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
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
            final CHFROMTV _result;
            // Only the first matching row is used, as in get().
            if (_cursor.moveToFirst()) {
                final String _tmpGn_id;
                if (_cursor.isNull(_cursorIndexOfGnId)) {
                    _tmpGn_id = null;
                } else {
                    _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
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
                _result = new CHFROMTV(_tmpGn_id, _tmpMac_address, _tmpLogo, _tmpServiceRSN, _tmpName, _tmpServiceHandle, _tmpOnID, _tmpTsID, _tmpSID, _tmpType, _tmpNetworkName, _tmpWidth, _tmpHeight);
            } else {
                // Null means no row has both this mac_address and this gn_id.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getLogo(String gn_id) {
        // The inner SELECT yields the logo of the first row with that gn_id; COALESCE turns both
        // no match and a NULL logo into the empty text literal. Example: gn_id "A" stored with
        // logo NULL gives the empty text, and a gn_id with no row gives the same.
        final String _sql = "SELECT COALESCE((SELECT logo from CHFROMTV WHERE gn_id = ?), '')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null gn_id is bound as NULL, matches no row, and so falls to the COALESCE default.
        if (gn_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gn_id);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final String _result;
            // The outer SELECT without FROM produces one row, and COALESCE never returns NULL
            // here, so with this SQL the result is the logo or the empty text.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int mGetServiceRSN(int serviceRSN) {
        // Works as an existence probe that returns the value it was given when a row has it.
        final String _sql = "SELECT serviceRSN from CHFROMTV WHERE serviceRSN = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serviceRSN);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // Example: with a row whose serviceRSN is 7, calling with 7 returns 7; with no such
            // row it returns 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // No match returns 0, so a stored serviceRSN of 0 and a missing one both give 0.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateServiceRSN2(int old_serviceRSN, int new_serviceRSN) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and must be released after use, which
        // the finally block does.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateServiceRSN2.acquire();
        int _argIndex = 1;
        // SET placeholder first: the new value goes to index 1 and the old value to index 2.
        // Example: old 5, new 9 turns every row with 5 into 9.
        _stmt.bindLong(_argIndex, new_serviceRSN);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, old_serviceRSN);
        this.__db.beginTransaction();
        try {
            // The count of changed rows is returned by executeUpdateDelete but not passed on; no
            // matching row changes nothing.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction and inside finally, so the statement goes back for
            // reuse even when the update throws.
            this.__preparedStmtOfUpdateServiceRSN2.release(_stmt);
        }
    }

    @Override
    public void updatePatch(String mac, int serviceRSN, String gn_id, String spgUrl, String spgWidth, String spgHeight) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdatePatch.acquire();
        int _argIndex = 1;
        // gn_id is SET placeholder 1.
        if (gn_id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gn_id);
        }
        _argIndex = 2;
        // spgUrl is written into the logo column, placeholder 2.
        if (spgUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, spgUrl);
        }
        _argIndex = 3;
        // spgWidth and spgHeight go to width and height at placeholders 3 and 4; a null binds NULL
        // and clears the stored value.
        if (spgWidth == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, spgWidth);
        }
        _argIndex = 4;
        if (spgHeight == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, spgHeight);
        }
        _argIndex = 5;
        // mac fills the WHERE clause; a null here matches no row, so the update changes nothing.
        if (mac == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, mac);
        }
        _argIndex = 6;
        // serviceRSN is the last WHERE placeholder, index 6.
        _stmt.bindLong(_argIndex, serviceRSN);
        this.__db.beginTransaction();
        try {
            // Runs once inside the transaction; rows outside the mac and serviceRSN pair are
            // untouched.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdatePatch.release(_stmt);
        }
    }

    @Override
    public void deleteAll(String mac_address) {
        this.__db.assertNotSuspendingTransaction();
        // The DELETE is acquired from the shared holder before binding, as in the other write
        // methods.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        // A null mac_address binds NULL, matches nothing, and deletes no rows.
        if (mac_address == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, mac_address);
        }
        this.__db.beginTransaction();
        try {
            // Removes every row for that device in one statement; a rollback in endTransaction
            // restores them all if the commit is not marked.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release happens in finally so the shared statement is reused even after a failure.
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Empty list: every column maps straight to String or int, so no type converters are involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
