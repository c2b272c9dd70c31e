/*
 * A reminder entry from the TV that adds nothing to VSTimedObject.
 */
package com.welderia.supertvcommunicator;

public class VSReminderFromTV extends VSTimedObject {

	public VSReminderFromTV() {
		super();
	}
}
