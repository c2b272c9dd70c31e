/*
 * Creates a LeaklessCursor for each query that SQLiteDatabase runs with this factory, whether the
 * factory was supplied when opening the database or on a single query.
 */
package com.vv.monetizationsdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * This {@link SQLiteDatabase.CursorFactory} creates {@link LeaklessCursor} instances.
 */
public class LeaklessCursorFactory implements SQLiteDatabase.CursorFactory {
    @Override
    public Cursor newCursor(
            SQLiteDatabase db,
            SQLiteCursorDriver masterQuery,
            String editTable,
            SQLiteQuery query
    ) {
        // All four arguments pass through unchanged, so the cursor is built on the same driver,
        // table name and compiled query that the database prepared.
        return new LeaklessCursor(db, masterQuery, editTable, query);
    }
}
