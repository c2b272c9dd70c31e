/*
 * Defines a named remote command type for the presentation layer.
 */
package com.welderia.smartcenter.presentation

import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.RemoteCommand

/** Remote command whose failures are ignored. */
class MusicShareActivityExitDLNAValueClosure(commandName: String) : RemoteCommand(commandName) {
    /**
     * The empty body discards every status code passed to it.
     */
    override fun onFailure(statusCode: BaseCommand.StatusCode) {
    }
}
