/*
 * Callback contract for browsing a media server, adding to the control point listener events for a
 * browse that returned content, returned nothing, or delivered containers and items.
 */
package com.welderia.valvovo;

import java.util.List;

import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

public interface VSServerControllerListener extends VSControlPointListener {
	
	//Media Events
	void browseActionNoContent();
	void browseActionSuccess(String parentID);
	void elementsAdded(List<Container> containerList,List<org.fourthline.cling.support.model.item.Item> itemList);
}
