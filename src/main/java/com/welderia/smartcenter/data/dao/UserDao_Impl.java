/*
 * Implements UserDao on a Room database for the User table, whose 23 columns are an int id, seven
 * nullable strings and fifteen booleans stored as 1 or 0. Writes go through an INSERT OR REPLACE
 * adapter, a delete-by-id adapter and one shared UPDATE statement per column, each run in its own
 * transaction on the calling thread, while reads run a SELECT directly and map the cursor. No
 * UPDATE has a WHERE clause and each single-column getter reads only the first row returned, so
 * with several rows an update changes all of them and a getter sees just one.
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

import com.welderia.smartcenter.data.db_entities.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Database that every adapter, statement and query below is bound to; its beginTransaction and
   * endTransaction wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Built in the constructor; binds all 23 columns of a User for insert.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Binds just the id, which is all the DELETE needs to find the row.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * One shared UPDATE per column, from here through the type flags below: each is compiled when
   * first acquired and returned with release after the call, so repeated updates of the same
   * column reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserPhone;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserBirthDate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsOnline;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePolicy;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrivacy;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFotoFile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStyleSport;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStyleNews;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStyleLocalChannel;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStyleDocumentary;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStyleMovie;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStyleChild;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeHorror;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeDrama;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeAnimation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeFilm;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeAction;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTypeScienceFiction;

  /**
   * DELETE with no WHERE, used by deleteAll to empty the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter keeps its compiled INSERT and runs bind once for each User passed to insert.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a User whose id is already stored makes SQLite drop the old row and write
        // this one, so insert also overwrites every column of an existing user.
        return "INSERT OR REPLACE INTO `User` (`id`,`mUserEmail`,`mUserName`,`mUserSurname`,`mUserPassword`,`mUserPhone`,`mUserBirthDate`,`mUserFotoFile`,`mStyleNews`,`mStyleSport`,`mStyleDocumentary`,`mStyleMovie`,`mStyleChild`,`mStyleLocalChannel`,`mTypeScienceFiction`,`mTypeAnimation`,`mTypeAction`,`mTypeFilm`,`mTypeDrama`,`mTypeHorror`,`mPrivacy`,`mPolicy`,`mUserIsOnline`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // id is a primitive int bound as a long, so it can never be NULL; placeholders 2 to 8
        // carry the seven strings.
        stmt.bindLong(1, value.getId());
        // Each string is null-checked so SQL NULL is bound explicitly and bindString never
        // receives null.
        if (value.getMUserEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMUserEmail());
        }
        if (value.getMUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMUserName());
        }
        if (value.getMUserSurname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMUserSurname());
        }
        if (value.getMUserPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMUserPassword());
        }
        if (value.getMUserPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMUserPhone());
        }
        if (value.getMUserBirthDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMUserBirthDate());
        }
        if (value.getMUserFotoFile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMUserFotoFile());
        }
        // Placeholders 9 to 23 carry the fifteen booleans as 1 or 0; their order must stay in step
        // with the column list in createQuery, e.g. mStyleNews is the ninth column and goes to
        // placeholder 9.
        final int _tmp;
        _tmp = value.getMStyleNews() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getMStyleSport() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getMStyleDocumentary() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getMStyleMovie() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getMStyleChild() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getMStyleLocalChannel() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        // The type flags start at placeholder 15 with mTypeScienceFiction and end at 20 with
        // mTypeHorror, following the column list rather than the order of the update methods.
        _tmp_6 = value.getMTypeScienceFiction() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getMTypeAnimation() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getMTypeAction() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getMTypeFilm() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getMTypeDrama() ? 1 : 0;
        stmt.bindLong(19, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getMTypeHorror() ? 1 : 0;
        stmt.bindLong(20, _tmp_11);
        final int _tmp_12;
        // The last three placeholders, 21 to 23, are privacy, policy and online status.
        _tmp_12 = value.getMPrivacy() ? 1 : 0;
        stmt.bindLong(21, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getMPolicy() ? 1 : 0;
        stmt.bindLong(22, _tmp_13);
        final int _tmp_14;
        // e.g. a user who is online binds 1 at placeholder 23, and getAll reads it back as true.
        _tmp_14 = value.getMUserIsOnline() ? 1 : 0;
        stmt.bindLong(23, _tmp_14);
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The row is found by id alone; a User whose id is not in the table deletes nothing and
        // raises no error.
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Only getId is read, so the other fields of the passed User need not match the stored
        // row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateUserPhone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: the phone is written to every row of User, and on an empty table
        // nothing changes and no row is created.
        final String _query = "UPDATE User SET  mUserPhone = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserBirthDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET  mUserBirthDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsOnline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET  mUserIsOnline = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePolicy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores the extra spaces in this and the other statements, so the text still sets
        // just mPolicy.
        final String _query = "UPDATE User SET   mPolicy = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrivacy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET  mPrivacy = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFotoFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the same photo file value to all rows at once.
        final String _query = "UPDATE User SET mUserFotoFile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStyleSport = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mStyleSport = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStyleNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mStyleNews = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStyleLocalChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mStyleLocalChannel = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStyleDocumentary = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mStyleDocumentary = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStyleMovie = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mStyleMovie = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStyleChild = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The trailing space is ignored; like every statement here it touches all rows.
        final String _query = "UPDATE User SET mStyleChild = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeHorror = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET  mTypeHorror = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeDrama = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET  mTypeDrama = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeAnimation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mTypeAnimation = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeFilm = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mTypeFilm = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeAction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mTypeAction = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTypeScienceFiction = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET mTypeScienceFiction = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows; afterwards the single-column getters return null because no row
        // remains.
        final String _query = "DELETE from User";
        return _query;
      }
    };
  }

  @Override
  public void insert(final User user) {
    // Throws if called from inside a suspending transaction; this blocking method opens its own
    // transaction on the current thread instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replaces any stored row with the same id, as the OR REPLACE above dictates.
      __insertionAdapterOfUser.insert(user);
      // Reached only when the insert did not throw, so endTransaction commits; otherwise the write
      // is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the user's id and runs the DELETE inside the transaction begun above.
      __deletionAdapterOfUser.handle(user);
      // Committed only if handle returned normally.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserPhone(final String mUserPhone) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is given back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserPhone.acquire();
    // The statement has one placeholder, so the index is always 1.
    int _argIndex = 1;
    // A null phone binds SQL NULL, clearing the stored phone on every row.
    if (mUserPhone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mUserPhone);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows that executeUpdateDelete returns is dropped; an empty table
      // simply yields zero changes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement goes back whether the update committed or
      // rolled back.
      __preparedStmtOfUpdateUserPhone.release(_stmt);
    }
  }

  @Override
  public void updateUserBirthDate(final String mUserBirthDate) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release order as updateUserPhone, here for mUserBirthDate; a
    // null argument clears the date on every row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserBirthDate.acquire();
    int _argIndex = 1;
    if (mUserBirthDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mUserBirthDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserBirthDate.release(_stmt);
    }
  }

  @Override
  public void updateIsOnline(final boolean mIsOnline) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsOnline.acquire();
    int _argIndex = 1;
    final int _tmp;
    // true binds 1 and false binds 0, which getAll reads back with a non-zero test.
    _tmp = mIsOnline ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsOnline.release(_stmt);
    }
  }

  @Override
  public void updatePolicy(final boolean mPolicy) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePolicy.acquire();
    int _argIndex = 1;
    final int _tmp;
    // e.g. updatePolicy(false) stores 0 in mPolicy of every row, and getAll then yields false for
    // each.
    _tmp = mPolicy ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePolicy.release(_stmt);
    }
  }

  @Override
  public void updatePrivacy(final boolean mPrivacy) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivacy.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Privacy is kept the same way, 1 for true and 0 for false, in every row at once.
    _tmp = mPrivacy ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePrivacy.release(_stmt);
    }
  }

  @Override
  public void updateFotoFile(final String mUserFotoFile) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFotoFile.acquire();
    int _argIndex = 1;
    // Passing null stores SQL NULL, so getAll later gives a null photo file for each user.
    if (mUserFotoFile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mUserFotoFile);
    }
    __db.beginTransaction();
    try {
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the change back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFotoFile.release(_stmt);
    }
  }

  @Override
  public void updateStyleSport(final boolean mStyleSport) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleSport.acquire();
    int _argIndex = 1;
    final int _tmp;
    // e.g. updateStyleSport(true) binds 1; a later getStyleSport reads 1 and returns Boolean.TRUE.
    _tmp = mStyleSport ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStyleSport.release(_stmt);
    }
  }

  @Override
  public void updateStyleNews(final boolean mStyleNews) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleNews.acquire();
    int _argIndex = 1;
    final int _tmp;
    // News flag as 1 or 0; getStyleNews turns 0 back into false.
    _tmp = mStyleNews ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStyleNews.release(_stmt);
    }
  }

  @Override
  public void updateStyleLocalChannel(final boolean mStyleLocalChannel) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleLocalChannel.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Local channel flag for the rows that exist now; a row added later by insert carries its own
    // value instead.
    _tmp = mStyleLocalChannel ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStyleLocalChannel.release(_stmt);
    }
  }

  @Override
  public void updateStyleDocumentary(final boolean mStyleDocumentary) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleDocumentary.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Documentary flag as 1 or 0, applied to all rows, e.g. false leaves every mStyleDocumentary
    // at 0.
    _tmp = mStyleDocumentary ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStyleDocumentary.release(_stmt);
    }
  }

  @Override
  public void updateStyleMovie(final boolean mStyleMovie) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleMovie.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Movie flag; the update runs even when the value is unchanged, since nothing here compares it
    // with the stored one.
    _tmp = mStyleMovie ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStyleMovie.release(_stmt);
    }
  }

  @Override
  public void updateStyleChild(final boolean mStyleChild) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStyleChild.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Child flag, read back by getStyleChild as true for 1 and false for 0.
    _tmp = mStyleChild ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // With several rows every one gets the same child flag; this statement cannot set it for a
      // single user.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStyleChild.release(_stmt);
    }
  }

  @Override
  public void updateTypeHorror(final boolean mTypeHorror) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeHorror.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Horror flag, written to mTypeHorror of every row.
    _tmp = mTypeHorror ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeHorror.release(_stmt);
    }
  }

  @Override
  public void updateTypeDrama(final boolean mTypeDrama) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeDrama.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Drama flag; a failed update rolls back because setTransactionSuccessful is then skipped.
    _tmp = mTypeDrama ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeDrama.release(_stmt);
    }
  }

  @Override
  public void updateTypeAnimation(final boolean mTypeAnimation) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeAnimation.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Animation flag as 1 or 0; getTypeAnimation returns null instead if the table is empty.
    _tmp = mTypeAnimation ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeAnimation.release(_stmt);
    }
  }

  @Override
  public void updateTypeFilm(final boolean mTypeFilm) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeFilm.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Film flag, read back by getTypeFilm from the first row only.
    _tmp = mTypeFilm ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeFilm.release(_stmt);
    }
  }

  @Override
  public void updateTypeAction(final boolean mTypeAction) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeAction.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Action flag; after updateTypeAction(true), getTypeAction reads 1 and returns true.
    _tmp = mTypeAction ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeAction.release(_stmt);
    }
  }

  @Override
  public void updateTypeScienceFiction(final boolean mTypeScienceFiction) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTypeScienceFiction.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Science fiction flag, the column at placeholder 15 of the INSERT.
    _tmp = mTypeScienceFiction ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTypeScienceFiction.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Released in finally once the transaction ends, like the update statements, so the shared
    // DELETE can be acquired again.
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
  public List<User> getAll() {
    // No WHERE or ORDER BY: every row comes back, in whatever order SQLite returns them.
    final String _sql = "SELECT * from User";
    // Acquired with zero arguments because the SQL has no placeholders; the pooled query object
    // goes back in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once before the loop; a missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserEmail");
      final int _cursorIndexOfMUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserName");
      final int _cursorIndexOfMUserSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserSurname");
      final int _cursorIndexOfMUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserPassword");
      final int _cursorIndexOfMUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserPhone");
      final int _cursorIndexOfMUserBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserBirthDate");
      final int _cursorIndexOfMUserFotoFile = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserFotoFile");
      final int _cursorIndexOfMStyleNews = CursorUtil.getColumnIndexOrThrow(_cursor, "mStyleNews");
      final int _cursorIndexOfMStyleSport = CursorUtil.getColumnIndexOrThrow(_cursor, "mStyleSport");
      final int _cursorIndexOfMStyleDocumentary = CursorUtil.getColumnIndexOrThrow(_cursor, "mStyleDocumentary");
      final int _cursorIndexOfMStyleMovie = CursorUtil.getColumnIndexOrThrow(_cursor, "mStyleMovie");
      final int _cursorIndexOfMStyleChild = CursorUtil.getColumnIndexOrThrow(_cursor, "mStyleChild");
      final int _cursorIndexOfMStyleLocalChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "mStyleLocalChannel");
      final int _cursorIndexOfMTypeScienceFiction = CursorUtil.getColumnIndexOrThrow(_cursor, "mTypeScienceFiction");
      final int _cursorIndexOfMTypeAnimation = CursorUtil.getColumnIndexOrThrow(_cursor, "mTypeAnimation");
      final int _cursorIndexOfMTypeAction = CursorUtil.getColumnIndexOrThrow(_cursor, "mTypeAction");
      final int _cursorIndexOfMTypeFilm = CursorUtil.getColumnIndexOrThrow(_cursor, "mTypeFilm");
      final int _cursorIndexOfMTypeDrama = CursorUtil.getColumnIndexOrThrow(_cursor, "mTypeDrama");
      final int _cursorIndexOfMTypeHorror = CursorUtil.getColumnIndexOrThrow(_cursor, "mTypeHorror");
      final int _cursorIndexOfMPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "mPrivacy");
      final int _cursorIndexOfMPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "mPolicy");
      final int _cursorIndexOfMUserIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "mUserIsOnline");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so the body runs once per row and not at all on an
      // empty table.
      while(_cursor.moveToNext()) {
        final User _item;
        final int _tmpId;
        // No isNull check for id, since it maps to a primitive int.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpMUserEmail;
        // Each string column is tested with isNull first so a stored NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfMUserEmail)) {
          _tmpMUserEmail = null;
        } else {
          _tmpMUserEmail = _cursor.getString(_cursorIndexOfMUserEmail);
        }
        final String _tmpMUserName;
        if (_cursor.isNull(_cursorIndexOfMUserName)) {
          _tmpMUserName = null;
        } else {
          _tmpMUserName = _cursor.getString(_cursorIndexOfMUserName);
        }
        final String _tmpMUserSurname;
        if (_cursor.isNull(_cursorIndexOfMUserSurname)) {
          _tmpMUserSurname = null;
        } else {
          _tmpMUserSurname = _cursor.getString(_cursorIndexOfMUserSurname);
        }
        final String _tmpMUserPassword;
        if (_cursor.isNull(_cursorIndexOfMUserPassword)) {
          _tmpMUserPassword = null;
        } else {
          _tmpMUserPassword = _cursor.getString(_cursorIndexOfMUserPassword);
        }
        final String _tmpMUserPhone;
        if (_cursor.isNull(_cursorIndexOfMUserPhone)) {
          _tmpMUserPhone = null;
        } else {
          _tmpMUserPhone = _cursor.getString(_cursorIndexOfMUserPhone);
        }
        final String _tmpMUserBirthDate;
        if (_cursor.isNull(_cursorIndexOfMUserBirthDate)) {
          _tmpMUserBirthDate = null;
        } else {
          _tmpMUserBirthDate = _cursor.getString(_cursorIndexOfMUserBirthDate);
        }
        final String _tmpMUserFotoFile;
        if (_cursor.isNull(_cursorIndexOfMUserFotoFile)) {
          _tmpMUserFotoFile = null;
        } else {
          _tmpMUserFotoFile = _cursor.getString(_cursorIndexOfMUserFotoFile);
        }
        // Flags are read into primitive booleans with no isNull check, so unlike the single-column
        // getters getAll cannot return a null flag.
        final boolean _tmpMStyleNews;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMStyleNews);
        // Any non-zero value reads as true, e.g. 1 gives true and 0 gives false, matching how bind
        // and the update methods store the flags.
        _tmpMStyleNews = _tmp != 0;
        final boolean _tmpMStyleSport;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMStyleSport);
        _tmpMStyleSport = _tmp_1 != 0;
        final boolean _tmpMStyleDocumentary;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMStyleDocumentary);
        _tmpMStyleDocumentary = _tmp_2 != 0;
        final boolean _tmpMStyleMovie;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfMStyleMovie);
        _tmpMStyleMovie = _tmp_3 != 0;
        final boolean _tmpMStyleChild;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMStyleChild);
        _tmpMStyleChild = _tmp_4 != 0;
        final boolean _tmpMStyleLocalChannel;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfMStyleLocalChannel);
        _tmpMStyleLocalChannel = _tmp_5 != 0;
        final boolean _tmpMTypeScienceFiction;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfMTypeScienceFiction);
        _tmpMTypeScienceFiction = _tmp_6 != 0;
        final boolean _tmpMTypeAnimation;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfMTypeAnimation);
        _tmpMTypeAnimation = _tmp_7 != 0;
        final boolean _tmpMTypeAction;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfMTypeAction);
        _tmpMTypeAction = _tmp_8 != 0;
        final boolean _tmpMTypeFilm;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfMTypeFilm);
        _tmpMTypeFilm = _tmp_9 != 0;
        final boolean _tmpMTypeDrama;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfMTypeDrama);
        _tmpMTypeDrama = _tmp_10 != 0;
        final boolean _tmpMTypeHorror;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfMTypeHorror);
        _tmpMTypeHorror = _tmp_11 != 0;
        final boolean _tmpMPrivacy;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfMPrivacy);
        _tmpMPrivacy = _tmp_12 != 0;
        final boolean _tmpMPolicy;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfMPolicy);
        _tmpMPolicy = _tmp_13 != 0;
        final boolean _tmpMUserIsOnline;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfMUserIsOnline);
        _tmpMUserIsOnline = _tmp_14 != 0;
        // Arguments follow the column order of the table: id, seven strings, then the fifteen
        // flags ending with privacy, policy and online status.
        _item = new User(_tmpId,_tmpMUserEmail,_tmpMUserName,_tmpMUserSurname,_tmpMUserPassword,_tmpMUserPhone,_tmpMUserBirthDate,_tmpMUserFotoFile,_tmpMStyleNews,_tmpMStyleSport,_tmpMStyleDocumentary,_tmpMStyleMovie,_tmpMStyleChild,_tmpMStyleLocalChannel,_tmpMTypeScienceFiction,_tmpMTypeAnimation,_tmpMTypeAction,_tmpMTypeFilm,_tmpMTypeDrama,_tmpMTypeHorror,_tmpMPrivacy,_tmpMPolicy,_tmpMUserIsOnline);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if building a User throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getEmail() {
    // No WHERE: the email column of every row is selected, but only the first row is read.
    final String _sql = "SELECT mUserEmail from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like every read here, asserts first that no suspending transaction is open on this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // An empty table and a NULL email both return null, so a null result does not tell which
      // case occurred.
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

  @Override
  public String getPassword() {
    // Reads mUserPassword from the first row only, returning null for an empty table or a NULL
    // value.
    final String _sql = "SELECT mUserPassword from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public String getUserName() {
    // Name from the first row, with the same null rules as getEmail.
    final String _sql = "SELECT mUserName from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public String getUserSurname() {
    // Surname from the first row; null when no row exists or the column is NULL.
    final String _sql = "SELECT mUserSurname from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public Boolean getTypeAction() {
    final String _sql = "SELECT mTypeAction from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Boxed Boolean so that a missing row can come back as null rather than false.
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // isNull is tested before getInt so a NULL column gives a null Integer, not 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // Three outcomes: null for a NULL value, false for 0, true for any other integer, e.g. 1
        // gives true.
        _result = _tmp == null ? null : _tmp != 0;
      } else {
        // No rows at all also gives null, the same as a NULL column.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Boolean getTypeAnimation() {
    // Animation flag from the first row only; a caller must check for null before unboxing, since
    // unboxing null throws NullPointerException.
    final String _sql = "SELECT mTypeAnimation from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getTypeDrama() {
    // Drama flag, decoded as in getTypeAction: NULL or no row gives null, 0 gives false.
    final String _sql = "SELECT mTypeDrama from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getTypeFilm() {
    // Film flag from the first row; e.g. a stored 1 returns Boolean.TRUE.
    final String _sql = "SELECT mTypeFilm from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getTypeHorror() {
    // Horror flag; false here means the first row holds 0, not that the table is empty.
    final String _sql = "SELECT mTypeHorror from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getTypeScienceFiction() {
    // Science fiction flag from the first row, null when User has no rows.
    final String _sql = "SELECT mTypeScienceFiction from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getStyleChild() {
    // Child flag, null, false or true by the same rules as the type getters.
    final String _sql = "SELECT mStyleChild from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getStyleDocumentary() {
    // Documentary flag read from the first row only; other rows are ignored.
    final String _sql = "SELECT mStyleDocumentary from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getStyleLocalChannel() {
    // Local channel flag; after updateStyleLocalChannel(true) every row holds 1, so this returns
    // true.
    final String _sql = "SELECT mStyleLocalChannel from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getStyleMovie() {
    // Movie flag from the first row, null if the table is empty.
    final String _sql = "SELECT mStyleMovie from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getStyleNews() {
    // News flag; a stored 0 gives false, a NULL or missing row gives null.
    final String _sql = "SELECT mStyleNews from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
  public Boolean getStyleSport() {
    // Sport flag; after deleteAll this returns null because moveToFirst finds no row.
    final String _sql = "SELECT mStyleSport from User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? null : _tmp != 0;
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
   * No type converters are needed, since every column maps to int, String or boolean directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
