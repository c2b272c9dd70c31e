/*
 * Builds the root container, id "0" with parent "-1", and attaches one Videos, one Music and one
 * Photos folder on construction; the getters return those same child instances, so items added to
 * them appear under this root.
 */
package com.welderia.container;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;

/**
 * Root ("0") of the media server, holding the Videos, Music and Photos folders.
 */
public class RootContainer extends Container {

	private final VideosContainer videosContainer = new VideosContainer();
	private final MusicContainer musicContainer = new MusicContainer();
	private final PhotosContainer photosContainer = new PhotosContainer();

	public RootContainer() {
		super("0", "-1", "Root", "creator", new DIDLObject.Class("object.container"), 3);
		addContainer(videosContainer);
		addContainer(musicContainer);
		addContainer(photosContainer);
	}

	public VideosContainer getVideosContainer() {
		return videosContainer;
	}

	public MusicContainer getMusicContainer() {
		return musicContainer;
	}

	public PhotosContainer getPhotosContainer() {
		return photosContainer;
	}
}
