/*
 * Drives audio playback of local songs on a UPnP/DLNA renderer whose descriptor host matches the
 * connected TV's IP address, and publishes playback state through LiveData. Renderer callbacks
 * arrive through the two listener interfaces, while UI commands are launched as coroutines on
 * GlobalScope. Songs go through loadSong, then setAVTransportActionPerformed starts play, then
 * statusChanged tracks playing, paused and stopped. A one-second TimerTask runs as a watchdog;
 * most renderer callbacks cancel it. Repeat and shuffle are saved as a two-bit int in default
 * SharedPreferences and restored by startMusicShare, which also indexes the device's songs by
 * artist and album.
 */
package com.welderia.smartcenter.presentation

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welderia.http.MediaServerServiceImpl
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.domain.entities.AudioPlaybackCommand
import com.welderia.smartcenter.domain.entities.AudioPlaybackStatus
import com.welderia.smartcenter.domain.entities.PlayList
import com.welderia.smartcenter.domain.entities.Song
import com.welderia.smartcenter.domain.entities.SwitchState
import com.welderia.smartcenter.domain.entities.VolumeControlCommand
import com.welderia.smartcenter.presentation.dlna.AudioContentUtil
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import com.welderia.valvovo.VSDevice
import com.welderia.valvovo.VSRendererController
import com.welderia.valvovo.VSRendererControllerListener
import com.welderia.valvovo.VSRendererStatusListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.RemoteDeviceIdentity

/**
 * Process-wide singleton, so every field below is shared by the UI, coroutines, the Timer thread
 * and renderer callbacks without locking.
 */
object MusicShareHelper : VSRendererControllerListener, VSRendererStatusListener {
    var selectedDevice: VSDevice? = null
    internal var list: PlayList<Song>? = null
    /**
     * Starts true so that statusChanged ignores renderer events and the first loadSong skips
     * stop(); loadSong clears it before calling setMedia.
     */
    private var mediaLoading: Boolean = true
    /**
     * Set to 1 by a "playing" status and to 0 by any other non-null status, so a "stopped" that
     * arrives while it is 1 means playback ran into the end of the track.
     */
    var stopSequenceCounter = 0
    /**
     * The task currently scheduled on scheduler, or null; each cancel also nulls it so the next
     * setTimerTask starts from a clean slate.
     */
    private var watchdogTask: TimerTask? = null


    var queueSongList: MutableList<Song> = mutableListOf()


    /**
     * These stay uninitialised until startMusicShare runs, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allSongList: List<Song>
    lateinit var allSongs_artist: List<Pair<String, List<Song>>>
    lateinit var allSongs_album: List<Pair<String, List<Song>>>


    var rendererController: VSRendererController? = null
    /**
     * Allows one automatic play() retry after an "Internal" failure; actionFailed clears it and
     * playActionPerformed sets it again.
     */
    private var internalErrorIgnored: Boolean = true
    /**
     * Set before a stop the user asked for, so the next track-end stop does not advance to the
     * next song; statusChanged resets it.
     */
    var userRequestedStop: Boolean = false


    internal val _mediaForService: MutableLiveData<Song?> = MutableLiveData(null)
    internal val _status: MutableLiveData<AudioPlaybackStatus> = MutableLiveData(AudioPlaybackStatus.Stopped)
    internal val _position: MutableLiveData<Int> = MutableLiveData(0)
    private val volumeData: MutableLiveData<Int> = MutableLiveData(25)
    internal val _shuffle: MutableLiveData<SwitchState> = MutableLiveData(SwitchState.OFF)
    internal val _repeat: MutableLiveData<SwitchState> = MutableLiveData(SwitchState.OFF)


    fun getCurrentMedia(): Song? = list?.current
    fun getMediaForService(): LiveData<Song?> = _mediaForService
    fun getPosition(): LiveData<Int> = _position
    fun getRepeat(): LiveData<SwitchState> = _repeat
    fun getShuffle(): LiveData<SwitchState> = _shuffle
    fun getStatus(): LiveData<AudioPlaybackStatus> = _status
    fun getVolume(): LiveData<Int> = volumeData



    private const val SHARED_PREFERENCES_KEY: String = "KEY_LAST_REPEAT_SHUFFLE"

    // Stored value: repeat adds 2, shuffle adds 1
    private const val REPEAT_BIT: Int = 1 shl 1
    private const val SHUFFLE_BIT: Int = 1 shl 0
    /**
     * Example: repeat ON and shuffle OFF stores 2, and both ON stores 3, matching the cases in
     * startMusicShare.
     */
    internal fun saveRepeatShuffleState() {
        var state: Int = 0
        if (_repeat.value == SwitchState.ON) state = state or REPEAT_BIT
        if (_shuffle.value == SwitchState.ON) state = state or SHUFFLE_BIT
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(TheApp.applicationContext())
        preferences.edit().putInt(SHARED_PREFERENCES_KEY, state).apply()
    }

