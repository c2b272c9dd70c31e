/*
 * Wraps a command sender and a last-page holder in one object used by the remote-control screens.
 * Key and app-launch calls first save an event through EventTracker, when an instance exists, and
 * then forward to the sender. The other command calls forward without logging. The page calls read
 * and write one integer under a fixed store name and key.
 */
package com.welderia.smartcenter.remote_control.domain

import android.content.Context
import android.os.Bundle

import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.remote_control.data.LastSeenPageHolder
import com.welderia.smartcenter.remote_control.data.RemoteControllerCommandSender
import com.welderia.smartcenter.utilities.events.EventTracker

class RemoteControllerUseCase {
    private val commandSender  = RemoteControllerCommandSender()
    private val lastPageHolder = LastSeenPageHolder()
    /**
     * getLastPage and setLastPage share prefsName and pageIdKey, so one reads what the other
     * wrote; changing either string loses the saved page.
     */
    private val prefsName      = "smartcenter_remote"
    private val pageIdKey      = "pageId"

    fun getLastPage(context: Context): Int {
        return lastPageHolder.getInt(context, prefsName, pageIdKey)
    }

    fun setLastPage(context: Context, page: Int) {
        lastPageHolder.setInt(context, prefsName, pageIdKey, page)
    }

    /**
     * The event is saved before the lookup, so it is logged even when the app list is null or
     * nothing matches. The first app whose name equals "netflix", ignoring case, wins and its url
     * is sent. The result is true only in that case.
     */
    fun openNetflix(): Boolean {
        EventTracker.getInstance()?.saveEvent("OPEN_NETFLIX")
        AppRepo.getAllAppsList()?.let { apps ->
            val netflix = apps.firstOrNull { it.name.equals("netflix", ignoreCase = true) }
            return if (netflix != null) {
                commandSender.openApplication(netflix.url)
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * Same flow as openNetflix, matching "youtube" ignoring case.
     */
    fun openYoutube(): Boolean {
        EventTracker.getInstance()?.saveEvent("OPEN_YOUTUBE")
        AppRepo.getAllAppsList()?.let { apps ->
            val youtube = apps.firstOrNull { it.name.equals("youtube", ignoreCase = true) }
            return if (youtube != null) {
                commandSender.openApplication(youtube.url)
                true
            } else {
                false
            }
        }
        return false
    }

    /**
     * The key is attached to the REMOTE_CONTROL event under "key" and then sent unchanged.
     */
    fun sendKeyCommand(key: String) {
        val paramQueue = Bundle()
        paramQueue.putString("key", key);
        EventTracker.getInstance()?.saveEvent("REMOTE_CONTROL", paramQueue)
        commandSender.sendRemoteCommand(key)
    }

    fun sendWOLCommand() {
        commandSender.sendWOLCommand()
    }

    fun sendChannelKeyCommand(ch: String) {
        commandSender.sendChannelKeyCommand(ch)
    }

    /**
     * Both the BUTTON_POWER key and a wake command go out on every call, key first. Unlike
     * sendKeyCommand, no event is logged.
     */
    fun sendPowerKeyCommand() {
        commandSender.sendRemoteCommand("BUTTON_POWER")
        commandSender.sendWOLCommand()
    }

    fun sendKeyboardInput(input: String) {
        commandSender.sendMessageToTV(input)
    }

    fun sendKeyboardInputAsByte(input: String){
        commandSender.sendByteToTVAsKeyboard(input)
    }
}
