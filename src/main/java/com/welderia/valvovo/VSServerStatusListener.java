/*
 * Callback with one method that receives a server status as a string.
 */
package com.welderia.valvovo;

public interface VSServerStatusListener {


	void statusChanged(String status);



}
