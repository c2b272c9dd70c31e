/*
 * Single-method callback that reports a status change as a plain string.
 */
package com.welderia.valvovo;

public interface VSRendererStatusListener {
	
	public void statusChanged(String status);
}
