/*
 * Opens the medias.db SQLite database holding one medias table, a row per media item with title,
 * media id, URI, type and location required and duration and MIME type optional. SQLiteOpenHelper
 * runs onCreate on first open and onUpgrade when DATABASE_VERSION exceeds the stored version; the
 * upgrade drops and recreates the table, losing all rows.
 */
package com.welderia.valvovo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welderia.http.Util;

/**
 * DB Helper class for content directory service database transactions
 * 
 * 
 */

public class VSMediaDBHelper extends SQLiteOpenHelper {

	// Medias Table Name
	public static final String TABLE_MEDIAS = "medias";

	// Media Table Columns
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_MEDIA_ID = "media_id";
	public static final String COLUMN_MEDIA_URI = "media_uri";
	public static final String COLUMN_MEDIA_DURATION = "media_duration";
	public static final String COLUMN_MEDIA_TYPE = "media_type";
	public static final String COLUMN_MEDIA_LOCATION = "media_location";
	public static final String COLUMN_MEDIA_MIMETYPE = "mime_type";

	// DB Name and Version
	private static final String DATABASE_NAME = "medias.db";
	/**
	 * Raising this number makes the next open run onUpgrade, which deletes every stored media row.
	 */
	private static final int DATABASE_VERSION = 1;

	// SQL Create Medias Table Statement
	private static final String DATABASE_CREATE = "create table " + TABLE_MEDIAS
			+ "( " + COLUMN_ID + " integer primary key autoincrement , "
			+ COLUMN_TITLE + " text not null, " + COLUMN_MEDIA_ID
			+ " text not null, " + COLUMN_MEDIA_URI + " text not null, "
			+ COLUMN_MEDIA_DURATION + " text, " + COLUMN_MEDIA_TYPE
			+ " text not null," + COLUMN_MEDIA_LOCATION
			+ " text not null," + COLUMN_MEDIA_MIMETYPE
			+ " text );";

	public VSMediaDBHelper(Context context) {
		// A null cursor factory gives SQLite's default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// medias table will be created with SQL Statement
		database.execSQL(DATABASE_CREATE);

		if (Util.isDebugBuild())
			Log.i("DEBUG", "Media DB created on Device");

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {

		if (Util.isDebugBuild())
			Log.w(VSMediaDBHelper.class.getName(),
					"Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");

		// drop the old table
		database.execSQL("DROP TABLE IF EXISTS '" + TABLE_MEDIAS + "'");

		// create the table again
		onCreate(database);

	}

}
