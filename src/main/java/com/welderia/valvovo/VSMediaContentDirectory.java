/*
 * Turns the media database's videos, audio tracks and images into a UPnP content directory.
 * setContext builds a VSMediaDataSource and fills the three lists through refreshMedia. The first
 * browse call copies those lists into the video, music and photo containers under the root
 * container. browse pages through those containers by object ID, while search reloads the lists on
 * every call and builds flat results straight from them. setContext must run before the first
 * browse or search, because both read the lists and the data source that it sets up.
 */
package com.welderia.valvovo;

import android.content.Context;
import android.util.Log;

import com.welderia.container.Content;
import com.welderia.container.MediaStoreContent;
import com.welderia.container.MusicContainer;
import com.welderia.container.PhotosContainer;
import com.welderia.container.RootContainer;
import com.welderia.container.VideosContainer;
import com.welderia.entity.VSMedia;
import com.welderia.entity.VSMediaItem;
import com.welderia.http.Util;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryErrorCode;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.ProtocolInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.item.Item;
import org.seamless.util.MimeType;

/**
 * Content directory service backed by the media database.
 * 
 * 
 */
public class VSMediaContentDirectory extends AbstractContentDirectoryService {

	protected Content content;
	// DB Related Fields
	private VSMediaDataSource dataSource;
	/**
	 * Snapshots taken from the data source by the most recent refreshMedia call; browse reads them
	 * only through the containers, search reads them directly.
	 */
	private List<VSMediaItem> videos;
	private List<VSMediaItem> audios;
	private List<VSMediaItem> images;
	private MimeType mimeType;

	// Containers for Content Directory Service
	RootContainer rootContainer;
	VideosContainer videosContainer;
	MusicContainer musicContainer;
	PhotosContainer photosContainer;

	/**
	 * Reused by every loop in search; it holds only the item being built at that moment.
	 */
	private Item currentItem;

	/**
	 * Static, so it is shared by all instances: populateContainers runs on the first browse in the
	 * process only, and later refreshes made by search never reach the containers.
	 */
	static boolean contentLoaded = true;

	private int totalCount = 0;

	protected MediaStoreContent mContent;
	

	/**
	 * The three child containers are taken from the root container, so the objects filled by
	 * populateContainers are the same ones a root browse returns.
	 */
	public VSMediaContentDirectory() {

		rootContainer = new RootContainer();
		videosContainer = rootContainer.getVideosContainer();
		musicContainer = rootContainer.getMusicContainer();
		photosContainer = rootContainer.getPhotosContainer();

		

	}

	/**
	 * Each item's parent ID ("9999", "8888" or "7777") matches the object ID that browse answers
	 * for that container. The item ID is the database row ID as a long, while the last argument
	 * passes the same ID cast to int.
	 */
	private void populateContainers() {

		if (Util.isDebugBuild())
			Log.i("CD", "Videos Container initializing ...");

		int videoCount = 0;
		int photoCount = 0;
		int musicCount = 0;

		for (VSMediaItem m : videos) {

			if (Util.isDebugBuild())
				Log.i("CD", "videos -> " + m.getTitle());
			// video item
			org.fourthline.cling.support.model.item.Item i = new org.fourthline.cling.support.model.item.Item(
					Long.toString(m.getId()), "9999", m.getTitle(), "creator",
					new DIDLObject.Class("object.item.videoItem"),
					Integer.toString((int) m.getId()));

			// resource
			Res r = new Res();
			// Every video gets this fixed mp4 DLNA protocol string, whatever its stored mime type.
			r.setProtocolInfo(new ProtocolInfo(
					"http-get:*:video/mp4:DLNA.ORG_PN=AVC_MP4_BL_CIF15_AAC_520;"
							+ "DLNA.ORG_OP=01;"
							+ "DLNA.ORG_CI=0"));
			r.setValue(m.getURI());

			if (Util.isDebugBuild())
				Log.i("CD", "Video URL--> " + m.getURI());

			r.setDuration(m.getDuration());

			i.addResource(r);
			videoCount++;
			videosContainer.addItem(i);

		}

		// The child count equals the number of items added, so an empty list gives a count of
		// zero.
		videosContainer.setChildCount(videoCount);
		
		

		for (VSMediaItem a : audios) {
			// music item
			org.fourthline.cling.support.model.item.Item i = new org.fourthline.cling.support.model.item.Item(
					Long.toString(a.getId()), "8888", a.getTitle(), "creator",
					new DIDLObject.Class("object.item.audioItem.musicTrack"),
					Integer.toString((int) a.getId()));

			// resource
			Res r = new Res();
			r.setProtocolInfo(new ProtocolInfo(new MimeType("audio", "mpeg")));
			r.setValue(a.getURI());

			if (Util.isDebugBuild())
				Log.i("CD", "music URl  -> " + a.getURI());

			r.setDuration(a.getDuration());

			i.addResource(r);
			musicCount++;

			musicContainer.addItem(i);

		}

		musicContainer.setChildCount(musicCount);
		
		

		// Image items get no duration, unlike video and audio items.
		for (VSMedia p : images) {

			org.fourthline.cling.support.model.item.Item i = new org.fourthline.cling.support.model.item.Item(
					Long.toString(p.getId()), "7777", p.getTitle(), "creator",
					new DIDLObject.Class("object.item.imageItem"),
					Integer.toString((int) p.getId()));

			Res r = new Res();
			r.setProtocolInfo(new ProtocolInfo(new MimeType("image", "jpeg")));
			r.setValue(p.getURI());

			if (Util.isDebugBuild())
				Log.i("CD", "image URl  -> " + p.getURI());

			i.addResource(r);
			photoCount++;

			photosContainer.addItem(i);

		}

		photosContainer.setChildCount(photoCount);		

	}

