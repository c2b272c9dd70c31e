/*
 * Queries the media store's external audio table for rows flagged as music and turns each row into
 * a Song, in the order the provider returns them. The caller supplies the ContentResolver. An
 * empty list comes back when the query yields no cursor.
 */
package com.welderia.smartcenter.presentation.dlna;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.welderia.smartcenter.domain.entities.Song;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.ModelUtil;

/**
 * Reads the songs of the phone's external storage from the media store.
 */
public class AudioContentUtil {

	public List<Song> getAllSongs(ContentResolver contentResolver) {
		List<Song> songs = new ArrayList<Song>();
		// The order of this projection fixes the column indexes read below: 0 is the id, 3 the
		// artist, 5 the duration and 6 the file path.
		String[] projection = { MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA };

		Cursor cursor = contentResolver.query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
				MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		if (cursor == null)
			return songs;

		while (cursor.moveToNext()) {
			// The duration is in milliseconds. A song of 185400 ms becomes 185 whole seconds for
			// the time text, while the raw milliseconds are passed on unchanged.
			int durationMs = cursor.getInt(5);
			// String.valueOf turns a missing artist or album into the text "null" instead of a
			// null reference.
			songs.add(new Song(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), String.valueOf(cursor.getString(3)),
					String.valueOf(cursor.getString(4)),
					ModelUtil.toTimeString(durationMs / 1000), durationMs,
					cursor.getString(6), ""));
		}
		cursor.close();
		return songs;
	}
}
