/*
 * Supplies a fixed touch OK button code of 1 to callers.
 */
package com.welderia.supertvcommunicator;

public class MB100MouseSupport implements TouchOKButtonProvider {
	@Override
	public int getTouchOKButtonCode() {
		return 1;
	}
}