    // The new value was posted to Main just before, so it is saved there once it is set
    internal fun onPlaybackModeChanged() {
        GlobalScope.launch(Dispatchers.Main) { saveRepeatShuffleState() }
    }


    internal suspend fun loadSong(song: Song) {
        // Runs SongSetter(song) on the main thread and waits for it to finish before the renderer
        // is touched.
        withContext(Dispatchers.Main, SongSetter(song))
        rendererController?.rendererState
        // A track loaded earlier must be stopped before new media is set; the first load has
        // nothing to stop.
        if (! mediaLoading) {
            rendererController?.stop()
        }
        // Gives the stop a short 50 ms gap before the new AVTransport URI is sent.
        delay(50)
        mediaLoading = false
        rendererController?.setMedia(song.uri, song.duration, "audio",
            "", song.mediaId.toLong(), song.songName)
    }

    override fun actionFailed(invocation: ActionInvocation<*>?, response: UpnpResponse?, message: String?) {
        // Without a response there is no status message to inspect, so the failure is dropped.
        if (response == null) return

        val invocationString  = invocation.toString()
        val errorCode = response.statusMessage

        // Seek failures are only logged; they do not cancel the watchdog or retry.
        if (invocationString.contains("Seek")) {
            if (isDebugBuild()) Log.d("MUSIC PLAYER", "SEEK ERROR ")
            return
        }
        // The first internal error after a play action is retried once
        if (errorCode.startsWith("Internal") && internalErrorIgnored) {
            if (isDebugBuild()) Log.d("MUSIC PLAYER", "ACTION FAILED IGNORE ")
            internalErrorIgnored = false
            rendererController?.play()
            return
        } else {
            watchdogTask?.let {
                it.cancel()
                watchdogTask = null
            }
        }

        if (isDebugBuild()) { Log.d("MUSIC_STATE", "ACTION FAILED  ARG 0 : $invocation ARG 1 : $response ARG 2 : $message") }
    }

