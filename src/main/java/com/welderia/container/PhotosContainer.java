package com.welderia.container;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;

/**
 * The "Photos" folder of the media server, child of the root.
 */
public class PhotosContainer extends Container {

	public PhotosContainer() {
		super("7777", "0", "Photos", "creator", new DIDLObject.Class("object.container.storageFolder"), 0);
	}
}
