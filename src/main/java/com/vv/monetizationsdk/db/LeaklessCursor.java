package com.vv.monetizationsdk.db;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

/**
 * This subclass of {@link SQLiteCursor} logs when the cursor is closed.
 */
public class LeaklessCursor extends SQLiteCursor {

    private static final String TAG = LeaklessCursor.class.getName();
    /**
     * Database the cursor belongs to; its path is logged on close.
     */
    private final SQLiteDatabase database;

    public LeaklessCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        super(db, driver, editTable, query);
        this.database = db;
    }

    @Override
    public void close() {
        Log.d(TAG, "  Closing LeaklessCursor: " + database.getPath());
        super.close();
    }

}
