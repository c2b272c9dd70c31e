/*
 * A record entry from the TV that adds nothing to VSTimedObject.
 */
package com.welderia.supertvcommunicator;

public class VSRecordFromTV extends VSTimedObject {

	public VSRecordFromTV() {
		super();
	}
}