    override fun currentVolumeReceived(currentVolume: Int) {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "currentVolumeReceived($currentVolume)") }
    }

    /**
     * A single java.util.Timer thread that runs every watchdog task for the lifetime of the
     * object.
     */
    private val scheduler = Timer()

    override fun deviceAdded(vsDevice: VSDevice) {
        val device = vsDevice.device
        val descriptorURL = (device.identity as RemoteDeviceIdentity).descriptorURL
        val host = descriptorURL.host

        val model = VSSuperTVCommunicator.getInstance().tv
        val modelName = model?.ipAddress

        // The renderer is chosen only when its descriptor host equals the TV's IP, ignoring case;
        // a renderer controller is created on demand before it is configured.
        if (host != null && modelName != null && modelName.equals(host, ignoreCase = true)) {
            selectedDevice = vsDevice
            if (rendererController == null) refresh()
            rendererController?.configureSelectedRenderer(selectedDevice)
        } else {
            // A non-matching device replaces nothing, but if it was the selected one it is
            // cleared.
            if (selectedDevice == vsDevice) selectedDevice = null
        }
    }

    override fun deviceRemoved(vsDevice: VSDevice) {
        val device = vsDevice.device
        val descriptorURL = (device.identity as RemoteDeviceIdentity).descriptorURL
        val host = descriptorURL.host

        val model = VSSuperTVCommunicator.getInstance().tv
        val modelName = model?.ipAddress

        // Clears the selection whenever the removed device's host matches the TV, even if a
        // different VSDevice object was selected.
        if (host != null && modelName != null && modelName.equals(host, ignoreCase = true)) {
            selectedDevice = null
        }
    }



    fun execute(command: AudioPlaybackCommand) {
        GlobalScope.launch(block = MusicShareHelperExecuteClosure(command))
    }

    fun execute(command: VolumeControlCommand) {
        GlobalScope.launch (block = VolumeCommandHandler(command))
    }

    /**
     * Destroys the old controller without stopping it and builds a new one on the application
     * context with this object as both listeners.
     */
    fun refresh() {
        rendererController?.run {
            destroy()
        }
        rendererController = VSRendererController(TheApp.applicationContext())
        rendererController?.setEventListener(this)
        rendererController?.setStatusListener(this)
        rendererController?.start()
    }

    /**
     * Stops MediaServerServiceImpl and the controller; rendererController itself is not set to
     * null here.
     */
    fun release() {

        TheApp.applicationContext().stopService(Intent(TheApp.applicationContext(), MediaServerServiceImpl::class.java))
        rendererController?.run {
            stop()
            destroy()
        }
        selectedDevice = null
    }

    override fun seekActionPerformed() {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "seekActionPerformed") }
    }

    override fun setAVTransportActionPerformed() {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "setAVTransportActionPerformed") }

        watchdogTask?.let {
            it.cancel()
            watchdogTask = null
        }

        // Setting the transport URI is done, so playback is started at once.
        rendererController?.play()
    }

    fun setTimerTask() {

        if(isDebugBuild()){ Log.d("TIMER TASK","setted")}

        watchdogTask?.let {
            it.cancel()
            watchdogTask = null
        }

        // A cancelled TimerTask cannot be scheduled again, so a new instance is created each time;
        // it runs immediately and then every 1000 ms.
        watchdogTask = MusicShareHelperSetTimerTaskClosure()
        scheduler.schedule(watchdogTask, 0, 1000)
    }

    /**
     * Unlike refresh, stops the old controller before destroying it and uses the given context.
     */
    fun start(context: Context) {

        rendererController?.run {
            stop()
            destroy()
        }
        rendererController = VSRendererController(context)
        rendererController?.setEventListener(this)
        rendererController?.setStatusListener(this)
        rendererController?.start()
    }

    fun startMusicShare(context: Context) {
        // Values outside 0 to 3 match no case and leave both switches at their current values.
        when (PreferenceManager.getDefaultSharedPreferences(context).getInt(SHARED_PREFERENCES_KEY, 0)) {
            0 -> {
                _repeat.postValue(SwitchState.OFF)
                _shuffle.postValue(SwitchState.OFF)
            }
            1 -> {
                _repeat.postValue(SwitchState.OFF)
                _shuffle.postValue(SwitchState.ON)
            }
            2 -> {
                _repeat.postValue(SwitchState.ON)
                _shuffle.postValue(SwitchState.OFF)
            }
            3 -> {
                _repeat.postValue(SwitchState.ON)
                _shuffle.postValue(SwitchState.ON)
            }
        }
        allSongList = AudioContentUtil().getAllSongs(context.contentResolver)
        // groupBy keeps the first-seen order of artists and albums and the original song order
        // inside each group.
        allSongs_artist = allSongList.groupBy { it.artistName }.toList()
        allSongs_album = allSongList.groupBy { it.albumName }.toList()
    }

    fun updateVolume() {
        // Posts the controller's current volume; nothing is posted when there is no controller.
        rendererController?.run { volumeData.postValue(volume) }
    }

    override fun statusChanged(changedStatus: String?) {

        if(isDebugBuild()) { Log.d("MUSIC_STATE", "statusChaned($changedStatus)")
        }

        // Events that arrive before the first loadSong are ignored entirely.
        if (mediaLoading) return

        watchdogTask?.let {
            it.cancel()
            watchdogTask = null
        }

        if (changedStatus == "playing") {
            list?.current?.let { _status.postValue(AudioPlaybackStatus.Playing(it)) }
            stopSequenceCounter = 1
            setTimerTask()
        } else if (changedStatus == "paused") { stopSequenceCounter = 0;  list?.current?.let { _status.postValue(AudioPlaybackStatus.Paused(it, 0)) } }

        else if (changedStatus == "stopped") {
            // A stop right after playback means the track ended
            when (stopSequenceCounter) {
                1 -> {
                    _status.postValue(AudioPlaybackStatus.Stopped)
                    if (! userRequestedStop) execute(AudioPlaybackCommand.Next)
                    userRequestedStop = false
                }
                else -> {}
            }
            stopSequenceCounter = 0
        } else if (changedStatus != null) {
            stopSequenceCounter = 0
        }
    }

    override fun stopActionPerformed() {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "stopActionPerformed") }
    }

    override fun transitioningState() {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "transitioningState") }

        // Buffering is expected during transitions, so the watchdog is stopped until the next
        // "playing" status.
        watchdogTask?.let {
            println("Buffering, TimerTask cancel edildi!")
            it.cancel()
            watchdogTask = null
        }
    }

    override fun volumeChanged() {
        if(isDebugBuild()){Log.d("MUSIC_STATE","volumeChanged")}
    }

    override fun getPositionInfoActionPerformed() {

    }

    override fun pauseActionPerformed() {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "pauseActionPerformed") }
        watchdogTask?.let {
            it.cancel()
            watchdogTask = null
        }

    }

    override fun playActionPerformed() {
        // Re-arms the single retry for the next "Internal" failure.
        internalErrorIgnored = true
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "playActionPerformed") }
    }

    override fun playbackFailed() {
        // A failed track is skipped by issuing the same Next command a track end uses.
        execute(AudioPlaybackCommand.Next)
    }

    override fun muteActionPerformed() {
        if (isDebugBuild()) { Log.d("MUSIC_STATE", "muteActionPerformed") }

    }
}
