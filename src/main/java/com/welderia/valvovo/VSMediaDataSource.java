package com.welderia.valvovo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welderia.entity.VSMediaItem;
import com.welderia.http.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the Media Data Store Database Operations
 * 
 * 
 */
public class VSMediaDataSource {

	// Database fields
	private SQLiteDatabase database;
	private final VSMediaDBHelper dbHelper;
	private final String[] columns = { VSMediaDBHelper.COLUMN_ID,
			VSMediaDBHelper.COLUMN_TITLE, VSMediaDBHelper.COLUMN_MEDIA_ID,
			VSMediaDBHelper.COLUMN_MEDIA_URI,
			VSMediaDBHelper.COLUMN_MEDIA_DURATION,
			VSMediaDBHelper.COLUMN_MEDIA_TYPE, VSMediaDBHelper.COLUMN_MEDIA_LOCATION,
			VSMediaDBHelper.COLUMN_MEDIA_MIMETYPE};
	private Cursor cursor;

	private List<VSMediaItem> videos;
	private List<VSMediaItem> audios;
	private List<VSMediaItem> images;

	public VSMediaDataSource(Context context) {
		dbHelper = new VSMediaDBHelper(context);
	}

	/**
	 * Single Media Item creator from database Cursor
	 * 
	 * @param c
	 *            - Database Cursor
	 * @return - Media Item
	 */
	private VSMediaItem cursorToItem(Cursor c) {

		VSMediaItem m = new VSMediaItem();

		m.setId(c.getLong(0));
		m.setTitle(c.getString(1));
		m.setMediaId(c.getString(2));
		m.setURI(c.getString(3));
		m.setDuration(c.getString(4));
		m.setMediatype(c.getString(5));

		return m;

	}

	/**
	 * Adds Media Items to Database
	 * 
	 * @param mediaId
	 *            - String
	 * @param mediaTitle
	 *            - String
	 * @param mediaUri
	 *            - String
	 * @param mediaDuration
	 *            - String
	 * @param mediaType
	 *            - String
	 * @param mediaLocation
	 *            - String
	 * @param mediaMime
	 *            - String
	 * @return - true if successful
	 */
	public boolean addMedia(String mediaId, String mediaTitle,
			String mediaUri, String mediaDuration, String mediaType,
			String mediaLocation, String mediaMime) {

		ContentValues values = new ContentValues();
		values.put(VSMediaDBHelper.COLUMN_MEDIA_ID, mediaId);
		values.put(VSMediaDBHelper.COLUMN_TITLE, mediaTitle);
		values.put(VSMediaDBHelper.COLUMN_MEDIA_URI, mediaUri);
		values.put(VSMediaDBHelper.COLUMN_MEDIA_DURATION, mediaDuration);
		values.put(VSMediaDBHelper.COLUMN_MEDIA_TYPE, mediaType);
		values.put(VSMediaDBHelper.COLUMN_MEDIA_LOCATION, mediaLocation);
		values.put(VSMediaDBHelper.COLUMN_MEDIA_MIMETYPE, mediaMime);
		long id = database.insert(VSMediaDBHelper.TABLE_MEDIAS, null, values);
		Cursor cursor = database.query(VSMediaDBHelper.TABLE_MEDIAS, columns,
				VSMediaDBHelper.COLUMN_ID + "=" + id, null, null, null, null);
		cursor.moveToFirst();

		if (Util.isDebugBuild())
			Log.i("videoDataSource",
					"- VS dataSource addin ########################");

		if (Util.isDebugBuild())
			Log.i("videoDataSource", "url -> " + mediaUri);

		if (Util.isDebugBuild())
			Log.i("videoDataSource", "title -> " + mediaTitle);

		if (Util.isDebugBuild())
			Log.i("videoDataSource", "loc -> " + mediaLocation);

		if (Util.isDebugBuild())
			Log.i("videoDataSource", "mime ->" + mediaMime);

		if (Util.isDebugBuild())
			Log.i("videoDataSource", "##############################");

		return id > 0;
	}

	/**
	 * Closes Database
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Deletes Single Media Item
	 * 
	 * @param m
	 *            - Media Item
	 */
	public void deleteMedia(VSMediaItem m) {
		long id = m.getId();

		database.delete(VSMediaDBHelper.TABLE_MEDIAS, VSMediaDBHelper.COLUMN_ID
				+ " = " + id, null);

		if (Util.isDebugBuild())
			Log.i("DEBUG", "Video Deleted on SQL");

	}

	/**
	 * Audio Items List
	 * 
	 * @return - Audio MUsic Items
	 */
	public List<VSMediaItem> getAllAudios() {
		return audios;
	}

	/**
	 * Image Items List
	 * 
	 * @return - Image Items List
	 */
	public List<VSMediaItem> getAllImages() {
		return images;
	}

	/**
	 * ALl Media Items
	 * 
	 * @return - All Media Items
	 */
	public ArrayList<VSMediaItem> getAllMedias() {

		ArrayList<VSMediaItem> medias = new ArrayList<VSMediaItem>();

		cursor = database.query(VSMediaDBHelper.TABLE_MEDIAS, columns, null,
				null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			VSMediaItem item = cursorToItem(cursor);
			medias.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();

		return medias;

	}

	/**
	 * Video Items List
	 * 
	 * @return - Video Items List
	 */
	public List<VSMediaItem> getAllVideos() {
		return videos;
	}

	/**
	 * Opens Database
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Refreshes Media Item Lists
	 */
	public void refreshDataSource() {

		if (Util.isDebugBuild())
			Log.i("DS", "######### RESFRESH ################ ");

		images = new ArrayList<VSMediaItem>();
		videos = new ArrayList<VSMediaItem>();
		audios = new ArrayList<VSMediaItem>();

		cursor = database.query(VSMediaDBHelper.TABLE_MEDIAS, columns, null,
				null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			if (cursor.getString(5).equalsIgnoreCase("image")) {
				VSMediaItem image = cursorToItem(cursor);

				if (Util.isDebugBuild())
					Log.i("tag", "** IMAGE's written 2 db" + image.getTitle());
				images.add(image);
			}

			if (cursor.getString(5).equalsIgnoreCase("video")) {

				VSMediaItem video = cursorToItem(cursor);

				if (Util.isDebugBuild())
					Log.i("tag", "** VIDEO's written 2 db" + video.getTitle());
				videos.add(video);
			}

			if (cursor.getString(5).equalsIgnoreCase("audio")) {

				VSMediaItem audio = cursorToItem(cursor);

				if (Util.isDebugBuild())
					Log.i("tag", "** MUSIC written 2 db" + audio.getTitle());
				audios.add(audio);
			}

			cursor.moveToNext();
		}

		// make sure to close the cursor
		cursor.close();

	}

	/**
	 * Updates Media Item
	 * 
	 * @param id
	 *            - Long
	 * @param location
	 *            - String
	 */
	public void updateMedia(long id, String location) {

		ContentValues cv = new ContentValues();
		cv.put(VSMediaDBHelper.COLUMN_MEDIA_URI, location);
		database.update(VSMediaDBHelper.TABLE_MEDIAS, cv,
				VSMediaDBHelper.COLUMN_ID + "=" + id, null);

	}

}
