package com.welderia.container;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;

/**
 * The "Videos" folder of the media server, child of the root.
 */
public class VideosContainer extends Container {

	public VideosContainer() {
		super("9999", "0", "Videos", "creator", new DIDLObject.Class("object.container.storageFolder"), 0);
	}
}
