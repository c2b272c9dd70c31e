/*
 * Stores DBProgram objects in the DBProgram SQLite table and reads them back, through the
 * RoomDatabase given to the constructor. Writes use three statements built once in the
 * constructor: an insert-or-replace over all 29 columns, a delete matched on gn_id plus
 * TVCHANNEL_GN_ID, and a delete of every row for one channel. Each write runs in its own
 * transaction, which rolls back if the write throws. The three SELECT methods resolve column
 * indexes by name and rebuild one DBProgram per row through its 29-argument constructor. They
 * close their cursor and release their pooled statement in finally, and the channel-map read wraps
 * the interface's default method in a transaction.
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

import com.welderia.smartcenter.data.db_entities.DBCH;
import com.welderia.smartcenter.data.db_entities.DBProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements ProgramDao against one RoomDatabase; the only state is that database and three
 * reusable statement holders, all final and set once in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgramDao_Impl implements ProgramDao {
  // Database every method runs its SQL and transactions on; the adapters and the shared statement
  // below are bound to this same instance.
  private final RoomDatabase __db;

  // Holds the compiled insert-or-replace statement and the logic that copies a DBProgram's 29
  // values into it; used by both insert overloads.
  private final EntityInsertionAdapter<DBProgram> __insertionAdapterOfDBProgram;

  // Holds the compiled delete that removes the row matching an object's gn_id and TVCHANNEL_GN_ID;
  // used only by delete.
  private final EntityDeletionOrUpdateAdapter<DBProgram> __deletionAdapterOfDBProgram;

  // Reusable compiled statement for deleteAll, acquired and released around each call so repeated
  // calls avoid recompiling the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement holders; no SQL runs here, so constructing the DAO does not touch
  // the database file.
  public ProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter whose bind method fills the placeholders; its position numbers must stay in step
    // with the column list in createQuery, or values land in the wrong columns.
    this.__insertionAdapterOfDBProgram = new EntityInsertionAdapter<DBProgram>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that breaks a uniqueness constraint on the table is replaced
        // rather than making the insert fail; the 29 placeholders map one to one onto the 29 named
        // columns.
        return "INSERT OR REPLACE INTO `DBProgram` (`gn_id`,`TITLE`,`TITLE_SUB`,`LISTING`,`DATE_PRODUCTIONEND`,`EPISODE_NUM`,`SEASON_NUM`,`EPGPRODUCTION_TYPE`,`EPGPRODUCTION_TYPE_ID`,`IPGCATEGORY_L1`,`IPGCATEGORY_L1_ID`,`IPGCATEGORY_L2`,`IPGCATEGORY_L2_ID`,`RANK`,`GROUPREF`,`URL_IMAGE`,`URL_IPGCATEGORY_IMAGE`,`TVCHANNEL_GN_ID`,`RATING_SYSTEM`,`RATING_CODE`,`EPGAUDIO_TYPE_ID`,`WITDH`,`HEIGHT`,`startMsUTC`,`startUTC`,`endUTC`,`endMsUTC`,`ch_icon`,`channelName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each value by 1-based position: position 1 is gn_id, 24 is startMsUTC, 27 is
      // endMsUTC and 29 is channelName. Every String field is bound as SQL NULL when null, so a
      // program with a null TITLE stores NULL at position 2.
      @Override
      public void bind(SupportSQLiteStatement stmt, DBProgram value) {
        // The same null-or-string pattern repeats for every String field, because bindString does
        // not accept a null value.
        if (value.getGn_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGn_id());
        }
        if (value.getTITLE() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTITLE());
        }
        if (value.getTITLE_SUB() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTITLE_SUB());
        }
        if (value.getLISTING() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLISTING());
        }
        if (value.getDATE_PRODUCTIONEND() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDATE_PRODUCTIONEND());
        }
        if (value.getEPISODE_NUM() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEPISODE_NUM());
        }
        if (value.getSEASON_NUM() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSEASON_NUM());
        }
        if (value.getEPGPRODUCTION_TYPE() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEPGPRODUCTION_TYPE());
        }
        if (value.getEPGPRODUCTION_TYPE_ID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEPGPRODUCTION_TYPE_ID());
        }
        if (value.getIPGCATEGORY_L1() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIPGCATEGORY_L1());
        }
        if (value.getIPGCATEGORY_L1_ID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIPGCATEGORY_L1_ID());
        }
        if (value.getIPGCATEGORY_L2() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIPGCATEGORY_L2());
        }
        if (value.getIPGCATEGORY_L2_ID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIPGCATEGORY_L2_ID());
        }
        if (value.getRANK() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRANK());
        }
        if (value.getGROUPREF() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGROUPREF());
        }
        if (value.getURL_IMAGE() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getURL_IMAGE());
        }
        if (value.getURL_IPGCATEGORY_IMAGE() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getURL_IPGCATEGORY_IMAGE());
        }
        if (value.getTVCHANNEL_GN_ID() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTVCHANNEL_GN_ID());
        }
        if (value.getRATING_SYSTEM() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRATING_SYSTEM());
        }
        if (value.getRATING_CODE() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRATING_CODE());
        }
        if (value.getEPGAUDIO_TYPE_ID() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEPGAUDIO_TYPE_ID());
        }
        if (value.getWITDH() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWITDH());
        }
        if (value.getHEIGHT() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getHEIGHT());
        }
        // startMsUTC is read as a primitive long, so there is no null case; a program starting at
        // 3600000 ms binds 3600000 at position 24.
        stmt.bindLong(24, value.getStartMsUTC());
        if (value.getStartUTC() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStartUTC());
        }
        if (value.getEndUTC() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getEndUTC());
        }
        // endMsUTC is also a primitive long and is bound directly at position 27, between endUTC
        // (26) and ch_icon (28).
        stmt.bindLong(27, value.getEndMsUTC());
        if (value.getCh_icon() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCh_icon());
        }
        // Last placeholder; the count of bound positions, 29, must equal the number of question
        // marks in the insert SQL.
        if (value.getChannelName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getChannelName());
        }
      }
    };
    // Only the two key fields are read from the object; every other field of the DBProgram passed
    // to delete is ignored.
    this.__deletionAdapterOfDBProgram = new EntityDeletionOrUpdateAdapter<DBProgram>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when both its gn_id and its channel id equal the bound values, so
        // the same gn_id stored under another channel is kept.
        return "DELETE FROM `DBProgram` WHERE `gn_id` = ? AND `TVCHANNEL_GN_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBProgram value) {
        // A null key binds NULL, and in SQL a comparison with NULL is never true, so an object
        // with a null gn_id or channel id deletes nothing.
        if (value.getGn_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGn_id());
        }
        if (value.getTVCHANNEL_GN_ID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTVCHANNEL_GN_ID());
        }
      }
    };
    // Shared statement for deleteAll; the channel id is bound on each call, not here.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all programs whose TVCHANNEL_GN_ID equals the bound id, whatever their gn_id.
        final String _query = "DELETE from DBProgram WHERE TVCHANNEL_GN_ID = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps to a String or a long, so no type converters
  // are needed to read or write a DBProgram.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces a single program inside its own transaction.
  @Override
  public void insert(final DBProgram dbProgram) {
    // Throws if the current thread is inside a suspending Room transaction, where a blocking call
    // like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBProgram.insert(dbProgram);
      // Marks the transaction to commit; if insert throws first, this line is skipped and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure so the transaction is always closed; if a caller already holds an
      // outer transaction, the commit waits for that outer one.
      __db.endTransaction();
    }
  }

  // Inserts or replaces every program in the list inside one transaction, so either all rows are
  // written or, if any row fails, none are.
  @Override
  public void insert(final List<DBProgram> dbProgramList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the same compiled statement once per element; an empty list
      // runs no SQL and commits an empty transaction.
      __insertionAdapterOfDBProgram.insert(dbProgramList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching this object's gn_id and channel id, inside its own transaction.
  @Override
  public void delete(final DBProgram dbProgram) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but that count is not used; deleting a row that
      // does not exist is not an error.
      __deletionAdapterOfDBProgram.handle(dbProgram);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every program stored for the given channel id in one statement.
  @Override
  public void deleteAll(final String tvChGnId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be handed back with release below, which the
    // finally block does even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null channel id binds NULL, which matches no row, so the call removes nothing.
    if (tvChGnId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tvChGnId);
    }
    // The statement is bound before the transaction opens, so only the execute step is covered by
    // the rollback.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is not used here; zero matching
      // rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next deleteAll call
      // whatever the outcome.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Builds a map from channel to its programs by calling the interface's default method while a
  // transaction is open.
  @Override
  public Map<DBCH, List<DBProgram>> getAll(final List<DBCH> channels) {
    // Opened before the call so that, if the default method reads through this instance on the
    // same thread, all of its reads see one consistent snapshot.
    __db.beginTransaction();
    try {
      // delegates to the interface's default implementation inside one transaction
      final Map<DBCH, List<DBProgram>> _result = ProgramDao.DefaultImpls.getAll(ProgramDao_Impl.this, channels);
      // Reached only if the default method returns normally; if it throws, endTransaction closes
      // the transaction without marking it successful.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the programs of one channel in start order, or an empty list when none match.
  @Override
  public List<DBProgram> getAll(final String channelGnId) {
    // ORDER BY startMsUTC ASC sorts by the stored millisecond start time; programs at 7200000 and
    // 3600000 come back as 3600000 then 7200000.
    final String _sql = "SELECT * from DBProgram WHERE TVCHANNEL_GN_ID = ? ORDER BY startMsUTC ASC";
    // Takes a pooled query object sized for one bind argument; it is returned to the pool by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with deleteAll, a null channel id binds NULL and the query returns an empty list rather
    // than failing.
    if (channelGnId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelGnId);
    }
    // Rejects a blocking read made inside a suspending transaction on this thread.
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor positioned before the first row; no cancellation signal
    // is passed, so the query cannot be cancelled from here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name before the loop, so reading does not depend on
      // column order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
      final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfTITLESUB = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE_SUB");
      final int _cursorIndexOfLISTING = CursorUtil.getColumnIndexOrThrow(_cursor, "LISTING");
      final int _cursorIndexOfDATEPRODUCTIONEND = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_PRODUCTIONEND");
      final int _cursorIndexOfEPISODENUM = CursorUtil.getColumnIndexOrThrow(_cursor, "EPISODE_NUM");
      final int _cursorIndexOfSEASONNUM = CursorUtil.getColumnIndexOrThrow(_cursor, "SEASON_NUM");
      final int _cursorIndexOfEPGPRODUCTIONTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGPRODUCTION_TYPE");
      final int _cursorIndexOfEPGPRODUCTIONTYPEID = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGPRODUCTION_TYPE_ID");
      final int _cursorIndexOfIPGCATEGORYL1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L1");
      final int _cursorIndexOfIPGCATEGORYL1ID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L1_ID");
      final int _cursorIndexOfIPGCATEGORYL2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L2");
      final int _cursorIndexOfIPGCATEGORYL2ID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L2_ID");
      final int _cursorIndexOfRANK = CursorUtil.getColumnIndexOrThrow(_cursor, "RANK");
      final int _cursorIndexOfGROUPREF = CursorUtil.getColumnIndexOrThrow(_cursor, "GROUPREF");
      final int _cursorIndexOfURLIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_IMAGE");
      final int _cursorIndexOfURLIPGCATEGORYIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_IPGCATEGORY_IMAGE");
      final int _cursorIndexOfTVCHANNELGNID = CursorUtil.getColumnIndexOrThrow(_cursor, "TVCHANNEL_GN_ID");
      final int _cursorIndexOfRATINGSYSTEM = CursorUtil.getColumnIndexOrThrow(_cursor, "RATING_SYSTEM");
      final int _cursorIndexOfRATINGCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "RATING_CODE");
      final int _cursorIndexOfEPGAUDIOTYPEID = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGAUDIO_TYPE_ID");
      final int _cursorIndexOfWITDH = CursorUtil.getColumnIndexOrThrow(_cursor, "WITDH");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfStartMsUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "startMsUTC");
      final int _cursorIndexOfStartUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "startUTC");
      final int _cursorIndexOfEndUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "endUTC");
      final int _cursorIndexOfEndMsUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "endMsUTC");
      final int _cursorIndexOfChIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_icon");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      // Sized to the cursor's row count so the list does not grow while rows are added.
      final List<DBProgram> _result = new ArrayList<DBProgram>(_cursor.getCount());
      // moveToNext returns false once past the last row, and also right away on an empty result,
      // giving an empty list.
      while(_cursor.moveToNext()) {
        final DBProgram _item;
        final String _tmpGn_id;
        // NULL columns become null fields; each String column is handled this same way.
        if (_cursor.isNull(_cursorIndexOfGnId)) {
          _tmpGn_id = null;
        } else {
          _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
        }
        final String _tmpTITLE;
        if (_cursor.isNull(_cursorIndexOfTITLE)) {
          _tmpTITLE = null;
        } else {
          _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
        }
        final String _tmpTITLE_SUB;
        if (_cursor.isNull(_cursorIndexOfTITLESUB)) {
          _tmpTITLE_SUB = null;
        } else {
          _tmpTITLE_SUB = _cursor.getString(_cursorIndexOfTITLESUB);
        }
        final String _tmpLISTING;
        if (_cursor.isNull(_cursorIndexOfLISTING)) {
          _tmpLISTING = null;
        } else {
          _tmpLISTING = _cursor.getString(_cursorIndexOfLISTING);
        }
        final String _tmpDATE_PRODUCTIONEND;
        if (_cursor.isNull(_cursorIndexOfDATEPRODUCTIONEND)) {
          _tmpDATE_PRODUCTIONEND = null;
        } else {
          _tmpDATE_PRODUCTIONEND = _cursor.getString(_cursorIndexOfDATEPRODUCTIONEND);
        }
        final String _tmpEPISODE_NUM;
        if (_cursor.isNull(_cursorIndexOfEPISODENUM)) {
          _tmpEPISODE_NUM = null;
        } else {
          _tmpEPISODE_NUM = _cursor.getString(_cursorIndexOfEPISODENUM);
        }
        final String _tmpSEASON_NUM;
        if (_cursor.isNull(_cursorIndexOfSEASONNUM)) {
          _tmpSEASON_NUM = null;
        } else {
          _tmpSEASON_NUM = _cursor.getString(_cursorIndexOfSEASONNUM);
        }
        final String _tmpEPGPRODUCTION_TYPE;
        if (_cursor.isNull(_cursorIndexOfEPGPRODUCTIONTYPE)) {
          _tmpEPGPRODUCTION_TYPE = null;
        } else {
          _tmpEPGPRODUCTION_TYPE = _cursor.getString(_cursorIndexOfEPGPRODUCTIONTYPE);
        }
        final String _tmpEPGPRODUCTION_TYPE_ID;
        if (_cursor.isNull(_cursorIndexOfEPGPRODUCTIONTYPEID)) {
          _tmpEPGPRODUCTION_TYPE_ID = null;
        } else {
          _tmpEPGPRODUCTION_TYPE_ID = _cursor.getString(_cursorIndexOfEPGPRODUCTIONTYPEID);
        }
        final String _tmpIPGCATEGORY_L1;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL1)) {
          _tmpIPGCATEGORY_L1 = null;
        } else {
          _tmpIPGCATEGORY_L1 = _cursor.getString(_cursorIndexOfIPGCATEGORYL1);
        }
        final String _tmpIPGCATEGORY_L1_ID;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL1ID)) {
          _tmpIPGCATEGORY_L1_ID = null;
        } else {
          _tmpIPGCATEGORY_L1_ID = _cursor.getString(_cursorIndexOfIPGCATEGORYL1ID);
        }
        final String _tmpIPGCATEGORY_L2;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL2)) {
          _tmpIPGCATEGORY_L2 = null;
        } else {
          _tmpIPGCATEGORY_L2 = _cursor.getString(_cursorIndexOfIPGCATEGORYL2);
        }
        final String _tmpIPGCATEGORY_L2_ID;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL2ID)) {
          _tmpIPGCATEGORY_L2_ID = null;
        } else {
          _tmpIPGCATEGORY_L2_ID = _cursor.getString(_cursorIndexOfIPGCATEGORYL2ID);
        }
        final String _tmpRANK;
        if (_cursor.isNull(_cursorIndexOfRANK)) {
          _tmpRANK = null;
        } else {
          _tmpRANK = _cursor.getString(_cursorIndexOfRANK);
        }
        final String _tmpGROUPREF;
        if (_cursor.isNull(_cursorIndexOfGROUPREF)) {
          _tmpGROUPREF = null;
        } else {
          _tmpGROUPREF = _cursor.getString(_cursorIndexOfGROUPREF);
        }
        final String _tmpURL_IMAGE;
        if (_cursor.isNull(_cursorIndexOfURLIMAGE)) {
          _tmpURL_IMAGE = null;
        } else {
          _tmpURL_IMAGE = _cursor.getString(_cursorIndexOfURLIMAGE);
        }
        final String _tmpURL_IPGCATEGORY_IMAGE;
        if (_cursor.isNull(_cursorIndexOfURLIPGCATEGORYIMAGE)) {
          _tmpURL_IPGCATEGORY_IMAGE = null;
        } else {
          _tmpURL_IPGCATEGORY_IMAGE = _cursor.getString(_cursorIndexOfURLIPGCATEGORYIMAGE);
        }
        final String _tmpTVCHANNEL_GN_ID;
        if (_cursor.isNull(_cursorIndexOfTVCHANNELGNID)) {
          _tmpTVCHANNEL_GN_ID = null;
        } else {
          _tmpTVCHANNEL_GN_ID = _cursor.getString(_cursorIndexOfTVCHANNELGNID);
        }
        final String _tmpRATING_SYSTEM;
        if (_cursor.isNull(_cursorIndexOfRATINGSYSTEM)) {
          _tmpRATING_SYSTEM = null;
        } else {
          _tmpRATING_SYSTEM = _cursor.getString(_cursorIndexOfRATINGSYSTEM);
        }
        final String _tmpRATING_CODE;
        if (_cursor.isNull(_cursorIndexOfRATINGCODE)) {
          _tmpRATING_CODE = null;
        } else {
          _tmpRATING_CODE = _cursor.getString(_cursorIndexOfRATINGCODE);
        }
        final String _tmpEPGAUDIO_TYPE_ID;
        if (_cursor.isNull(_cursorIndexOfEPGAUDIOTYPEID)) {
          _tmpEPGAUDIO_TYPE_ID = null;
        } else {
          _tmpEPGAUDIO_TYPE_ID = _cursor.getString(_cursorIndexOfEPGAUDIOTYPEID);
        }
        final String _tmpWITDH;
        if (_cursor.isNull(_cursorIndexOfWITDH)) {
          _tmpWITDH = null;
        } else {
          _tmpWITDH = _cursor.getString(_cursorIndexOfWITDH);
        }
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        final long _tmpStartMsUTC;
        // startMsUTC is read with getLong without a null check, since the DBProgram field is a
        // primitive long.
        _tmpStartMsUTC = _cursor.getLong(_cursorIndexOfStartMsUTC);
        final String _tmpStartUTC;
        if (_cursor.isNull(_cursorIndexOfStartUTC)) {
          _tmpStartUTC = null;
        } else {
          _tmpStartUTC = _cursor.getString(_cursorIndexOfStartUTC);
        }
        final String _tmpEndUTC;
        if (_cursor.isNull(_cursorIndexOfEndUTC)) {
          _tmpEndUTC = null;
        } else {
          _tmpEndUTC = _cursor.getString(_cursorIndexOfEndUTC);
        }
        final long _tmpEndMsUTC;
        _tmpEndMsUTC = _cursor.getLong(_cursorIndexOfEndMsUTC);
        final String _tmpCh_icon;
        if (_cursor.isNull(_cursorIndexOfChIcon)) {
          _tmpCh_icon = null;
        } else {
          _tmpCh_icon = _cursor.getString(_cursorIndexOfChIcon);
        }
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        // Constructor arguments follow the same column order as the insert binding, so a program
        // inserted and read back keeps every field in place.
        _item = new DBProgram(_tmpGn_id,_tmpTITLE,_tmpTITLE_SUB,_tmpLISTING,_tmpDATE_PRODUCTIONEND,_tmpEPISODE_NUM,_tmpSEASON_NUM,_tmpEPGPRODUCTION_TYPE,_tmpEPGPRODUCTION_TYPE_ID,_tmpIPGCATEGORY_L1,_tmpIPGCATEGORY_L1_ID,_tmpIPGCATEGORY_L2,_tmpIPGCATEGORY_L2_ID,_tmpRANK,_tmpGROUPREF,_tmpURL_IMAGE,_tmpURL_IPGCATEGORY_IMAGE,_tmpTVCHANNEL_GN_ID,_tmpRATING_SYSTEM,_tmpRATING_CODE,_tmpEPGAUDIO_TYPE_ID,_tmpWITDH,_tmpHEIGHT,_tmpStartMsUTC,_tmpStartUTC,_tmpEndUTC,_tmpEndMsUTC,_tmpCh_icon,_tmpChannelName);
        _result.add(_item);
      }
      // The cursor is still open here; the finally block below closes it before the caller
      // receives the list.
      return _result;
    } finally {
      // Closing the cursor frees its result window; it runs whether the loop finished or a column
      // lookup threw.
      _cursor.close();
      // Returns the query object to the shared pool; it must not be used after this.
      _statement.release();
    }
  }

  // Returns every stored program across all channels.
  @Override
  public List<DBProgram> getAllList() {
    // There is no WHERE and no ORDER BY, so the rows come back in whatever order SQLite reads
    // them, not sorted by channel or time.
    final String _sql = "SELECT * from DBProgram";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Loads every row of the table; a large table produces a correspondingly large list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based index lookup as in the per-channel read; both methods must change together
      // if a column is renamed.
      final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
      final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfTITLESUB = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE_SUB");
      final int _cursorIndexOfLISTING = CursorUtil.getColumnIndexOrThrow(_cursor, "LISTING");
      final int _cursorIndexOfDATEPRODUCTIONEND = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_PRODUCTIONEND");
      final int _cursorIndexOfEPISODENUM = CursorUtil.getColumnIndexOrThrow(_cursor, "EPISODE_NUM");
      final int _cursorIndexOfSEASONNUM = CursorUtil.getColumnIndexOrThrow(_cursor, "SEASON_NUM");
      final int _cursorIndexOfEPGPRODUCTIONTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGPRODUCTION_TYPE");
      final int _cursorIndexOfEPGPRODUCTIONTYPEID = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGPRODUCTION_TYPE_ID");
      final int _cursorIndexOfIPGCATEGORYL1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L1");
      final int _cursorIndexOfIPGCATEGORYL1ID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L1_ID");
      final int _cursorIndexOfIPGCATEGORYL2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L2");
      final int _cursorIndexOfIPGCATEGORYL2ID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L2_ID");
      final int _cursorIndexOfRANK = CursorUtil.getColumnIndexOrThrow(_cursor, "RANK");
      final int _cursorIndexOfGROUPREF = CursorUtil.getColumnIndexOrThrow(_cursor, "GROUPREF");
      final int _cursorIndexOfURLIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_IMAGE");
      final int _cursorIndexOfURLIPGCATEGORYIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_IPGCATEGORY_IMAGE");
      final int _cursorIndexOfTVCHANNELGNID = CursorUtil.getColumnIndexOrThrow(_cursor, "TVCHANNEL_GN_ID");
      final int _cursorIndexOfRATINGSYSTEM = CursorUtil.getColumnIndexOrThrow(_cursor, "RATING_SYSTEM");
      final int _cursorIndexOfRATINGCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "RATING_CODE");
      final int _cursorIndexOfEPGAUDIOTYPEID = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGAUDIO_TYPE_ID");
      final int _cursorIndexOfWITDH = CursorUtil.getColumnIndexOrThrow(_cursor, "WITDH");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfStartMsUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "startMsUTC");
      final int _cursorIndexOfStartUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "startUTC");
      final int _cursorIndexOfEndUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "endUTC");
      final int _cursorIndexOfEndMsUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "endMsUTC");
      final int _cursorIndexOfChIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_icon");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      // Sized from the row count, which here is the whole table.
      final List<DBProgram> _result = new ArrayList<DBProgram>(_cursor.getCount());
      // An empty table leaves the loop at once and returns an empty list.
      while(_cursor.moveToNext()) {
        final DBProgram _item;
        final String _tmpGn_id;
        if (_cursor.isNull(_cursorIndexOfGnId)) {
          _tmpGn_id = null;
        } else {
          _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
        }
        final String _tmpTITLE;
        if (_cursor.isNull(_cursorIndexOfTITLE)) {
          _tmpTITLE = null;
        } else {
          _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
        }
        final String _tmpTITLE_SUB;
        if (_cursor.isNull(_cursorIndexOfTITLESUB)) {
          _tmpTITLE_SUB = null;
        } else {
          _tmpTITLE_SUB = _cursor.getString(_cursorIndexOfTITLESUB);
        }
        final String _tmpLISTING;
        if (_cursor.isNull(_cursorIndexOfLISTING)) {
          _tmpLISTING = null;
        } else {
          _tmpLISTING = _cursor.getString(_cursorIndexOfLISTING);
        }
        final String _tmpDATE_PRODUCTIONEND;
        if (_cursor.isNull(_cursorIndexOfDATEPRODUCTIONEND)) {
          _tmpDATE_PRODUCTIONEND = null;
        } else {
          _tmpDATE_PRODUCTIONEND = _cursor.getString(_cursorIndexOfDATEPRODUCTIONEND);
        }
        final String _tmpEPISODE_NUM;
        if (_cursor.isNull(_cursorIndexOfEPISODENUM)) {
          _tmpEPISODE_NUM = null;
        } else {
          _tmpEPISODE_NUM = _cursor.getString(_cursorIndexOfEPISODENUM);
        }
        final String _tmpSEASON_NUM;
        if (_cursor.isNull(_cursorIndexOfSEASONNUM)) {
          _tmpSEASON_NUM = null;
        } else {
          _tmpSEASON_NUM = _cursor.getString(_cursorIndexOfSEASONNUM);
        }
        final String _tmpEPGPRODUCTION_TYPE;
        if (_cursor.isNull(_cursorIndexOfEPGPRODUCTIONTYPE)) {
          _tmpEPGPRODUCTION_TYPE = null;
        } else {
          _tmpEPGPRODUCTION_TYPE = _cursor.getString(_cursorIndexOfEPGPRODUCTIONTYPE);
        }
        final String _tmpEPGPRODUCTION_TYPE_ID;
        if (_cursor.isNull(_cursorIndexOfEPGPRODUCTIONTYPEID)) {
          _tmpEPGPRODUCTION_TYPE_ID = null;
        } else {
          _tmpEPGPRODUCTION_TYPE_ID = _cursor.getString(_cursorIndexOfEPGPRODUCTIONTYPEID);
        }
        final String _tmpIPGCATEGORY_L1;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL1)) {
          _tmpIPGCATEGORY_L1 = null;
        } else {
          _tmpIPGCATEGORY_L1 = _cursor.getString(_cursorIndexOfIPGCATEGORYL1);
        }
        final String _tmpIPGCATEGORY_L1_ID;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL1ID)) {
          _tmpIPGCATEGORY_L1_ID = null;
        } else {
          _tmpIPGCATEGORY_L1_ID = _cursor.getString(_cursorIndexOfIPGCATEGORYL1ID);
        }
        final String _tmpIPGCATEGORY_L2;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL2)) {
          _tmpIPGCATEGORY_L2 = null;
        } else {
          _tmpIPGCATEGORY_L2 = _cursor.getString(_cursorIndexOfIPGCATEGORYL2);
        }
        final String _tmpIPGCATEGORY_L2_ID;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL2ID)) {
          _tmpIPGCATEGORY_L2_ID = null;
        } else {
          _tmpIPGCATEGORY_L2_ID = _cursor.getString(_cursorIndexOfIPGCATEGORYL2ID);
        }
        final String _tmpRANK;
        if (_cursor.isNull(_cursorIndexOfRANK)) {
          _tmpRANK = null;
        } else {
          _tmpRANK = _cursor.getString(_cursorIndexOfRANK);
        }
        final String _tmpGROUPREF;
        if (_cursor.isNull(_cursorIndexOfGROUPREF)) {
          _tmpGROUPREF = null;
        } else {
          _tmpGROUPREF = _cursor.getString(_cursorIndexOfGROUPREF);
        }
        final String _tmpURL_IMAGE;
        if (_cursor.isNull(_cursorIndexOfURLIMAGE)) {
          _tmpURL_IMAGE = null;
        } else {
          _tmpURL_IMAGE = _cursor.getString(_cursorIndexOfURLIMAGE);
        }
        final String _tmpURL_IPGCATEGORY_IMAGE;
        if (_cursor.isNull(_cursorIndexOfURLIPGCATEGORYIMAGE)) {
          _tmpURL_IPGCATEGORY_IMAGE = null;
        } else {
          _tmpURL_IPGCATEGORY_IMAGE = _cursor.getString(_cursorIndexOfURLIPGCATEGORYIMAGE);
        }
        final String _tmpTVCHANNEL_GN_ID;
        if (_cursor.isNull(_cursorIndexOfTVCHANNELGNID)) {
          _tmpTVCHANNEL_GN_ID = null;
        } else {
          _tmpTVCHANNEL_GN_ID = _cursor.getString(_cursorIndexOfTVCHANNELGNID);
        }
        final String _tmpRATING_SYSTEM;
        if (_cursor.isNull(_cursorIndexOfRATINGSYSTEM)) {
          _tmpRATING_SYSTEM = null;
        } else {
          _tmpRATING_SYSTEM = _cursor.getString(_cursorIndexOfRATINGSYSTEM);
        }
        final String _tmpRATING_CODE;
        if (_cursor.isNull(_cursorIndexOfRATINGCODE)) {
          _tmpRATING_CODE = null;
        } else {
          _tmpRATING_CODE = _cursor.getString(_cursorIndexOfRATINGCODE);
        }
        final String _tmpEPGAUDIO_TYPE_ID;
        if (_cursor.isNull(_cursorIndexOfEPGAUDIOTYPEID)) {
          _tmpEPGAUDIO_TYPE_ID = null;
        } else {
          _tmpEPGAUDIO_TYPE_ID = _cursor.getString(_cursorIndexOfEPGAUDIOTYPEID);
        }
        final String _tmpWITDH;
        if (_cursor.isNull(_cursorIndexOfWITDH)) {
          _tmpWITDH = null;
        } else {
          _tmpWITDH = _cursor.getString(_cursorIndexOfWITDH);
        }
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        final long _tmpStartMsUTC;
        // Read without a null check, like startMsUTC in the other reads, since the field is a
        // primitive long.
        _tmpStartMsUTC = _cursor.getLong(_cursorIndexOfStartMsUTC);
        final String _tmpStartUTC;
        if (_cursor.isNull(_cursorIndexOfStartUTC)) {
          _tmpStartUTC = null;
        } else {
          _tmpStartUTC = _cursor.getString(_cursorIndexOfStartUTC);
        }
        final String _tmpEndUTC;
        if (_cursor.isNull(_cursorIndexOfEndUTC)) {
          _tmpEndUTC = null;
        } else {
          _tmpEndUTC = _cursor.getString(_cursorIndexOfEndUTC);
        }
        final long _tmpEndMsUTC;
        _tmpEndMsUTC = _cursor.getLong(_cursorIndexOfEndMsUTC);
        final String _tmpCh_icon;
        if (_cursor.isNull(_cursorIndexOfChIcon)) {
          _tmpCh_icon = null;
        } else {
          _tmpCh_icon = _cursor.getString(_cursorIndexOfChIcon);
        }
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        // Same 29-argument construction and ordering as the per-channel read.
        _item = new DBProgram(_tmpGn_id,_tmpTITLE,_tmpTITLE_SUB,_tmpLISTING,_tmpDATE_PRODUCTIONEND,_tmpEPISODE_NUM,_tmpSEASON_NUM,_tmpEPGPRODUCTION_TYPE,_tmpEPGPRODUCTION_TYPE_ID,_tmpIPGCATEGORY_L1,_tmpIPGCATEGORY_L1_ID,_tmpIPGCATEGORY_L2,_tmpIPGCATEGORY_L2_ID,_tmpRANK,_tmpGROUPREF,_tmpURL_IMAGE,_tmpURL_IPGCATEGORY_IMAGE,_tmpTVCHANNEL_GN_ID,_tmpRATING_SYSTEM,_tmpRATING_CODE,_tmpEPGAUDIO_TYPE_ID,_tmpWITDH,_tmpHEIGHT,_tmpStartMsUTC,_tmpStartUTC,_tmpEndUTC,_tmpEndMsUTC,_tmpCh_icon,_tmpChannelName);
        _result.add(_item);
      }
      // The list is fully built before the finally block closes the cursor.
      return _result;
    } finally {
      // Cursor closed and query object released on every path, matching the other reads.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose gn_id equals the argument, as a list because the query does not limit
  // the result to one row.
  @Override
  public List<DBProgram> getWithID(final String gnId) {
    // GN_ID is written in upper case but SQLite column names are case-insensitive, so it matches
    // the gn_id column.
    final String _sql = "SELECT * from DBProgram WHERE GN_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which equals nothing, so the result is an empty list.
    if (gnId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gnId);
    }
    __db.assertNotSuspendingTransaction();
    // No ORDER BY, so when several rows share a gn_id their order is not defined.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name exactly as in the other two reads.
      final int _cursorIndexOfGnId = CursorUtil.getColumnIndexOrThrow(_cursor, "gn_id");
      final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
      final int _cursorIndexOfTITLESUB = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE_SUB");
      final int _cursorIndexOfLISTING = CursorUtil.getColumnIndexOrThrow(_cursor, "LISTING");
      final int _cursorIndexOfDATEPRODUCTIONEND = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_PRODUCTIONEND");
      final int _cursorIndexOfEPISODENUM = CursorUtil.getColumnIndexOrThrow(_cursor, "EPISODE_NUM");
      final int _cursorIndexOfSEASONNUM = CursorUtil.getColumnIndexOrThrow(_cursor, "SEASON_NUM");
      final int _cursorIndexOfEPGPRODUCTIONTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGPRODUCTION_TYPE");
      final int _cursorIndexOfEPGPRODUCTIONTYPEID = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGPRODUCTION_TYPE_ID");
      final int _cursorIndexOfIPGCATEGORYL1 = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L1");
      final int _cursorIndexOfIPGCATEGORYL1ID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L1_ID");
      final int _cursorIndexOfIPGCATEGORYL2 = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L2");
      final int _cursorIndexOfIPGCATEGORYL2ID = CursorUtil.getColumnIndexOrThrow(_cursor, "IPGCATEGORY_L2_ID");
      final int _cursorIndexOfRANK = CursorUtil.getColumnIndexOrThrow(_cursor, "RANK");
      final int _cursorIndexOfGROUPREF = CursorUtil.getColumnIndexOrThrow(_cursor, "GROUPREF");
      final int _cursorIndexOfURLIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_IMAGE");
      final int _cursorIndexOfURLIPGCATEGORYIMAGE = CursorUtil.getColumnIndexOrThrow(_cursor, "URL_IPGCATEGORY_IMAGE");
      final int _cursorIndexOfTVCHANNELGNID = CursorUtil.getColumnIndexOrThrow(_cursor, "TVCHANNEL_GN_ID");
      final int _cursorIndexOfRATINGSYSTEM = CursorUtil.getColumnIndexOrThrow(_cursor, "RATING_SYSTEM");
      final int _cursorIndexOfRATINGCODE = CursorUtil.getColumnIndexOrThrow(_cursor, "RATING_CODE");
      final int _cursorIndexOfEPGAUDIOTYPEID = CursorUtil.getColumnIndexOrThrow(_cursor, "EPGAUDIO_TYPE_ID");
      final int _cursorIndexOfWITDH = CursorUtil.getColumnIndexOrThrow(_cursor, "WITDH");
      final int _cursorIndexOfHEIGHT = CursorUtil.getColumnIndexOrThrow(_cursor, "HEIGHT");
      final int _cursorIndexOfStartMsUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "startMsUTC");
      final int _cursorIndexOfStartUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "startUTC");
      final int _cursorIndexOfEndUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "endUTC");
      final int _cursorIndexOfEndMsUTC = CursorUtil.getColumnIndexOrThrow(_cursor, "endMsUTC");
      final int _cursorIndexOfChIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "ch_icon");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      // Pre-sized from the cursor count; no match gives an empty list, not null.
      final List<DBProgram> _result = new ArrayList<DBProgram>(_cursor.getCount());
      // Each matching row becomes one DBProgram.
      while(_cursor.moveToNext()) {
        final DBProgram _item;
        final String _tmpGn_id;
        if (_cursor.isNull(_cursorIndexOfGnId)) {
          _tmpGn_id = null;
        } else {
          _tmpGn_id = _cursor.getString(_cursorIndexOfGnId);
        }
        final String _tmpTITLE;
        if (_cursor.isNull(_cursorIndexOfTITLE)) {
          _tmpTITLE = null;
        } else {
          _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
        }
        final String _tmpTITLE_SUB;
        if (_cursor.isNull(_cursorIndexOfTITLESUB)) {
          _tmpTITLE_SUB = null;
        } else {
          _tmpTITLE_SUB = _cursor.getString(_cursorIndexOfTITLESUB);
        }
        final String _tmpLISTING;
        if (_cursor.isNull(_cursorIndexOfLISTING)) {
          _tmpLISTING = null;
        } else {
          _tmpLISTING = _cursor.getString(_cursorIndexOfLISTING);
        }
        final String _tmpDATE_PRODUCTIONEND;
        if (_cursor.isNull(_cursorIndexOfDATEPRODUCTIONEND)) {
          _tmpDATE_PRODUCTIONEND = null;
        } else {
          _tmpDATE_PRODUCTIONEND = _cursor.getString(_cursorIndexOfDATEPRODUCTIONEND);
        }
        final String _tmpEPISODE_NUM;
        if (_cursor.isNull(_cursorIndexOfEPISODENUM)) {
          _tmpEPISODE_NUM = null;
        } else {
          _tmpEPISODE_NUM = _cursor.getString(_cursorIndexOfEPISODENUM);
        }
        final String _tmpSEASON_NUM;
        if (_cursor.isNull(_cursorIndexOfSEASONNUM)) {
          _tmpSEASON_NUM = null;
        } else {
          _tmpSEASON_NUM = _cursor.getString(_cursorIndexOfSEASONNUM);
        }
        final String _tmpEPGPRODUCTION_TYPE;
        if (_cursor.isNull(_cursorIndexOfEPGPRODUCTIONTYPE)) {
          _tmpEPGPRODUCTION_TYPE = null;
        } else {
          _tmpEPGPRODUCTION_TYPE = _cursor.getString(_cursorIndexOfEPGPRODUCTIONTYPE);
        }
        final String _tmpEPGPRODUCTION_TYPE_ID;
        if (_cursor.isNull(_cursorIndexOfEPGPRODUCTIONTYPEID)) {
          _tmpEPGPRODUCTION_TYPE_ID = null;
        } else {
          _tmpEPGPRODUCTION_TYPE_ID = _cursor.getString(_cursorIndexOfEPGPRODUCTIONTYPEID);
        }
        final String _tmpIPGCATEGORY_L1;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL1)) {
          _tmpIPGCATEGORY_L1 = null;
        } else {
          _tmpIPGCATEGORY_L1 = _cursor.getString(_cursorIndexOfIPGCATEGORYL1);
        }
        final String _tmpIPGCATEGORY_L1_ID;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL1ID)) {
          _tmpIPGCATEGORY_L1_ID = null;
        } else {
          _tmpIPGCATEGORY_L1_ID = _cursor.getString(_cursorIndexOfIPGCATEGORYL1ID);
        }
        final String _tmpIPGCATEGORY_L2;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL2)) {
          _tmpIPGCATEGORY_L2 = null;
        } else {
          _tmpIPGCATEGORY_L2 = _cursor.getString(_cursorIndexOfIPGCATEGORYL2);
        }
        final String _tmpIPGCATEGORY_L2_ID;
        if (_cursor.isNull(_cursorIndexOfIPGCATEGORYL2ID)) {
          _tmpIPGCATEGORY_L2_ID = null;
        } else {
          _tmpIPGCATEGORY_L2_ID = _cursor.getString(_cursorIndexOfIPGCATEGORYL2ID);
        }
        final String _tmpRANK;
        if (_cursor.isNull(_cursorIndexOfRANK)) {
          _tmpRANK = null;
        } else {
          _tmpRANK = _cursor.getString(_cursorIndexOfRANK);
        }
        final String _tmpGROUPREF;
        if (_cursor.isNull(_cursorIndexOfGROUPREF)) {
          _tmpGROUPREF = null;
        } else {
          _tmpGROUPREF = _cursor.getString(_cursorIndexOfGROUPREF);
        }
        final String _tmpURL_IMAGE;
        if (_cursor.isNull(_cursorIndexOfURLIMAGE)) {
          _tmpURL_IMAGE = null;
        } else {
          _tmpURL_IMAGE = _cursor.getString(_cursorIndexOfURLIMAGE);
        }
        final String _tmpURL_IPGCATEGORY_IMAGE;
        if (_cursor.isNull(_cursorIndexOfURLIPGCATEGORYIMAGE)) {
          _tmpURL_IPGCATEGORY_IMAGE = null;
        } else {
          _tmpURL_IPGCATEGORY_IMAGE = _cursor.getString(_cursorIndexOfURLIPGCATEGORYIMAGE);
        }
        final String _tmpTVCHANNEL_GN_ID;
        if (_cursor.isNull(_cursorIndexOfTVCHANNELGNID)) {
          _tmpTVCHANNEL_GN_ID = null;
        } else {
          _tmpTVCHANNEL_GN_ID = _cursor.getString(_cursorIndexOfTVCHANNELGNID);
        }
        final String _tmpRATING_SYSTEM;
        if (_cursor.isNull(_cursorIndexOfRATINGSYSTEM)) {
          _tmpRATING_SYSTEM = null;
        } else {
          _tmpRATING_SYSTEM = _cursor.getString(_cursorIndexOfRATINGSYSTEM);
        }
        final String _tmpRATING_CODE;
        if (_cursor.isNull(_cursorIndexOfRATINGCODE)) {
          _tmpRATING_CODE = null;
        } else {
          _tmpRATING_CODE = _cursor.getString(_cursorIndexOfRATINGCODE);
        }
        final String _tmpEPGAUDIO_TYPE_ID;
        if (_cursor.isNull(_cursorIndexOfEPGAUDIOTYPEID)) {
          _tmpEPGAUDIO_TYPE_ID = null;
        } else {
          _tmpEPGAUDIO_TYPE_ID = _cursor.getString(_cursorIndexOfEPGAUDIOTYPEID);
        }
        final String _tmpWITDH;
        if (_cursor.isNull(_cursorIndexOfWITDH)) {
          _tmpWITDH = null;
        } else {
          _tmpWITDH = _cursor.getString(_cursorIndexOfWITDH);
        }
        final String _tmpHEIGHT;
        if (_cursor.isNull(_cursorIndexOfHEIGHT)) {
          _tmpHEIGHT = null;
        } else {
          _tmpHEIGHT = _cursor.getString(_cursorIndexOfHEIGHT);
        }
        final long _tmpStartMsUTC;
        // startMsUTC read as a long without a null check.
        _tmpStartMsUTC = _cursor.getLong(_cursorIndexOfStartMsUTC);
        final String _tmpStartUTC;
        if (_cursor.isNull(_cursorIndexOfStartUTC)) {
          _tmpStartUTC = null;
        } else {
          _tmpStartUTC = _cursor.getString(_cursorIndexOfStartUTC);
        }
        final String _tmpEndUTC;
        if (_cursor.isNull(_cursorIndexOfEndUTC)) {
          _tmpEndUTC = null;
        } else {
          _tmpEndUTC = _cursor.getString(_cursorIndexOfEndUTC);
        }
        final long _tmpEndMsUTC;
        _tmpEndMsUTC = _cursor.getLong(_cursorIndexOfEndMsUTC);
        final String _tmpCh_icon;
        if (_cursor.isNull(_cursorIndexOfChIcon)) {
          _tmpCh_icon = null;
        } else {
          _tmpCh_icon = _cursor.getString(_cursorIndexOfChIcon);
        }
        final String _tmpChannelName;
        if (_cursor.isNull(_cursorIndexOfChannelName)) {
          _tmpChannelName = null;
        } else {
          _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        }
        // Same constructor order as the insert bind positions.
        _item = new DBProgram(_tmpGn_id,_tmpTITLE,_tmpTITLE_SUB,_tmpLISTING,_tmpDATE_PRODUCTIONEND,_tmpEPISODE_NUM,_tmpSEASON_NUM,_tmpEPGPRODUCTION_TYPE,_tmpEPGPRODUCTION_TYPE_ID,_tmpIPGCATEGORY_L1,_tmpIPGCATEGORY_L1_ID,_tmpIPGCATEGORY_L2,_tmpIPGCATEGORY_L2_ID,_tmpRANK,_tmpGROUPREF,_tmpURL_IMAGE,_tmpURL_IPGCATEGORY_IMAGE,_tmpTVCHANNEL_GN_ID,_tmpRATING_SYSTEM,_tmpRATING_CODE,_tmpEPGAUDIO_TYPE_ID,_tmpWITDH,_tmpHEIGHT,_tmpStartMsUTC,_tmpStartUTC,_tmpEndUTC,_tmpEndMsUTC,_tmpCh_icon,_tmpChannelName);
        _result.add(_item);
      }
      // Callers test for an empty list to detect that no program has this gn_id.
      return _result;
    } finally {
      // Cursor closed first, then the query object released back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
