/*
 * Declares a check of whether a Unicode value is supported for a TV keyboard type.
 */
package com.welderia.supertvcommunicator;

public interface KeyboardSupport {	
	public boolean supportsUnicode(int unicode,TV.KeyboardType keyboardType);	
}