	/**
	 * Opens the database, rebuilds the type-split lists, copies the references here, then closes
	 * the database. The lists live in memory, so they stay usable after close.
	 */
	private void refreshMedia() {

		// Database Related Items
		System.out.println("Content Directory refresh init()");

		dataSource.open();
		dataSource.refreshDataSource();
		videos = dataSource.getAllVideos();
		images = dataSource.getAllImages();
		audios = dataSource.getAllAudios();
		dataSource.close();

	}

	/**
	 * Object ID "0" returns the three containers, and IDs "9999", "8888" and "7777" return a page
	 * of that container's items. Any other ID returns an empty DIDL document with both counts at
	 * zero.
	 */
	@Override
	public BrowseResult browse(String objectID, BrowseFlag browseFlag,
			String filter, long firstResult, long maxResults,
			SortCriterion[] orderBy) throws ContentDirectoryException {

		if (contentLoaded) {
			populateContainers();
			contentLoaded = false;
		}

		if (Util.isDebugBuild())
			Log.i("CD", "################## Browse #####################");

		if (Util.isDebugBuild())
			Log.i("CD", "with object id -> " + objectID);
		if (Util.isDebugBuild())
			Log.i("CD", browseFlag.toString());
		if (Util.isDebugBuild())
			Log.i("CD", browseFlag.name());
		if (Util.isDebugBuild())
			Log.i("CD", "arg -> firstResult->" + firstResult);
		if (Util.isDebugBuild())
			Log.i("CD", "arg--> maxResult-> " + maxResults);

		if (Util.isDebugBuild())
			Log.i("CD", "####################");

		// count is the number of entries returned in this page; match is the total number of
		// entries in the browsed node.
		int count = 0, match = 0;

		try {

			DIDLContent didl = new DIDLContent();

			// ROOT NODE
			if (objectID.equals("0")) {
				// ROOT

				if (Util.isDebugBuild())
					Log.i("CD", "ROOT browse");

				// containers

				didl.addContainer(videosContainer);
				didl.addContainer(musicContainer);
				didl.addContainer(photosContainer);

				match = 3;
				count = 3;

			} // VIDEO NODE
			else if (objectID.equals("9999")) {

				// VIDEOS

				match = videosContainer.getItems().size();

				if (Util.isDebugBuild())
					Log.i("CD", "VIDEOS browse");

				ArrayList<Item> items = (ArrayList<Item>) videosContainer
						.getItems();

				// A request for zero results means return everything from firstResult on.
				if (maxResults == 0)
					maxResults = match;

				// Indexes past the end are skipped. For example, with 4 items, firstResult 2 and
				// maxResults 5, i runs from 2 to 6 and adds only items 2 and 3, so count is 2 and
				// match is 4.
				for (int i = (int) firstResult; i < firstResult + maxResults; i++) {

					if (i < items.size()) {
						if (Util.isDebugBuild())
							Log.i("CD", "video -> " + items.get(i).getTitle());
						didl.addItem(items.get(i));
						count++;
					}

				}

			} // MUSIC NODE
			else if (objectID.equals("8888")) {

				// MUSIC

				match = musicContainer.getItems().size();

				if (Util.isDebugBuild())
					Log.i("CD", "music browse");

				ArrayList<Item> items = (ArrayList<Item>) musicContainer
						.getItems();

				if (maxResults == 0)
					maxResults = match;

				for (int i = (int) firstResult; i < firstResult + maxResults; i++) {

					if (i < items.size()) {
						if (Util.isDebugBuild())
							Log.i("CD", "music -> " + items.get(i).getTitle());
						didl.addItem(items.get(i));
						count++;
					}

				}

			} // PHOTOS NODE
			else if (objectID.equals("7777")) {

				// PHOTOS

				match = photosContainer.getItems().size();

				if (Util.isDebugBuild())
					Log.i("CD", "photos browse");

				ArrayList<Item> items = (ArrayList<Item>) photosContainer
						.getItems();

				if (maxResults == 0)
					maxResults = match;

				for (int i = (int) firstResult; i < firstResult + maxResults; i++) {

					if (i < items.size()) {
						if (Util.isDebugBuild())
							Log.i("CD", "photo -> " + items.get(i).getTitle());
						didl.addItem(items.get(i));
						count++;
					}

				}
			}

			if (Util.isDebugBuild())
				Log.i("cd", "Browsing result count: " + count
						+ " and total matches: " + match);

			if (Util.isDebugBuild())
				Log.i("cd", new DIDLParser().generate(didl));

			return new BrowseResult(new DIDLParser().generate(didl), count,
					match);

		} catch (Exception ex) {

			// handling error
			ex.printStackTrace(System.err);
			// Every failure inside browse, including a cast or parse error, reaches the client as
			// CANNOT_PROCESS with the exception text.
			throw new ContentDirectoryException(
					ContentDirectoryErrorCode.CANNOT_PROCESS, ex.toString());

		}

	}

