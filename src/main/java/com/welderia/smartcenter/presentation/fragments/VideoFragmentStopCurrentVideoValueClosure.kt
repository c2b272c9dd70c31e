/*
 * A RemoteCommand created with the given command name whose failure callback does nothing with the
 * reported status code.
 */
package com.welderia.smartcenter.presentation.fragments

import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.RemoteCommand

class VideoFragmentStopCurrentVideoValueClosure internal constructor(commandName: String?) : RemoteCommand(commandName) {
    override fun onFailure(statusCode: BaseCommand.StatusCode) {
    }
}
