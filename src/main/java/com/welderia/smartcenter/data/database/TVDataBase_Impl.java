/*
 * Defines the SQLite schema for six tables (DBTV, User, DBCH, DBProgram, CHFROMTV,
 * DBFirebaseNotification) and gives Room an open helper that creates, drops, validates and opens
 * that schema at version 10. When the database opens, the delegate stores the connection, starts
 * the invalidation tracker over the same six tables and only then runs the registered callbacks.
 * Schema validation builds the expected layout of each table, compares it with what SQLite
 * reports, and stops at the first difference. clearAllTables empties all six tables in one
 * transaction off the main thread, then checkpoints and vacuums. Six DAO accessors each build
 * their implementation lazily, once, bound to this database.
 */
package com.welderia.smartcenter.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welderia.smartcenter.data.dao.CHDao;
import com.welderia.smartcenter.data.dao.CHDao_Impl;
import com.welderia.smartcenter.data.dao.NotificationDao;
import com.welderia.smartcenter.data.dao.NotificationDao_Impl;
import com.welderia.smartcenter.data.dao.ProgramDao;
import com.welderia.smartcenter.data.dao.ProgramDao_Impl;
import com.welderia.smartcenter.data.dao.TVCHANNELDao;
import com.welderia.smartcenter.data.dao.TVCHANNELDao_Impl;
import com.welderia.smartcenter.data.dao.TVDao;
import com.welderia.smartcenter.data.dao.TVDao_Impl;
import com.welderia.smartcenter.data.dao.UserDao;
import com.welderia.smartcenter.data.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of TVDataBase. Every DAO it hands out is constructed with this instance, so
 * all DAOs share its open helper, its transactions and its invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TVDataBase_Impl extends TVDataBase {
  // Cached DAO, built on first use. It is volatile so that the unlocked null check in tvDao() sees
  // an instance that was fully constructed inside the synchronized block.
  private volatile TVDao _tVDao;

  // Cached CHDao. It is filled lazily by chDao() under the same double-checked scheme as the other
  // DAO fields.
  private volatile CHDao _cHDao;

  // Cached TVCHANNELDao. It is filled lazily by tvChannelDao(), and volatile for the same
  // visibility reason as the other DAO fields.
  private volatile TVCHANNELDao _tVCHANNELDao;

  // Cached ProgramDao. It is filled lazily by programDao().
  private volatile ProgramDao _programDao;

  // Cached UserDao. It is filled lazily by userDao().
  private volatile UserDao _userDao;

  // Cached NotificationDao. It is filled lazily by notificationDao().
  private volatile NotificationDao _notificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 10 is the schema version. When the file on disk has another version,
    // RoomOpenHelper applies the migrations from the configuration, or, where destructive fallback
    // is allowed, calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // DBTV is keyed by mac_address alone, so each MAC has one row and a second insert with the
        // same value conflicts. Every column is NOT NULL, so each entity field must be non-null
        // when the row is written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBTV` (`mac_address` TEXT NOT NULL, `activeMAC` TEXT NOT NULL, `display_name` TEXT NOT NULL, `version` TEXT NOT NULL, `ver_pin` TEXT NOT NULL, `customer_name` TEXT NOT NULL, `ip_address` TEXT NOT NULL, `threed_active` INTEGER NOT NULL, `software_version_code` INTEGER NOT NULL, `browser_type` INTEGER NOT NULL, `apps_url` TEXT NOT NULL, `dial_version` TEXT NOT NULL, `alexa_enabled` INTEGER NOT NULL, `model_name` TEXT NOT NULL, `qui` TEXT NOT NULL, `status_port` INTEGER NOT NULL, `port` INTEGER NOT NULL, `portal_url` TEXT NOT NULL, `channel_list` TEXT NOT NULL, `special_portal_apps` TEXT NOT NULL, `amazon_user_id` TEXT NOT NULL, `amazon_registered` INTEGER NOT NULL, `psid` TEXT NOT NULL, PRIMARY KEY(`mac_address`))");
        // User is keyed by an INTEGER id. Every column is NOT NULL, including the INTEGER
        // preference flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `mUserEmail` TEXT NOT NULL, `mUserName` TEXT NOT NULL, `mUserSurname` TEXT NOT NULL, `mUserPassword` TEXT NOT NULL, `mUserPhone` TEXT NOT NULL, `mUserBirthDate` TEXT NOT NULL, `mUserFotoFile` TEXT NOT NULL, `mStyleNews` INTEGER NOT NULL, `mStyleSport` INTEGER NOT NULL, `mStyleDocumentary` INTEGER NOT NULL, `mStyleMovie` INTEGER NOT NULL, `mStyleChild` INTEGER NOT NULL, `mStyleLocalChannel` INTEGER NOT NULL, `mTypeScienceFiction` INTEGER NOT NULL, `mTypeAnimation` INTEGER NOT NULL, `mTypeAction` INTEGER NOT NULL, `mTypeFilm` INTEGER NOT NULL, `mTypeDrama` INTEGER NOT NULL, `mTypeHorror` INTEGER NOT NULL, `mPrivacy` INTEGER NOT NULL, `mPolicy` INTEGER NOT NULL, `mUserIsOnline` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // DBCH uses the composite key (gn_id, mac_address), so the same gn_id may appear once per
        // mac_address. name and networkName are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBCH` (`gn_id` TEXT NOT NULL, `v_id` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `logo` TEXT NOT NULL, `serviceRSN` INTEGER NOT NULL, `name` TEXT, `serviceHandle` INTEGER NOT NULL, `onID` INTEGER NOT NULL, `tsID` INTEGER NOT NULL, `sID` INTEGER NOT NULL, `type` INTEGER NOT NULL, `networkName` TEXT, `width` TEXT NOT NULL, `height` TEXT NOT NULL, PRIMARY KEY(`gn_id`, `mac_address`))");
        // DBProgram uses the composite key (gn_id, TVCHANNEL_GN_ID), so one gn_id may repeat
        // across channels. Start and end are each stored twice: as INTEGER (startMsUTC, endMsUTC)
        // and as TEXT (startUTC, endUTC).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBProgram` (`gn_id` TEXT NOT NULL, `TITLE` TEXT NOT NULL, `TITLE_SUB` TEXT NOT NULL, `LISTING` TEXT NOT NULL, `DATE_PRODUCTIONEND` TEXT NOT NULL, `EPISODE_NUM` TEXT NOT NULL, `SEASON_NUM` TEXT NOT NULL, `EPGPRODUCTION_TYPE` TEXT NOT NULL, `EPGPRODUCTION_TYPE_ID` TEXT NOT NULL, `IPGCATEGORY_L1` TEXT NOT NULL, `IPGCATEGORY_L1_ID` TEXT NOT NULL, `IPGCATEGORY_L2` TEXT NOT NULL, `IPGCATEGORY_L2_ID` TEXT NOT NULL, `RANK` TEXT NOT NULL, `GROUPREF` TEXT NOT NULL, `URL_IMAGE` TEXT NOT NULL, `URL_IPGCATEGORY_IMAGE` TEXT NOT NULL, `TVCHANNEL_GN_ID` TEXT NOT NULL, `RATING_SYSTEM` TEXT NOT NULL, `RATING_CODE` TEXT NOT NULL, `EPGAUDIO_TYPE_ID` TEXT NOT NULL, `WITDH` TEXT NOT NULL, `HEIGHT` TEXT NOT NULL, `startMsUTC` INTEGER NOT NULL, `startUTC` TEXT NOT NULL, `endUTC` TEXT NOT NULL, `endMsUTC` INTEGER NOT NULL, `ch_icon` TEXT NOT NULL, `channelName` TEXT NOT NULL, PRIMARY KEY(`gn_id`, `TVCHANNEL_GN_ID`))");
        // CHFROMTV has the DBCH columns except v_id, but its key is (serviceRSN, mac_address), not
        // gn_id. Two rows for one mac_address may therefore share a gn_id as long as their
        // serviceRSN values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CHFROMTV` (`gn_id` TEXT NOT NULL, `mac_address` TEXT NOT NULL, `logo` TEXT NOT NULL, `serviceRSN` INTEGER NOT NULL, `name` TEXT, `serviceHandle` INTEGER NOT NULL, `onID` INTEGER NOT NULL, `tsID` INTEGER NOT NULL, `sID` INTEGER NOT NULL, `type` INTEGER NOT NULL, `networkName` TEXT, `width` TEXT NOT NULL, `height` TEXT NOT NULL, PRIMARY KEY(`serviceRSN`, `mac_address`))");
        // DBFirebaseNotification is keyed by a TEXT id, and every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBFirebaseNotification` (`id` TEXT NOT NULL, `day` TEXT NOT NULL, `month` TEXT NOT NULL, `time` TEXT NOT NULL, `desc` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash that Room reads back on later opens to see
        // whether the on-disk schema matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses the fixed row id 42 with INSERT OR REPLACE, so the table always holds a single row.
        // The literal must equal the identity hash passed to RoomOpenHelper below, or the next
        // open reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f790db55c5f1b5b8c41a9c4361011b5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares foreign keys (each validation foreign-key set is empty), so the drop
        // order has no effect.
        _db.execSQL("DROP TABLE IF EXISTS `DBTV`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `DBCH`");
        _db.execSQL("DROP TABLE IF EXISTS `DBProgram`");
        _db.execSQL("DROP TABLE IF EXISTS `CHFROMTV`");
        _db.execSQL("DROP TABLE IF EXISTS `DBFirebaseNotification`");
        // Callbacks hear about the destructive migration only after all six tables are gone and
        // before Room recreates them.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after createAllTables has built the fresh schema, so callbacks can already
        // write to the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialized and before callbacks run, so
        // both of them work against the open database.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection so that later writes to the six
        // tracked tables can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step, so that FTS sync triggers do not fire while migrations
        // alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 23 equals the column count. Each Column takes a name, a type affinity,
        // notNull, a primary-key position (0 means not part of the key, 1 and up give the position
        // in the key) and a default value (null here).
        final HashMap<String, TableInfo.Column> _columnsDBTV = new HashMap<String, TableInfo.Column>(23);
        // Position 1 with no other nonzero position makes mac_address the sole key column,
        // matching PRIMARY KEY(`mac_address`).
        _columnsDBTV.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("activeMAC", new TableInfo.Column("activeMAC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("ver_pin", new TableInfo.Column("ver_pin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("customer_name", new TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("ip_address", new TableInfo.Column("ip_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("threed_active", new TableInfo.Column("threed_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("software_version_code", new TableInfo.Column("software_version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("browser_type", new TableInfo.Column("browser_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("apps_url", new TableInfo.Column("apps_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("dial_version", new TableInfo.Column("dial_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("alexa_enabled", new TableInfo.Column("alexa_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("model_name", new TableInfo.Column("model_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("qui", new TableInfo.Column("qui", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("status_port", new TableInfo.Column("status_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("portal_url", new TableInfo.Column("portal_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("channel_list", new TableInfo.Column("channel_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("special_portal_apps", new TableInfo.Column("special_portal_apps", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("amazon_user_id", new TableInfo.Column("amazon_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("amazon_registered", new TableInfo.Column("amazon_registered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBTV.put("psid", new TableInfo.Column("psid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // TableInfo.equals also compares foreign keys and indices. Adding either one to DBTV in
        // SQL without listing it here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBTV = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBTV = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBTV = new TableInfo("DBTV", _columnsDBTV, _foreignKeysDBTV, _indicesDBTV);
        // Reads the live layout of the table from SQLite. If the table is missing, the result has
        // no columns and cannot equal the expected info.
        final TableInfo _existingDBTV = TableInfo.read(_db, "DBTV");
        // Returns at the first table that differs, so tables checked later are not reported in the
        // same message.
        if (! _infoDBTV.equals(_existingDBTV)) {
          return new RoomOpenHelper.ValidationResult(false, "DBTV(com.welderia.smartcenter.data.db_entities.DBTV).\n"
                  + " Expected:\n" + _infoDBTV + "\n"
                  + " Found:\n" + _existingDBTV);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(23);
        // The id column has position 1, matching PRIMARY KEY(`id`). Changing the key in SQL
        // without changing it here fails validation.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserEmail", new TableInfo.Column("mUserEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserName", new TableInfo.Column("mUserName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserSurname", new TableInfo.Column("mUserSurname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserPassword", new TableInfo.Column("mUserPassword", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserPhone", new TableInfo.Column("mUserPhone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserBirthDate", new TableInfo.Column("mUserBirthDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserFotoFile", new TableInfo.Column("mUserFotoFile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mStyleNews", new TableInfo.Column("mStyleNews", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mStyleSport", new TableInfo.Column("mStyleSport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mStyleDocumentary", new TableInfo.Column("mStyleDocumentary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mStyleMovie", new TableInfo.Column("mStyleMovie", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mStyleChild", new TableInfo.Column("mStyleChild", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mStyleLocalChannel", new TableInfo.Column("mStyleLocalChannel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mTypeScienceFiction", new TableInfo.Column("mTypeScienceFiction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mTypeAnimation", new TableInfo.Column("mTypeAnimation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mTypeAction", new TableInfo.Column("mTypeAction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mTypeFilm", new TableInfo.Column("mTypeFilm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mTypeDrama", new TableInfo.Column("mTypeDrama", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mTypeHorror", new TableInfo.Column("mTypeHorror", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mPrivacy", new TableInfo.Column("mPrivacy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mPolicy", new TableInfo.Column("mPolicy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("mUserIsOnline", new TableInfo.Column("mUserIsOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.welderia.smartcenter.data.db_entities.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // DBCH has 14 columns, one more than CHFROMTV, because of v_id.
        final HashMap<String, TableInfo.Column> _columnsDBCH = new HashMap<String, TableInfo.Column>(14);
        // gn_id at position 1 and mac_address at position 2 reproduce the order of PRIMARY
        // KEY(`gn_id`, `mac_address`). Swapping the positions would fail validation.
        _columnsDBCH.put("gn_id", new TableInfo.Column("gn_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("v_id", new TableInfo.Column("v_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("serviceRSN", new TableInfo.Column("serviceRSN", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here because the SQL declares name without NOT NULL. The two must
        // agree, or validation fails.
        _columnsDBCH.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("serviceHandle", new TableInfo.Column("serviceHandle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("onID", new TableInfo.Column("onID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("tsID", new TableInfo.Column("tsID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("sID", new TableInfo.Column("sID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // networkName is nullable for the same reason as name. These are the only two nullable
        // columns in DBCH.
        _columnsDBCH.put("networkName", new TableInfo.Column("networkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("width", new TableInfo.Column("width", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBCH.put("height", new TableInfo.Column("height", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBCH = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBCH = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBCH = new TableInfo("DBCH", _columnsDBCH, _foreignKeysDBCH, _indicesDBCH);
        final TableInfo _existingDBCH = TableInfo.read(_db, "DBCH");
        if (! _infoDBCH.equals(_existingDBCH)) {
          return new RoomOpenHelper.ValidationResult(false, "DBCH(com.welderia.smartcenter.data.db_entities.DBCH).\n"
                  + " Expected:\n" + _infoDBCH + "\n"
                  + " Found:\n" + _existingDBCH);
        }
        final HashMap<String, TableInfo.Column> _columnsDBProgram = new HashMap<String, TableInfo.Column>(29);
        // gn_id is the first key column of DBProgram, and TVCHANNEL_GN_ID is the second.
        _columnsDBProgram.put("gn_id", new TableInfo.Column("gn_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("TITLE", new TableInfo.Column("TITLE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("TITLE_SUB", new TableInfo.Column("TITLE_SUB", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("LISTING", new TableInfo.Column("LISTING", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("DATE_PRODUCTIONEND", new TableInfo.Column("DATE_PRODUCTIONEND", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("EPISODE_NUM", new TableInfo.Column("EPISODE_NUM", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("SEASON_NUM", new TableInfo.Column("SEASON_NUM", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("EPGPRODUCTION_TYPE", new TableInfo.Column("EPGPRODUCTION_TYPE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("EPGPRODUCTION_TYPE_ID", new TableInfo.Column("EPGPRODUCTION_TYPE_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("IPGCATEGORY_L1", new TableInfo.Column("IPGCATEGORY_L1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("IPGCATEGORY_L1_ID", new TableInfo.Column("IPGCATEGORY_L1_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("IPGCATEGORY_L2", new TableInfo.Column("IPGCATEGORY_L2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("IPGCATEGORY_L2_ID", new TableInfo.Column("IPGCATEGORY_L2_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("RANK", new TableInfo.Column("RANK", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("GROUPREF", new TableInfo.Column("GROUPREF", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("URL_IMAGE", new TableInfo.Column("URL_IMAGE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("URL_IPGCATEGORY_IMAGE", new TableInfo.Column("URL_IPGCATEGORY_IMAGE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 puts TVCHANNEL_GN_ID second in the composite key, matching PRIMARY
        // KEY(`gn_id`, `TVCHANNEL_GN_ID`).
        _columnsDBProgram.put("TVCHANNEL_GN_ID", new TableInfo.Column("TVCHANNEL_GN_ID", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("RATING_SYSTEM", new TableInfo.Column("RATING_SYSTEM", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("RATING_CODE", new TableInfo.Column("RATING_CODE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("EPGAUDIO_TYPE_ID", new TableInfo.Column("EPGAUDIO_TYPE_ID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The name WITDH must match the CREATE statement exactly. Renaming it in one place only
        // breaks validation.
        _columnsDBProgram.put("WITDH", new TableInfo.Column("WITDH", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("HEIGHT", new TableInfo.Column("HEIGHT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // startMsUTC and endMsUTC have INTEGER affinity, while startUTC and endUTC are TEXT. Each
        // affinity is compared separately.
        _columnsDBProgram.put("startMsUTC", new TableInfo.Column("startMsUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("startUTC", new TableInfo.Column("startUTC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("endUTC", new TableInfo.Column("endUTC", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("endMsUTC", new TableInfo.Column("endMsUTC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("ch_icon", new TableInfo.Column("ch_icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBProgram.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBProgram = new TableInfo("DBProgram", _columnsDBProgram, _foreignKeysDBProgram, _indicesDBProgram);
        final TableInfo _existingDBProgram = TableInfo.read(_db, "DBProgram");
        if (! _infoDBProgram.equals(_existingDBProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "DBProgram(com.welderia.smartcenter.data.db_entities.DBProgram).\n"
                  + " Expected:\n" + _infoDBProgram + "\n"
                  + " Found:\n" + _existingDBProgram);
        }
        final HashMap<String, TableInfo.Column> _columnsCHFROMTV = new HashMap<String, TableInfo.Column>(13);
        // Here gn_id has position 0, so unlike in DBCH it is an ordinary NOT NULL column and not
        // part of the key.
        _columnsCHFROMTV.put("gn_id", new TableInfo.Column("gn_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("mac_address", new TableInfo.Column("mac_address", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("logo", new TableInfo.Column("logo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // serviceRSN at position 1 and mac_address at position 2 reproduce PRIMARY
        // KEY(`serviceRSN`, `mac_address`).
        _columnsCHFROMTV.put("serviceRSN", new TableInfo.Column("serviceRSN", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("serviceHandle", new TableInfo.Column("serviceHandle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("onID", new TableInfo.Column("onID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("tsID", new TableInfo.Column("tsID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("sID", new TableInfo.Column("sID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("networkName", new TableInfo.Column("networkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("width", new TableInfo.Column("width", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCHFROMTV.put("height", new TableInfo.Column("height", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCHFROMTV = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCHFROMTV = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCHFROMTV = new TableInfo("CHFROMTV", _columnsCHFROMTV, _foreignKeysCHFROMTV, _indicesCHFROMTV);
        final TableInfo _existingCHFROMTV = TableInfo.read(_db, "CHFROMTV");
        if (! _infoCHFROMTV.equals(_existingCHFROMTV)) {
          return new RoomOpenHelper.ValidationResult(false, "CHFROMTV(com.welderia.smartcenter.data.db_entities.CHFROMTV).\n"
                  + " Expected:\n" + _infoCHFROMTV + "\n"
                  + " Found:\n" + _existingCHFROMTV);
        }
        final HashMap<String, TableInfo.Column> _columnsDBFirebaseNotification = new HashMap<String, TableInfo.Column>(6);
        // The notification id is TEXT and is the sole key column at position 1.
        _columnsDBFirebaseNotification.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFirebaseNotification.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFirebaseNotification.put("month", new TableInfo.Column("month", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFirebaseNotification.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFirebaseNotification.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDBFirebaseNotification.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBFirebaseNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBFirebaseNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBFirebaseNotification = new TableInfo("DBFirebaseNotification", _columnsDBFirebaseNotification, _foreignKeysDBFirebaseNotification, _indicesDBFirebaseNotification);
        final TableInfo _existingDBFirebaseNotification = TableInfo.read(_db, "DBFirebaseNotification");
        if (! _infoDBFirebaseNotification.equals(_existingDBFirebaseNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "DBFirebaseNotification(com.welderia.smartcenter.data.db_entities.DBFirebaseNotification).\n"
                  + " Expected:\n" + _infoDBFirebaseNotification + "\n"
                  + " Found:\n" + _existingDBFirebaseNotification);
        }
        // Reached only when all six tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f790db55c5f1b5b8c41a9c4361011b5", "0a8556a2ba6c6e65d7fb30e1aec60216");
    // Passes the context and database name from Room's configuration, with the delegate-backed
    // callback that drives create, upgrade, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the concrete helper. Building it does not open the
    // database; that happens on the first readable or writable request.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The maps are empty because no table here is an FTS table with shadow tables and the schema
    // defines no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose changes notify observers. A table left out of this list would change
    // without any observer being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DBTV","User","DBCH","DBProgram","CHFROMTV","DBFirebaseNotification");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs run in one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      // Deletes rows but keeps the tables, so the schema and room_master_table stay in place.
      _db.execSQL("DELETE FROM `DBTV`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `DBCH`");
      _db.execSQL("DELETE FROM `DBProgram`");
      _db.execSQL("DELETE FROM `CHFROMTV`");
      _db.execSQL("DELETE FROM `DBFirebaseNotification`");
      // Without this mark, endTransaction rolls back all six deletions.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE throws, so the transaction opened above is always closed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already held an outer
      // transaction, the nested end above leaves one open, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so Room can check
    // them against the converters supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each of the six DAOs gets an entry, even one whose list is empty, so every DAO is covered by
    // the check.
    _typeConvertersMap.put(TVDao.class, TVDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CHDao.class, CHDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TVCHANNELDao.class, TVCHANNELDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProgramDao.class, ProgramDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TVDao tvDao() {
    // Fast path without a lock once the DAO exists. This read is why the field is volatile.
    if (_tVDao != null) {
      return _tVDao;
    } else {
      // The lock is on this database instance and is shared by all six accessors, so the first
      // creation of one DAO briefly blocks first-time creation of the others.
      synchronized(this) {
        // Checks again under the lock, because another thread may have built the DAO while this
        // one waited. Without this check two instances could be created.
        if(_tVDao == null) {
          _tVDao = new TVDao_Impl(this);
        }
        // Returns the single cached instance, so every caller receives the same TVDao for this
        // database.
        return _tVDao;
      }
    }
  }

  @Override
  public CHDao chDao() {
    // Same double-checked pattern as tvDao(): an unlocked read first, then creation under the lock
    // only while the field is still null.
    if (_cHDao != null) {
      return _cHDao;
    } else {
      synchronized(this) {
        // The re-check keeps CHDao_Impl to one instance per database, even when several threads
        // race on the first call.
        if(_cHDao == null) {
          _cHDao = new CHDao_Impl(this);
        }
        return _cHDao;
      }
    }
  }

  @Override
  public TVCHANNELDao tvChannelDao() {
    // Unlocked fast path for the channel DAO. It relies on _tVCHANNELDao being volatile.
    if (_tVCHANNELDao != null) {
      return _tVCHANNELDao;
    } else {
      synchronized(this) {
        // Builds TVCHANNELDao_Impl at most once per database instance.
        if(_tVCHANNELDao == null) {
          _tVCHANNELDao = new TVCHANNELDao_Impl(this);
        }
        return _tVCHANNELDao;
      }
    }
  }

  @Override
  public ProgramDao programDao() {
    // Unlocked fast path for the program DAO.
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        // Builds ProgramDao_Impl at most once per database instance.
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Unlocked fast path for the user DAO.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Builds UserDao_Impl at most once per database instance.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao() {
    // Unlocked fast path for the notification DAO.
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        // Builds NotificationDao_Impl at most once per database instance. It shares this
        // instance's connection and tracker with the other five DAOs.
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }
}
