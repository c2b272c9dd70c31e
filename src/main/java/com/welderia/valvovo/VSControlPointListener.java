/*
 * Callbacks through which a control point reports devices added or removed and UPnP actions that
 * failed.
 */
package com.welderia.valvovo;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public interface VSControlPointListener {

	public void deviceAdded(VSDevice device);

	public void deviceRemoved(VSDevice device);

	public void actionFailed(ActionInvocation actionInvocation,
			UpnpResponse operation, String defaultMsg);

}
