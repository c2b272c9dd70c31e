/*
 * Keeps DBTV records in a Room table named DBTV, keyed by mac_address, and reads them back as DBTV
 * objects or single column values. The constructor prepares every write statement once against the
 * same RoomDatabase: an INSERT OR REPLACE adapter for all 23 columns, a delete-by-mac_address
 * adapter, and seven reusable statements (one clear-all delete and six single-column updates).
 * Each write method first runs Room's suspending-transaction guard, binds its arguments and runs
 * in its own transaction. Methods that use a shared statement release it in a finally block. Each
 * read builds a pooled query, maps cursor columns by name, and closes the cursor and releases the
 * query in a finally block. getConnectedTv and getAllTVsSync do no SQL here and hand off to
 * TVDao.DefaultImpls.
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

import com.welderia.smartcenter.data.db_entities.DBTV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TVDao_Impl implements TVDao {
  /**
   * Database that every adapter and statement below is bound to; it supplies transactions and
   * query execution, so all calls through this DAO share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Reusable insert statement; the adapter acquires it, calls bind for the row, executes it and
   * releases it, so a second concurrent caller gets a fresh compiled statement instead of the one
   * in use.
   */
  private final EntityInsertionAdapter<DBTV> __insertionAdapterOfDBTV;

  /**
   * Despite the DeletionOrUpdate type, it is only used for deletes here: its query removes the row
   * whose mac_address equals the passed entity's.
   */
  private final EntityDeletionOrUpdateAdapter<DBTV> __deletionAdapterOfDBTV;

  /**
   * Each SharedSQLiteStatement below wraps one fixed SQL string; acquire hands out a compiled
   * statement and release must follow, otherwise the cached statement stays locked and later
   * callers keep compiling new ones.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChannelList;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePortalUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSpecialPortalApps;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAmazonUserId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAmazonRegistered;

  /**
   * Despite its name, this statement changes only ip_address for the row matched by mac_address.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTV;

  /**
   * Expects the RoomDatabase that owns the DBTV table; no SQL is compiled here, because each
   * createQuery below is called only when its statement is first acquired.
   */
  public TVDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes one DBTV as a complete row; callers reach it through insert, which wraps the adapter
    // call in a transaction.
    this.__insertionAdapterOfDBTV = new EntityInsertionAdapter<DBTV>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the placeholder indexes used in bind: mac_address is 1,
        // display_name is 3, threed_active is 8, psid is 23. On a key conflict the old row is
        // deleted and this one is written. Inserting an existing mac_address therefore replaces
        // every column, including channel_list and portal_url values that the update methods set
        // earlier.
        return "INSERT OR REPLACE INTO `DBTV` (`mac_address`,`activeMAC`,`display_name`,`version`,`ver_pin`,`customer_name`,`ip_address`,`threed_active`,`software_version_code`,`browser_type`,`apps_url`,`dial_version`,`alexa_enabled`,`model_name`,`qui`,`status_port`,`port`,`portal_url`,`channel_list`,`special_portal_apps`,`amazon_user_id`,`amazon_registered`,`psid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBTV value) {
        // Nullable strings bind as SQL NULL rather than being skipped, so a null field clears any
        // previous value in a replaced row; each index must match the column's position in the
        // INSERT list.
        if (value.getMac_address() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac_address());
        }
        if (value.getActiveMAC() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActiveMAC());
        }
        if (value.getDisplay_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplay_name());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVersion());
        }
        if (value.getVer_pin() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVer_pin());
        }
        if (value.getCustomer_name() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCustomer_name());
        }
        if (value.getIp_address() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIp_address());
        }
        // Booleans are stored as integers, with true bound as 1 and false as 0; the read paths
        // below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getThreed_active() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Primitive int fields have no null case and bind directly, so these columns are always
        // written as a number, never NULL.
        stmt.bindLong(9, value.getSoftware_version_code());
        stmt.bindLong(10, value.getBrowser_type());
        if (value.getApps_url() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getApps_url());
        }
        if (value.getDial_version() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDial_version());
        }
        final int _tmp_1;
        _tmp_1 = value.getAlexa_enabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getModel_name() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getModel_name());
        }
        if (value.getQui() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getQui());
        }
        stmt.bindLong(16, value.getStatus_port());
        stmt.bindLong(17, value.getPort());
        if (value.getPortal_url() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPortal_url());
        }
        if (value.getChannel_list() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getChannel_list());
        }
        if (value.getSpecial_portal_apps() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSpecial_portal_apps());
        }
        if (value.getAmazon_user_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAmazon_user_id());
        }
        final int _tmp_2;
        _tmp_2 = value.getAmazon_registered() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // psid takes the last placeholder, 23; adding a column needs both a name in createQuery
        // and a bind at the next index, or the counts no longer line up.
        if (value.getPsid() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPsid());
        }
      }
    };
    // Builds the delete statement from the entity's mac_address alone; only delete uses it.
    this.__deletionAdapterOfDBTV = new EntityDeletionOrUpdateAdapter<DBTV>(__db) {
      @Override
      public String createQuery() {
        // Matches by mac_address only, so the other fields of the passed DBTV are ignored. A DBTV
        // whose mac_address is null binds NULL, which equals nothing in SQL, so no row is deleted.
        return "DELETE FROM `DBTV` WHERE `mac_address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBTV value) {
        if (value.getMac_address() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac_address());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in DBTV is removed.
        final String _query = "DELETE from DBTV";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChannelList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new value is placeholder 1 and the key is placeholder 2, because SET comes before
        // WHERE; binding them the other way round would search for a row whose mac_address equals
        // the channel list.
        final String _query = "UPDATE DBTV SET channel_list = ? WHERE mac_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePortalUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBTV SET portal_url = ? WHERE mac_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSpecialPortalApps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBTV SET special_portal_apps = ? WHERE mac_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAmazonUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBTV SET amazon_user_id = ? WHERE mac_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAmazonRegistered = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Receives 1 or 0, converted from the boolean passed to updateAmazonRegistered.
        final String _query = "UPDATE DBTV SET amazon_registered= ? WHERE mac_address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTV = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only ip_address changes; every other column of the matched row keeps its value.
        final String _query = "UPDATE DBTV SET ip_address = ? WHERE mac_address = ?";
        return _query;
      }
    };
  }

  /**
   * Writes or replaces one row in its own transaction. If bind or execute throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back. A call made
   * inside an outer transaction joins it and commits only when that outer transaction does.
   */
  @Override
  public void insert(final DBTV dbTV) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // instead of proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBTV.insert(dbTV);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by the entity's mac_address. If no stored row matches, nothing changes and no error is
   * raised, because the affected-row count from handle is dropped.
   */
  @Override
  public void delete(final DBTV dbTV) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDBTV.handle(dbTV);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the whole table in one transaction. The statement is released only after
   * endTransaction, so a failure still returns it to the shared slot.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  /**
   * Sets channel_list for the row with the given mac_address and leaves all other columns alone. A
   * null channel_list stores NULL. A null mac_address matches no row, because NULL = NULL is not
   * true in SQL. An unknown mac_address also updates zero rows, and the count from
   * executeUpdateDelete is discarded, so callers cannot tell a miss from a hit.
   */
  @Override
  public void updateChannelList(final String mac_address, final String channel_list) {
    __db.assertNotSuspendingTransaction();
    // Acquire must come before binding and is paired with release in the finally block below;
    // until then, no other caller receives this statement object.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChannelList.acquire();
    int _argIndex = 1;
    if (channel_list == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channel_list);
    }
    // The key goes to placeholder 2 because the SQL lists the SET value before the WHERE clause.
    _argIndex = 2;
    if (mac_address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac_address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, and otherwise rolls the
      // update back; the statement is freed in both cases.
      __db.endTransaction();
      __preparedStmtOfUpdateChannelList.release(_stmt);
    }
  }

  /**
   * Follows the same pattern as updateChannelList for portal_url: a null value stores NULL, and a
   * null or unknown mac_address silently updates nothing.
   */
  @Override
  public void updatePortalUrl(final String mac_address, final String portal_url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePortalUrl.acquire();
    int _argIndex = 1;
    if (portal_url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, portal_url);
    }
    _argIndex = 2;
    if (mac_address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac_address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePortalUrl.release(_stmt);
    }
  }

  /**
   * Follows the same pattern for special_portal_apps: the value binds to placeholder 1 and the key
   * to placeholder 2, and a miss updates zero rows without any error.
   */
  @Override
  public void updateSpecialPortalApps(final String mac_address,
      final String special_portal_apps) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSpecialPortalApps.acquire();
    int _argIndex = 1;
    if (special_portal_apps == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, special_portal_apps);
    }
    _argIndex = 2;
    if (mac_address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac_address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSpecialPortalApps.release(_stmt);
    }
  }

  /**
   * Follows the same pattern for amazon_user_id; a null amazon_user_id clears the stored value for
   * the matching row.
   */
  @Override
  public void updateAmazonUserId(final String mac_address, final String amazon_user_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAmazonUserId.acquire();
    int _argIndex = 1;
    if (amazon_user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, amazon_user_id);
    }
    _argIndex = 2;
    if (mac_address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac_address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAmazonUserId.release(_stmt);
    }
  }

  /**
   * Takes a primitive boolean, so the value has no null case. It is stored as 1 for true and 0 for
   * false; for example, false binds 0 to placeholder 1 and the key binds to placeholder 2.
   */
  @Override
  public void updateAmazonRegistered(final String mac_address, final boolean amazon_registered) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAmazonRegistered.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = amazon_registered ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (mac_address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac_address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAmazonRegistered.release(_stmt);
    }
  }

  /**
   * Changes the stored ip_address of the row whose mac_address equals mac. ip binds first and mac
   * second to follow the SQL's placeholder order, and a null ip clears the column.
   */
  @Override
  public void updateTV(final String mac, final String ip) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTV.acquire();
    int _argIndex = 1;
    if (ip == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ip);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTV.release(_stmt);
    }
  }

  /**
   * Runs no query here and delegates to TVDao.DefaultImpls, passing this DAO as the receiver.
   */
  @Override
  public DBTV getConnectedTv() {
    return TVDao.DefaultImpls.getConnectedTv(TVDao_Impl.this);
  }

  /**
   * Also delegates to TVDao.DefaultImpls with this DAO as the receiver; any SQL it uses comes
   * through the methods of this class.
   */
  @Override
  public List<DBTV> getAllTVsSync() {
    return TVDao.DefaultImpls.getAllTVsSync(TVDao_Impl.this);
  }

  /**
   * Reads every row into a new list in cursor order. An empty table gives an empty list, never
   * null, and with no ORDER BY the order is whatever SQLite returns.
   */
  @Override
  public List<DBTV> getAll() {
    final String _sql = "SELECT * from DBTV";
    // The pooled query has zero bound arguments; it must be released, which the finally block does
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied first, and null means no
    // cancellation signal, so the query runs to completion on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and the lookup throws if the
      // result lacks a column; a schema mismatch therefore fails before any row is built.
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfActiveMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "activeMAC");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfVerPin = CursorUtil.getColumnIndexOrThrow(_cursor, "ver_pin");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
      final int _cursorIndexOfThreedActive = CursorUtil.getColumnIndexOrThrow(_cursor, "threed_active");
      final int _cursorIndexOfSoftwareVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "software_version_code");
      final int _cursorIndexOfBrowserType = CursorUtil.getColumnIndexOrThrow(_cursor, "browser_type");
      final int _cursorIndexOfAppsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apps_url");
      final int _cursorIndexOfDialVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dial_version");
      final int _cursorIndexOfAlexaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa_enabled");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfQui = CursorUtil.getColumnIndexOrThrow(_cursor, "qui");
      final int _cursorIndexOfStatusPort = CursorUtil.getColumnIndexOrThrow(_cursor, "status_port");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_url");
      final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfSpecialPortalApps = CursorUtil.getColumnIndexOrThrow(_cursor, "special_portal_apps");
      final int _cursorIndexOfAmazonUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_user_id");
      final int _cursorIndexOfAmazonRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_registered");
      final int _cursorIndexOfPsid = CursorUtil.getColumnIndexOrThrow(_cursor, "psid");
      // The capacity comes from getCount, which makes the cursor count its rows before the loop;
      // the list still grows if it needs to.
      final List<DBTV> _result = new ArrayList<DBTV>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DBTV _item;
        final String _tmpMac_address;
        // Each nullable text column is checked with isNull first, so a stored NULL becomes a Java
        // null field in the DBTV.
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMac_address = null;
        } else {
          _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpActiveMAC;
        if (_cursor.isNull(_cursorIndexOfActiveMAC)) {
          _tmpActiveMAC = null;
        } else {
          _tmpActiveMAC = _cursor.getString(_cursorIndexOfActiveMAC);
        }
        final String _tmpDisplay_name;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplay_name = null;
        } else {
          _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpVer_pin;
        if (_cursor.isNull(_cursorIndexOfVerPin)) {
          _tmpVer_pin = null;
        } else {
          _tmpVer_pin = _cursor.getString(_cursorIndexOfVerPin);
        }
        final String _tmpCustomer_name;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomer_name = null;
        } else {
          _tmpCustomer_name = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpIp_address;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIp_address = null;
        } else {
          _tmpIp_address = _cursor.getString(_cursorIndexOfIpAddress);
        }
        final boolean _tmpThreed_active;
        final int _tmp;
        // A NULL here reads as 0 and becomes false; any nonzero stored value, for example 2,
        // becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfThreedActive);
        _tmpThreed_active = _tmp != 0;
        final int _tmpSoftware_version_code;
        // Int columns have no null check, so a NULL software_version_code, browser_type,
        // status_port or port reaches DBTV as 0.
        _tmpSoftware_version_code = _cursor.getInt(_cursorIndexOfSoftwareVersionCode);
        final int _tmpBrowser_type;
        _tmpBrowser_type = _cursor.getInt(_cursorIndexOfBrowserType);
        final String _tmpApps_url;
        if (_cursor.isNull(_cursorIndexOfAppsUrl)) {
          _tmpApps_url = null;
        } else {
          _tmpApps_url = _cursor.getString(_cursorIndexOfAppsUrl);
        }
        final String _tmpDial_version;
        if (_cursor.isNull(_cursorIndexOfDialVersion)) {
          _tmpDial_version = null;
        } else {
          _tmpDial_version = _cursor.getString(_cursorIndexOfDialVersion);
        }
        final boolean _tmpAlexa_enabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlexaEnabled);
        _tmpAlexa_enabled = _tmp_1 != 0;
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpQui;
        if (_cursor.isNull(_cursorIndexOfQui)) {
          _tmpQui = null;
        } else {
          _tmpQui = _cursor.getString(_cursorIndexOfQui);
        }
        final int _tmpStatus_port;
        _tmpStatus_port = _cursor.getInt(_cursorIndexOfStatusPort);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpPortal_url;
        if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
          _tmpPortal_url = null;
        } else {
          _tmpPortal_url = _cursor.getString(_cursorIndexOfPortalUrl);
        }
        final String _tmpChannel_list;
        if (_cursor.isNull(_cursorIndexOfChannelList)) {
          _tmpChannel_list = null;
        } else {
          _tmpChannel_list = _cursor.getString(_cursorIndexOfChannelList);
        }
        final String _tmpSpecial_portal_apps;
        if (_cursor.isNull(_cursorIndexOfSpecialPortalApps)) {
          _tmpSpecial_portal_apps = null;
        } else {
          _tmpSpecial_portal_apps = _cursor.getString(_cursorIndexOfSpecialPortalApps);
        }
        final String _tmpAmazon_user_id;
        if (_cursor.isNull(_cursorIndexOfAmazonUserId)) {
          _tmpAmazon_user_id = null;
        } else {
          _tmpAmazon_user_id = _cursor.getString(_cursorIndexOfAmazonUserId);
        }
        final boolean _tmpAmazon_registered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAmazonRegistered);
        _tmpAmazon_registered = _tmp_2 != 0;
        final String _tmpPsid;
        if (_cursor.isNull(_cursorIndexOfPsid)) {
          _tmpPsid = null;
        } else {
          _tmpPsid = _cursor.getString(_cursorIndexOfPsid);
        }
        // Arguments must follow DBTV's constructor parameter order, which here mirrors the INSERT
        // column order. A reorder on either side would silently swap values of the same type, such
        // as status_port and port, or two strings.
        _item = new DBTV(_tmpMac_address,_tmpActiveMAC,_tmpDisplay_name,_tmpVersion,_tmpVer_pin,_tmpCustomer_name,_tmpIp_address,_tmpThreed_active,_tmpSoftware_version_code,_tmpBrowser_type,_tmpApps_url,_tmpDial_version,_tmpAlexa_enabled,_tmpModel_name,_tmpQui,_tmpStatus_port,_tmpPort,_tmpPortal_url,_tmpChannel_list,_tmpSpecial_portal_apps,_tmpAmazon_user_id,_tmpAmazon_registered,_tmpPsid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, whether the mapping succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns channel_list for one mac_address, reading column 0 because the SELECT names only that
   * column. The result is null both when no row matches and when the stored value is NULL, so
   * callers cannot tell these apart; a null argument matches no row and also gives null.
   */
  @Override
  public String getChannelList(final String mac_address) {
    final String _sql = "SELECT channel_list from DBTV WHERE mac_address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac_address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac_address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read, and any later matching rows are ignored.
      if(_cursor.moveToFirst()) {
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

  /**
   * Performs the same single-column lookup as getChannelList, but for display_name, with the same
   * null results for a missing row, a NULL value or a null argument.
   */
  @Override
  public String getDispayName(final String mac_address) {
    final String _sql = "SELECT display_name from DBTV WHERE mac_address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac_address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac_address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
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

  /**
   * Loads the full row for one mac_address with the same column mapping as getAll. It returns null
   * when no row matches or when mac_address is null.
   */
  @Override
  public DBTV getTV(final String mac_address) {
    final String _sql = "SELECT * from DBTV WHERE mac_address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac_address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac_address);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "mac_address");
      final int _cursorIndexOfActiveMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "activeMAC");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfVerPin = CursorUtil.getColumnIndexOrThrow(_cursor, "ver_pin");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_address");
      final int _cursorIndexOfThreedActive = CursorUtil.getColumnIndexOrThrow(_cursor, "threed_active");
      final int _cursorIndexOfSoftwareVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "software_version_code");
      final int _cursorIndexOfBrowserType = CursorUtil.getColumnIndexOrThrow(_cursor, "browser_type");
      final int _cursorIndexOfAppsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apps_url");
      final int _cursorIndexOfDialVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dial_version");
      final int _cursorIndexOfAlexaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "alexa_enabled");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
      final int _cursorIndexOfQui = CursorUtil.getColumnIndexOrThrow(_cursor, "qui");
      final int _cursorIndexOfStatusPort = CursorUtil.getColumnIndexOrThrow(_cursor, "status_port");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      final int _cursorIndexOfPortalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_url");
      final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_list");
      final int _cursorIndexOfSpecialPortalApps = CursorUtil.getColumnIndexOrThrow(_cursor, "special_portal_apps");
      final int _cursorIndexOfAmazonUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_user_id");
      final int _cursorIndexOfAmazonRegistered = CursorUtil.getColumnIndexOrThrow(_cursor, "amazon_registered");
      final int _cursorIndexOfPsid = CursorUtil.getColumnIndexOrThrow(_cursor, "psid");
      final DBTV _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below;
      // otherwise only the first row is mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpMac_address;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMac_address = null;
        } else {
          _tmpMac_address = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpActiveMAC;
        if (_cursor.isNull(_cursorIndexOfActiveMAC)) {
          _tmpActiveMAC = null;
        } else {
          _tmpActiveMAC = _cursor.getString(_cursorIndexOfActiveMAC);
        }
        final String _tmpDisplay_name;
        if (_cursor.isNull(_cursorIndexOfDisplayName)) {
          _tmpDisplay_name = null;
        } else {
          _tmpDisplay_name = _cursor.getString(_cursorIndexOfDisplayName);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final String _tmpVer_pin;
        if (_cursor.isNull(_cursorIndexOfVerPin)) {
          _tmpVer_pin = null;
        } else {
          _tmpVer_pin = _cursor.getString(_cursorIndexOfVerPin);
        }
        final String _tmpCustomer_name;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomer_name = null;
        } else {
          _tmpCustomer_name = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpIp_address;
        if (_cursor.isNull(_cursorIndexOfIpAddress)) {
          _tmpIp_address = null;
        } else {
          _tmpIp_address = _cursor.getString(_cursorIndexOfIpAddress);
        }
        final boolean _tmpThreed_active;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfThreedActive);
        _tmpThreed_active = _tmp != 0;
        final int _tmpSoftware_version_code;
        _tmpSoftware_version_code = _cursor.getInt(_cursorIndexOfSoftwareVersionCode);
        final int _tmpBrowser_type;
        _tmpBrowser_type = _cursor.getInt(_cursorIndexOfBrowserType);
        final String _tmpApps_url;
        if (_cursor.isNull(_cursorIndexOfAppsUrl)) {
          _tmpApps_url = null;
        } else {
          _tmpApps_url = _cursor.getString(_cursorIndexOfAppsUrl);
        }
        final String _tmpDial_version;
        if (_cursor.isNull(_cursorIndexOfDialVersion)) {
          _tmpDial_version = null;
        } else {
          _tmpDial_version = _cursor.getString(_cursorIndexOfDialVersion);
        }
        final boolean _tmpAlexa_enabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlexaEnabled);
        _tmpAlexa_enabled = _tmp_1 != 0;
        final String _tmpModel_name;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModel_name = null;
        } else {
          _tmpModel_name = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpQui;
        if (_cursor.isNull(_cursorIndexOfQui)) {
          _tmpQui = null;
        } else {
          _tmpQui = _cursor.getString(_cursorIndexOfQui);
        }
        final int _tmpStatus_port;
        _tmpStatus_port = _cursor.getInt(_cursorIndexOfStatusPort);
        final int _tmpPort;
        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
        final String _tmpPortal_url;
        if (_cursor.isNull(_cursorIndexOfPortalUrl)) {
          _tmpPortal_url = null;
        } else {
          _tmpPortal_url = _cursor.getString(_cursorIndexOfPortalUrl);
        }
        final String _tmpChannel_list;
        if (_cursor.isNull(_cursorIndexOfChannelList)) {
          _tmpChannel_list = null;
        } else {
          _tmpChannel_list = _cursor.getString(_cursorIndexOfChannelList);
        }
        final String _tmpSpecial_portal_apps;
        if (_cursor.isNull(_cursorIndexOfSpecialPortalApps)) {
          _tmpSpecial_portal_apps = null;
        } else {
          _tmpSpecial_portal_apps = _cursor.getString(_cursorIndexOfSpecialPortalApps);
        }
        final String _tmpAmazon_user_id;
        if (_cursor.isNull(_cursorIndexOfAmazonUserId)) {
          _tmpAmazon_user_id = null;
        } else {
          _tmpAmazon_user_id = _cursor.getString(_cursorIndexOfAmazonUserId);
        }
        final boolean _tmpAmazon_registered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAmazonRegistered);
        _tmpAmazon_registered = _tmp_2 != 0;
        final String _tmpPsid;
        if (_cursor.isNull(_cursorIndexOfPsid)) {
          _tmpPsid = null;
        } else {
          _tmpPsid = _cursor.getString(_cursorIndexOfPsid);
        }
        _result = new DBTV(_tmpMac_address,_tmpActiveMAC,_tmpDisplay_name,_tmpVersion,_tmpVer_pin,_tmpCustomer_name,_tmpIp_address,_tmpThreed_active,_tmpSoftware_version_code,_tmpBrowser_type,_tmpApps_url,_tmpDial_version,_tmpAlexa_enabled,_tmpModel_name,_tmpQui,_tmpStatus_port,_tmpPort,_tmpPortal_url,_tmpChannel_list,_tmpSpecial_portal_apps,_tmpAmazon_user_id,_tmpAmazon_registered,_tmpPsid);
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
   * Lists the type converters this DAO depends on; the list is empty because every column maps
   * directly to a String, int or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
