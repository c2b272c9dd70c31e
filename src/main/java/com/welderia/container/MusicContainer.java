package com.welderia.container;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;

/**
 * The "Music" folder of the media server, child of the root.
 */
public class MusicContainer extends Container {

	public MusicContainer() {
		super("8888", "0", "Music", "creator", new DIDLObject.Class("object.container.storageFolder"), 0);
	}
}
