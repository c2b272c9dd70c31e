package com.welderia.smartcenter.presentation

import java.util.TimerTask

/**
 * Periodically publishes the elapsed time of the current track and refreshes the volume
 */
class MusicShareHelperSetTimerTaskClosure internal constructor() : TimerTask() {

    override fun run() {
        val position = MusicShareHelper.rendererController?.position
        MusicShareHelper._position.postValue(position?.trackElapsedSeconds?.toInt())
        MusicShareHelper.updateVolume()
    }
}
