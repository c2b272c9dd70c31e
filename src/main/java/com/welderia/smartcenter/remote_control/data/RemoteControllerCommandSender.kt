/*
 * Sends commands to the TV through the VSSuperTVCommunicator library: each method wraps its input
 * in an anonymous command subclass and hands that object to its own sendToTV. Most methods first
 * read the communicator singleton's current TV and do nothing when it is null. The Wake-on-LAN
 * path instead looks up the last stored TV on a background coroutine. Every failure callback is
 * empty, so callers get no result or error back.
 */
package com.welderia.smartcenter.remote_control.data

import android.util.Log
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.KeyboardCommand
import com.welderia.supertvcommunicator.RemoteCommand
import com.welderia.supertvcommunicator.SetBrowserURLCommand
import com.welderia.supertvcommunicator.SetChannelCommand
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import com.welderia.supertvcommunicator.WOLCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteControllerCommandSender {

	private val logTag = "RemoteControllerCommandSender"

	fun openApplication(url: String) {
		// Unlike the other senders, this one sends without checking for a current TV.
		val command = object : SetBrowserURLCommand(url) {
			override fun onFailure(statusCode: BaseCommand.StatusCode) {}
			override fun onResponseReady(status: String?) {}
		}
		command.sendToTV(command)
	}

	fun sendByteToTVAsKeyboard(byte: String) {
		val verifiedTV: TV? = VSSuperTVCommunicator.getInstance().tv
		if (verifiedTV != null) {
			val command = object : KeyboardCommand(byte) {
				override fun onFailure(statusCode: BaseCommand.StatusCode) {}
			}
			command.sendToTV(command)
		}
	}

	fun sendChannelKeyCommand(ch: String) {
		val verifiedTV: TV? = VSSuperTVCommunicator.getInstance().tv
		if (verifiedTV != null) {
			val command = object : SetChannelCommand(ch) {
				override fun onFailure(statusCode: BaseCommand.StatusCode) {}
			}
			command.sendToTV(command)
		}
	}

	fun sendMessageToTV(s: CharSequence) {
		for (i in 0 until s.length) {
			val c = s[i]
			// The current TV is read again for each character, so characters are dropped from the
			// point it becomes null.
			val verifiedTV: TV? = VSSuperTVCommunicator.getInstance().tv
			if (verifiedTV != null) {
				if (verifiedTV.supportsUnicode(c.code, null)) {
					// Each character is sent as its decimal UTF-16 code, e.g. 'A' becomes "65";
					// unsupported characters are skipped.
					val command = object : KeyboardCommand(Integer.toString(c.code)) {
						override fun onFailure(statusCode: BaseCommand.StatusCode) {}
					}
					command.sendToTV(command)
				} else if (isDebugBuild) {
					Log.d(logTag, "not unicode")
				}
			}
		}
	}

	fun sendRemoteCommand(buttonName: String) {
		val verifiedTV: TV? = VSSuperTVCommunicator.getInstance().tv
		if (verifiedTV != null) {
			val command = object : RemoteCommand(buttonName) {
				override fun onFailure(statusCode: BaseCommand.StatusCode) {}
			}
			command.sendToTV(command)
		}
	}

	fun sendWOLCommand() {
		// Runs on Dispatchers.IO in a fresh scope not tied to any lifecycle; the stored TV's MAC
		// and IP are used, so no live TV connection is needed.
		CoroutineScope(Dispatchers.IO).launch {
			val dbtv = TVEstablisher.getLastTV()
			if(dbtv != null) {
				val command = object : WOLCommand(dbtv.activeMAC, dbtv.ip_address) {
					override fun onFailure(statusCode: BaseCommand.StatusCode?) {}
				}
				command.sendToTV(command)
			}
		}
	}
}