	/**
	 * Reloads the media from the database, then returns every item of one class. firstResult,
	 * maxResults, filter and orderBy are ignored.
	 */
	@Override
	public BrowseResult search(String containerId, String searchCriteria,
			String filter, long firstResult, long maxResults,
			SortCriterion[] orderBy) {

		System.out
				.println("################## Search called  ##################");
		// refresh
		refreshMedia();

		// The class is the text between the first pair of double quotes. For example, `upnp:class
		// derivedfrom "object.item.videoItem"` splits so that criteria[1] is
		// object.item.videoItem. A string with no quote makes criteria[1] throw
		// ArrayIndexOutOfBoundsException, which is not caught here.
		String[] criteria = searchCriteria.split("\"");
		System.out.println("search criteria == " + criteria[1]);

		DIDLContent didl = new DIDLContent();

		Long size = (long) (123456);
		// 1 * 8 * 1024 = 8192, used as the bitrate of every resource. The size above is used for
		// audio and images only.
		Long bitrate = (long) (1 * 8 * 1024);

		// playlistContainer appears in all three conditions, but because this branch is tested
		// first, that criterion always returns audio.
		if (criteria[1].equalsIgnoreCase("object.item.audioItem")
				|| criteria[1]
						.equalsIgnoreCase("object.container.playlistContainer")) {

			for (VSMediaItem a : audios) {

				mimeType = new MimeType("audio", "mp3");
				currentItem = new Item("1", "0", a.getTitle(), "creator",
						new DIDLObject.Class("object.item.audioItem"),
						Integer.toString((int) a.getId()));
				currentItem.addResource(new Res(mimeType, size, a.getDuration(),
						bitrate, a.getURI()));
				didl.addItem(currentItem);

			}

		} else if (criteria[1].equalsIgnoreCase("object.item.videoItem")
				|| criteria[1]
						.equalsIgnoreCase("object.container.playlistContainer")) {

			for (VSMediaItem m : videos) {

				mimeType = new MimeType("video", "mp4");
				currentItem = new Item("1", "0", m.getTitle(), "creator",
						new DIDLObject.Class("object.item.videoItem"),
						Integer.toString((int) m.getId()));
				// The video size is parsed from the stored string. A non-numeric value throws
				// NumberFormatException here, outside the try block below.
				currentItem
						.addResource(new Res(mimeType, Long.valueOf(Long
								.parseLong(m.getSize())), m.getDuration(),
								bitrate, m.getURI()));
				didl.addItem(currentItem);

			}

		} else if (criteria[1].equalsIgnoreCase("object.item.imageItem")
				|| criteria[1]
						.equalsIgnoreCase("object.container.playlistContainer")) {

			for (VSMedia p : images) {

				mimeType = new MimeType("image", "jpg");
				currentItem = new Item("1", "0", p.getTitle(), "creator",
						new DIDLObject.Class("object.item.imageItem"),
						Integer.toString((int) p.getId()));
				currentItem.addResource(new Res(mimeType, size, null, bitrate,
						p.getURI()));
				didl.addItem(currentItem);

			}

		}

		try {

			// Because no paging is applied, the item count is returned as both the returned count
			// and the total matches.
			totalCount = didl.getItems().size();

			return new BrowseResult(new DIDLParser().generate(didl),
					totalCount, totalCount);

		} catch (Exception e) {
			e.printStackTrace();
			// A DIDL generation failure returns null instead of throwing.
			return null;
		}

	}

	/**
	 * Creates the data source for the given context and loads the media lists.
	 * 
	 * @param context
	 *            - Context
	 */
	public void setContext(Context context) {

		// Each call replaces the data source with a new one for this context and reloads the
		// lists. The containers are not updated once the first browse has filled them.
		dataSource = new VSMediaDataSource(context);
		refreshMedia();

	}

}
