/*
 * A seek bar listener that sends the volume only when the user releases the thumb, not on each
 * progress step.
 */
package com.welderia.smartcenter.presentation.fragments

import android.widget.SeekBar
import com.welderia.smartcenter.presentation.MusicShareHelper

class VideoFragmentVolumeSeekListenerClosure internal constructor() : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Requires MusicShareHelper to hold a controller; if it is null, !! throws
        // NullPointerException.
        val mediaRendererController = MusicShareHelper.rendererController!!
        mediaRendererController.setVolume(seekBar.progress)
    }
}
