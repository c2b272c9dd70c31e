/*
 * Reads the device's media store for audio, images and videos and turns each row into a
 * VSMediaItem. Each item's stream address is baseUri plus the row's _ID and a fixed extension, and
 * the item also keeps the local file path. Each method runs its own query, walks the cursor from
 * the first row until it is after the last, and returns a new list. Images are kept only when
 * their MIME type is JPEG, and videos only when it is MP4.
 */
package com.welderia.http;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.welderia.entity.VSMediaItem;

import java.util.ArrayList;

import org.fourthline.cling.model.ModelUtil;

public class LocalUtil {

	/**
	 * Used only to reach media queries; getAllAudios goes through managedQuery, which ties that
	 * cursor's lifecycle to this activity.
	 */
	Activity activity;
	/**
	 * Prefix of every stream address; the ID and extension are appended with no separator, so any
	 * separator must already end this value.
	 */
	String baseUri;

	public LocalUtil(Activity activity, String baseUrl) {
		this.activity = activity;
		this.baseUri = baseUrl;
	}

	/**
	 * Get all audio files from external storage
	 * 
	 * @return - List<VSMediaItem>
	 */
	public ArrayList<VSMediaItem> getAllAudios() {
		ArrayList<VSMediaItem> listMusics = new ArrayList<VSMediaItem>();
		String[] projection = { MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.MIME_TYPE,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media._ID };

		// Cursor column indices below follow the projection order, so 4 is DURATION, 5 SIZE and 6
		// _ID.
		final Cursor mCursor = activity.managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, null);

		mCursor.moveToFirst();
		while (mCursor.isAfterLast() == false) {
			int durat = 0;
			// DURATION is in milliseconds; the integer division turns 185000 into 185 seconds
			// before formatting, dropping any fraction.
			durat = Integer.parseInt(mCursor.getString(4));

			// The _ID serves as numeric id, string id and file name in the stream address, so _ID
			// 42 gives baseUri + "42.mpeg".
			VSMediaItem musicModal = new VSMediaItem(Long.parseLong(mCursor
					.getString(6)), mCursor.getString(6), mCursor.getString(0),
					baseUri + mCursor.getString(6) + ".mpeg", "audio",
					ModelUtil.toTimeString(durat / 1000), null);
			musicModal.setSize(mCursor.getString(5));
			musicModal.setLocalPath(mCursor.getString(2));
			musicModal.setLocation("local");
			listMusics.add(musicModal);
			mCursor.moveToNext();

		}

		return listMusics;
	}

	/**
	 * Get all JPEG images from internal storage
	 * 
	 * @return - List<VSMediaItem>
	 */
	public ArrayList<VSMediaItem> getAllImages() {
		ArrayList<VSMediaItem> listImages = new ArrayList<VSMediaItem>();

		String[] projection = { MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE };
		// Reads the internal images table; column 3 is _ID, 1 MIME_TYPE, 2 DATA (the file path)
		// and 4 SIZE.
		final Cursor imageCursor = activity.getContentResolver().query(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null,
				null, null);
		imageCursor.moveToFirst();
		while (imageCursor.isAfterLast() == false) {

			// Images get a fixed zero duration because no duration column is queried.
			VSMediaItem image = new VSMediaItem(Long.parseLong(imageCursor
					.getString(3)), imageCursor.getString(3),
					imageCursor.getString(0), baseUri
							+ imageCursor.getString(3) + ".jpg", "image",
					"00:00:00", null);
			image.setSize(imageCursor.getString(4));
			image.setLocalPath(imageCursor.getString(2));
			image.setLocation("local");
			image.setMimeType(imageCursor.getString(1));
			// The item is built for every row but added only when the MIME type is exactly
			// image/jpeg; any other type is dropped.
			if (imageCursor.getString(1).equals("image/jpeg"))
				listImages.add(image);
			imageCursor.moveToNext();

		}
		return listImages;
	}

	/**
	 * Get all MP4 videos from external storage
	 * 
	 * @return List<VSMediaItem> - Video List
	 */
	public ArrayList<VSMediaItem> getAllLocalVideos() {

		String[] projection = { MediaStore.Video.VideoColumns._ID,
				MediaStore.Video.VideoColumns.DATA,
				MediaStore.Video.VideoColumns.DISPLAY_NAME,
				MediaStore.Video.VideoColumns.TITLE,
				MediaStore.Video.VideoColumns.MIME_TYPE,
				MediaStore.Video.VideoColumns.DURATION,
				MediaStore.Video.VideoColumns.SIZE };

		ArrayList<VSMediaItem> listVideo = new ArrayList<VSMediaItem>();
		// Index 0 is _ID, 1 DATA, 3 TITLE, 4 MIME_TYPE, 5 DURATION and 6 SIZE; DISPLAY_NAME at 2
		// is read only by the debug log.
		final Cursor videoCursor = activity.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, null);

		videoCursor.moveToFirst();

		while (videoCursor.isAfterLast() == false) {

			VSMediaItem video = new VSMediaItem(Long.parseLong(videoCursor
					.getString(0)), videoCursor.getString(0),
					videoCursor.getString(3), baseUri
							+ videoCursor.getString(0) + ".mp4", "video",
					ModelUtil.toTimeString(Integer.parseInt(videoCursor
							.getString(5)) / 1000), null);
			video.setSize(videoCursor.getString(6));
			video.setLocalPath(videoCursor.getString(1));
			video.setLocation("local");
			if (Util.isDebugBuild())
				Log.d("MEDIA",
						"0: " + videoCursor.getString(0) + " 1: "
								+ videoCursor.getString(1) + " 2: "
								+ videoCursor.getString(2) + " 3: "
								+ videoCursor.getString(3) + " 4: "
								+ videoCursor.getString(4) + " 5: "
								+ videoCursor.getString(5));
			// Only rows whose MIME type is exactly video/mp4 reach the list, matching the .mp4
			// suffix put in the address.
			if (videoCursor.getString(4).equals("video/mp4")) {
				listVideo.add(video);
			}
			videoCursor.moveToNext();
		}
		videoCursor.close();
		return listVideo;

	}

}
