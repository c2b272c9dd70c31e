/*
 * Shows the song that is shared to the TV and forwards the user's taps to MusicShareHelper.
 * onCreate binds the views, then observes the helper's status, position, volume, repeat and
 * shuffle so that the screen follows the helper. Each control turns a user action into an
 * AudioPlaybackCommand or VolumeControlCommand for MusicShareHelper.execute. Seek bars send only
 * when the finger is lifted, through SeekBarReleaseListener. trimDuration shortens the HH:MM:SS
 * strings shown as elapsed and total time.
 */
package com.welderia.smartcenter.presentation

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.AudioPlaybackCommand
import com.welderia.smartcenter.domain.entities.AudioPlaybackStatus
import com.welderia.smartcenter.domain.entities.SwitchState
import com.welderia.smartcenter.domain.entities.VolumeControlCommand
import org.fourthline.cling.model.ModelUtil

/**
 * Strips the leading zeros and colons from the first four characters of a duration formatted
 * as HH:MM:SS, e.g. 00:03:25 becomes 3:25 and 01:02:03 becomes 1:02:03
 */
fun String.trimDuration(): String {
    // Each call drops one leading ':' or '0' and recurses, until the string is empty or starts
    // with any other character.
    fun String.oNamaNedirReally(): String {
        var s = this
        if(s.isNotEmpty())
            if(s[0] == ':' || s[0] == '0') s = s.substring(1).oNamaNedirReally()
        return s
    }
    // substring(0..3) needs at least four characters. For example, "00:03:25" strips its head
    // "00:0" down to nothing and keeps "3:25", while "00:00:05" gives an empty head plus "0:05",
    // so one minute digit always remains.
    return substring(0..3).oNamaNedirReally() + this.substring(4)
}

/**
 * The song playing on the TV, its progress and volume, with the playback controls of [MusicShareHelper].
 */
class MusicShareNowPlayingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_share_now_playing)

        val song = findViewById<TextView>(R.id.now_playing_song)
        val artist = findViewById<TextView>(R.id.now_playing_artist)
        val progress = findViewById<SeekBar>(R.id.now_playing_progress)
        val elapsed = findViewById<TextView>(R.id.now_playing_elapsed)
        val duration = findViewById<TextView>(R.id.now_playing_duration)
        val playPause = findViewById<ImageButton>(R.id.now_playing_play_pause)
        val repeat = findViewById<CheckBox>(R.id.now_playing_repeat)
        val shuffle = findViewById<CheckBox>(R.id.now_playing_shuffle)
        val volume = findViewById<SeekBar>(R.id.now_playing_volume)

        // On a status that is neither Playing nor Paused, the song comes from getCurrentMedia, and
        // if that is null the old texts and bar maximum stay.
        MusicShareHelper.getStatus().observe(this, Observer { status ->
            val media = when (status) {
                is AudioPlaybackStatus.Playing -> status.media
                is AudioPlaybackStatus.Paused -> status.media
                else -> MusicShareHelper.getCurrentMedia()
            }
            if (media != null) {
                song.text = media.songName
                artist.text = media.artistName
                duration.text = media.duration.trimDuration()
                // The bar is scaled in whole seconds, so a durationMs of 205000 gives a max of
                // 205, the same unit as the positions from getPosition.
                progress.max = media.durationMs / 1000
            }
            // Shows pause while playing and play in every other state, matching the command the
            // button sends on a tap.
            playPause.setImageResource(
                if (status is AudioPlaybackStatus.Playing) android.R.drawable.ic_media_pause
                else android.R.drawable.ic_media_play
            )
        })
        MusicShareHelper.getPosition().observe(this, Observer { seconds: Int? ->
            if (seconds == null) return@Observer // the timer posts null before the first position info
            progress.progress = seconds
            // The elapsed seconds become a time string and are shortened the same way as the total
            // duration.
            elapsed.text = ModelUtil.toTimeString(seconds.toLong()).trimDuration()
        })
        MusicShareHelper.getVolume().observe(this, Observer { volume.progress = it })
        MusicShareHelper.getRepeat().observe(this, Observer { repeat.isChecked = it == SwitchState.ON })
        MusicShareHelper.getShuffle().observe(this, Observer { shuffle.isChecked = it == SwitchState.ON })

        // The command is chosen from the status at tap time: Playing sends Pause, and any other
        // status sends Play, which the closure acts on only when Paused.
        playPause.setOnClickListener {
            MusicShareHelper.execute(
                if (MusicShareHelper.getStatus().value is AudioPlaybackStatus.Playing) AudioPlaybackCommand.Pause
                else AudioPlaybackCommand.Play
            )
        }
        findViewById<View>(R.id.now_playing_previous).setOnClickListener { MusicShareHelper.execute(AudioPlaybackCommand.Previous) }
        findViewById<View>(R.id.now_playing_next).setOnClickListener { MusicShareHelper.execute(AudioPlaybackCommand.Next) }
        // A CheckBox flips isChecked before its click listener runs, so the new state is sent, and
        // the getRepeat observer later sets the same value again.
        repeat.setOnClickListener { MusicShareHelper.execute(AudioPlaybackCommand.Repeat(switchState(repeat.isChecked))) }
        shuffle.setOnClickListener { MusicShareHelper.execute(AudioPlaybackCommand.Shuffle(switchState(shuffle.isChecked))) }
        progress.setOnSeekBarChangeListener(object : SeekBarReleaseListener() {
            // Goto carries the bar's progress, which is in seconds because the bar's max was set
            // from durationMs / 1000.
            override fun onStopTrackingTouch(seekBar: SeekBar) = MusicShareHelper.execute(AudioPlaybackCommand.Goto(seekBar.progress))
        })
        volume.setOnSeekBarChangeListener(object : SeekBarReleaseListener() {
            // The bar's progress is sent as the level unchanged.
            override fun onStopTrackingTouch(seekBar: SeekBar) = MusicShareHelper.execute(VolumeControlCommand.Set(seekBar.progress))
        })
    }

    private fun switchState(on: Boolean) = if (on) SwitchState.ON else SwitchState.OFF

    // The seek bars act when the finger is lifted
    private abstract class SeekBarReleaseListener : SeekBar.OnSeekBarChangeListener {
        /**
         * Dragging sends nothing, and only onStopTrackingTouch, which each subclass must supply,
         * acts.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
    }
}
