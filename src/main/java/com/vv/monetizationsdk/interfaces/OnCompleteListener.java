/*
 * Result callback: success with no data, or failure with a message.
 */
package com.vv.monetizationsdk.interfaces;

public interface OnCompleteListener {
	void onSucces();	
	void onFailed(String message);
}
