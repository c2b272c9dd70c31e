/*
 * Lists the remote-control pages, each carrying an integer code for storage.
 */
package com.welderia.smartcenter.remote_control

enum class PageItem(val value: Int){
	HOME(0),
	MICROPHONE(1),
	NUMBERS(2),
	TAP(3)
}
