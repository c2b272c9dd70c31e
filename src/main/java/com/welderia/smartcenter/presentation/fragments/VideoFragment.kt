/*
 * Lets the user send a locally stored video to a selected DLNA renderer (the TV) and control its
 * playback from the phone. onViewCreated takes the content URI from the hosting MirrorActivity and
 * resolves it to a file path. It builds callBackUri from the Wi-Fi address and a free port, then
 * calls serveFolder, which starts MediaServerServiceImpl with the folder's video paths and fills
 * the gallery on an IO coroutine. The to-TV button opens a sending dialog with a 60 s timeout,
 * configures the shared renderer controller and hands it the chosen VSMediaItem. Renderer
 * callbacks then drive the flow: setAVTransportActionPerformed starts play, and a "playing" status
 * starts a one-second position timer that updates the progress bar and remaining-time label. The
 * playback flags and elapsedSeconds are written from callbacks, the Timer thread and the UI
 * thread, and onResume/onPause pass listener ownership between this fragment and MusicShareHelper.
 */
package com.welderia.smartcenter.presentation.fragments

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import com.welderia.entity.VSMediaItem
import com.welderia.http.AndroidLocalInetAddressResolver
import com.welderia.http.MediaServerServiceImpl
import com.welderia.http.Util
import com.welderia.smartcenter.MediaType
import com.welderia.smartcenter.R
import com.welderia.smartcenter.State
import com.welderia.smartcenter.databinding.LayoutFragmentVideoBinding
import com.welderia.smartcenter.presentation.MirrorActivity
import com.welderia.smartcenter.presentation.MusicShareHelper
import com.welderia.smartcenter.presentation.dlna.PicAdapter
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.utilities.isTVActive
import com.welderia.smartcenter.utilities.app.is10OrAbove
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.extensions.hide
import com.welderia.smartcenter.utilities.extensions.remove
import com.welderia.smartcenter.utilities.extensions.show
import com.welderia.smartcenter.utilities.extensions.showDialog
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.valvovo.VSDevice
import com.welderia.valvovo.VSRendererController
import com.welderia.valvovo.VSRendererControllerListener
import com.welderia.valvovo.VSRendererStatusListener

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.fourthline.cling.model.ModelUtil
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.support.model.TransportState

/**
 * Implements both renderer listener interfaces so it can register itself on
 * MusicShareHelper.rendererController; the IOnBackPressed hook at the end does nothing.
 */
class VideoFragment : BaseFragment(), VSRendererControllerListener, VSRendererStatusListener,
    IOnBackPressed {

    /**
     * The one-second polling task created by setTimerTask; it is canceled on pause, on
     * transitioning, on a "stopped" status and in onDestroyView, and replaced each time "playing"
     * is reported.
     */
    private var positionTimerTask: TimerTask? = null
    /**
     * Last elapsed position in seconds reported by the renderer, written by the timer thread,
     * getPositionInfoActionPerformed and transitioningState; a value of 0 counts as a tick without
     * response.
     */
    private var elapsedSeconds: Int = 0
    /**
     * Track length in whole seconds, from the item's millisecond duration divided by 1000, e.g.
     * "125000" gives 125; while it is 0 the remaining-time label is never updated.
     */
    private var trackDurationTime: Int = 0
    /**
     * Becomes true once configureRenderer has configured the selected device, so later sends skip
     * configuration; onDestroyView resets it.
     */
    private var configuredRenderer: Boolean = false
    /**
     * While true, each timer tick returns early until seekCount reaches maxSeekCount.
     */
    private var seekFailed: Boolean = false
    /**
     * Ticks skipped so far for a pending seek; it is reset to 0 on the first tick that proceeds.
     */
    private var seekCount: Int = 0

    /**
     * Dismissed and cleared in onPause.
     */
    var mPopupWindow: PopupWindow? = null
    /**
     * 1 while the fragment is resumed, 0 after onPause.
     */
    var checkPopupWindow = 0
    /**
     * Shared by the gallery-load dialog and the sending dialog; creating either one overwrites the
     * reference, so dismissProgress closes whichever dialog was created last.
     */
    var progressDialog: ProgressDialog? = null

    private lateinit var binding: LayoutFragmentVideoBinding
    /**
     * Compared case-insensitively with "video" or "image"; a null value compares unequal to both,
     * so every video-only branch is skipped, and onViewCreated shows the unsupported-format toast.
     */
    var galleryMimeType: String? = null
    private var picAdapter: PicAdapter? = null
    private var connectivityManager: ConnectivityManager? = null
    private var networkInfo: NetworkInfo? = null
    private var alertDialogBuilder: AlertDialog.Builder? = null
    /**
     * Thumbnail most recently built by loadThumbnail, which returns this field.
     */
    private var bitmap: Bitmap? = null
    /**
     * Absolute file path read from the selected content URI in onViewCreated; sendMediaToTv checks
     * its extension again before sending.
     */
    private var selectedMediaItemPath: String? = null
    /**
     * Port taken from Util.getFreePortNumber and embedded in callBackUri.
     */
    private var serverPort: Int = 0
    private var localInetAddressResolver: AndroidLocalInetAddressResolver? = null
    private var callBackUri: String? = null
    private var progressBarInGallery: ProgressBar? = null

    /**
     * Item handed to the renderer by sendMediaToTv; it is set by a gallery tap or, after loading,
     * to the folder item whose title matches selectedMediaItemName.
     */
    private var galleryVSMediaItem: VSMediaItem? = null
    private var clickedGalleryItemPosition: Int = 0
    /**
     * File-name part of selectedMediaItemPath, used to preselect the matching gallery entry.
     */
    private var selectedMediaItemName: String? = null
    private var beginningAnimationFinished = false
    /**
     * False from the start of serveFolder until the gallery has been rebuilt; the to-TV button
     * shows an error instead of sending while it is false.
     */
    private var prepareGalleryImages = false

    /**
     * Allows exactly one "Internal..." action failure to be answered by retrying play;
     * playActionPerformed re-arms it and onDestroyView clears it.
     */
    private var ignoreInternalFailure = true
    /**
     * The three flags are set together in statusChanged; the play button sends a command only when
     * paused or finished, and the pause button only while playing.
     */
    private var videoPaused = false
    private var videoFinished = false
    private var videoPlay = false

    //timer ticks in a row without elapsed time; the position timer stops at maxAttemptCount
    private var noResponseCount = 0
    /**
     * With the one-second period, ten consecutive ticks that read elapsedSeconds as 0 cancel the
     * position timer.
     */
    private val maxAttemptCount = 10

    //timeout of the sending dialog in ms
    private val mess = 60000
    /**
     * Countdown for the sending dialog; dismissProgress cancels it, so a send that reaches
     * "playing" never reports TIMEOUT.
     */
    private var timer: CountDownTimer? = null

    private var videoToTVAnimation: Animation? = null

    /**
     * A single java.util.Timer thread runs every position task, so TimerTask bodies execute off
     * the main thread.
     */
    private val scheduledExecutorService = Timer()

    //if video does not have POSITIONINFO, increment field below through TimerTask and set progress
    private var elapsedWithoutPositionInfo: Int = 1

    //file extension to media kind
    private val supportedFormats = HashMap<String, String>()

    //timer ticks skipped while a seek is pending
    private val maxSeekCount = 3

    val TAG: String = "VideoFragment"

    /**
     * Rebuilt by serveFolder and passed by reference to each PicAdapter.
     */
    private var galleryMediaItems = ArrayList<VSMediaItem>()

    /**
     * Attached to the volume seek bar in onViewCreated.
     */
    private val volumeSeekListener = VideoFragmentVolumeSeekListenerClosure()

    /**
     * Swaps the play/pause icons at once, but sends a command only when the state flags allow it;
     * for example, tapping play while videoPlay is true and neither paused nor finished just swaps
     * the icons.
     */
    var playerButtonClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(clickedIdBtn: View) {
            if (this@VideoFragment.isDebugBuild()) {
                Log.d("VIDEO", "videoFinished : " + videoFinished + " videoPaused  : " + videoPaused)
            }
            if (clickedIdBtn.id == R.id.imageVideoPlayButton) {
                binding.imageVideoPauseButton.show()
                binding.imageVideoPlayButton.remove()

                if (videoPaused || videoFinished) {
                    // The command is passed to its own sendToTV call.
                    val command: BaseCommand = VideoFragmentPlayerButtonClickListenerValueClosure1x1("BUTTON_PLAY")
                    command.sendToTV(command)
                }
            } else if (clickedIdBtn.id == R.id.imageVideoPauseButton) {
                binding.imageVideoPlayButton.show()
                binding.imageVideoPauseButton.remove()
                if (videoPlay) {
                    val command: BaseCommand = VideoFragmentPlayerButtonClickListenerValueClosure1x2("BUTTON_PAUSE")
                    command.sendToTV(command)
                }
            }
        }
    }

    /**
     * Launches on Dispatchers.Main so renderer callbacks and timer threads can call it; false
     * shows the to-TV button and play icon, zeroes the progress bar and hides the remaining-time
     * label, and true does the reverse.
     */
    private fun updatePlaybackControls(playbackInProgress: Boolean) {

        CoroutineScope(Dispatchers.Main).launch {
            if (false == playbackInProgress) {
                binding.loadVideoToPhone.remove()
                binding.loadVideoToTv.show()
            } else {
                binding.loadVideoToPhone.show()
                binding.loadVideoToTv.remove()
            }

            if (false == playbackInProgress) {
                binding.imageVideoPlayButton.show()
                binding.imageVideoPauseButton.remove()
            } else {
                binding.imageVideoPlayButton.remove()
                binding.imageVideoPauseButton.show()
            }

            if (false == playbackInProgress) {
                binding.videoItemProgress.progress = 0
                binding.videoItemDurationEnd.hide()
            } else {
                binding.videoItemDurationEnd.show()
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity; otherwise it closes the current dialog on
     * the UI thread and cancels the sending countdown, so a dismissed send cannot later show
     * TIMEOUT.
     */
    private fun dismissProgress() {
        if (lifecycleActivity != null) {
            lifecycleActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    progressDialog?.dismiss()
                    if (timer != null) {
                        timer?.cancel()
                        timer = null
                    }
                }
            })
        }
    }

    /**
     * Runs on the IO coroutine started by serveFolder and appends one VSMediaItem per kept file to
     * galleryMediaItems, filling title, MIME type, local path, callback URI and, for videos, the
     * MediaStore duration.
     */
    private fun loadMediaItems(selectedFolderFiles: List<File>) {
        if (isDebugBuild()) {
            Log.d("ANIMATION", "LOAD START")
        }
        var i = 0
        // The index from withIndex is discarded; i counts only kept files, so ids stay consecutive
        // from 0 even when files are skipped.
        for ((_, filePath) in selectedFolderFiles.withIndex()) {
            val mediaType: MediaType? = getMediaType(filePath.path)
            // Skips files without a supported video extension, and also video files when the
            // gallery type is "image".
            if ((MediaType.VIDEO == mediaType && galleryMimeType.equals("image", ignoreCase = true))
                || mediaType == null) {
                continue
            }
            // Text after the last "/", e.g. "/a/b/clip.mp4" gives "clip.mp4".
            val name: String =
                filePath.path.substring(filePath.path.lastIndexOf("/") + 1, filePath.path.length)
            val vsMediaItem = VSMediaItem()

            vsMediaItem.title = name
            setMediaTypeInfo(vsMediaItem, name)
            vsMediaItem.localPath = filePath.path
            vsMediaItem.id = i

            var encodedURI: String? = null
            try {
                // URLEncoder encodes a space as "+", so "my clip.mp4" becomes "my+clip.mp4".
                encodedURI = URLEncoder.encode(name, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            vsMediaItem.uri = callBackUri + encodedURI
            var cursor: Cursor? = null
            if (isDebugBuild()) {
                Log.d("CURSOR", "media duration : " + vsMediaItem.duration)
            }

            if (mediaType == MediaType.VIDEO) {
                val videoDuration = arrayOf(MediaStore.Video.Media.DURATION)

                // On Android 10 and above the external volume URI comes from
                // getContentUri(VOLUME_EXTERNAL); older versions use EXTERNAL_CONTENT_URI.
                var videoContentUri =
                    if (is10OrAbove()) MediaStore.Video.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL
                    ) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                // The selection matches the DATA column exactly against this file's path.
                cursor = lifecycleActivity?.contentResolver?.query(
                    videoContentUri,
                    videoDuration,
                    MediaStore.Video.Media.DATA + "=?",
                    arrayOf(filePath.path),
                    null
                )

                if (cursor != null) {
                    cursor.moveToFirst()
                    // No matching MediaStore row gives the duration "0".
                    if (cursor.count == 0) {
                        vsMediaItem.duration = "0"
                    } else {
                        vsMediaItem.duration = cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                videoDuration[0]
                            ) / 1000
                        )
                    }
                    cursor.close()
                }
            }

            this.galleryMediaItems.add(vsMediaItem)
            i++
        }
    }

    /**
     * Lists only the directory's direct children and keeps a file only when galleryMimeType is
     * "video" and its extension maps to video; listFiles returns null for a non-directory or
     * unreadable path, which yields an empty list.
     */
    private fun listMediaFiles(galleryDirectory: File): List<File> {
        val tempItem = ArrayList<File>()
        val filesArray = galleryDirectory.listFiles()

        if (filesArray != null) {
            for (filePath in filesArray) {
                if (isDebugBuild()) {
                    Log.d("FILE PATH", "filePath : " + filePath.absolutePath)
                }

                if (galleryMimeType.equals("video", ignoreCase = true)) {
                    val mediaType: MediaType? = getMediaType(filePath.absolutePath)
                    if (mediaType == MediaType.VIDEO) {
                        tempItem.add(filePath)
                    }
                }
            }
        }
        return tempItem
    }

    /**
     * Takes the text after the last ".", lowercases it and looks it up in supportedFormats, so the
     * only possible results are VIDEO or null; "Movie.MKV" gives VIDEO, "photo.jpg" gives null,
     * and a name without "." is looked up whole.
     */
    private fun getMediaType(f: String?): MediaType? {

        val ext: String?
        if (null != f) {
            ext = f.substring(f.lastIndexOf(".") + 1, f.length).lowercase()
        } else {
            ext = null
        }

        var mediaType: MediaType? = null
        if (isDebugBuild()) {
            Log.d("FILEFORMAT", "IMAGEVIDEO  : " + supportedFormats.containsKey(ext) + " extension : " + ext)
        }
        if (supportedFormats.containsKey(ext) && supportedFormats.get(ext).equals(
                "video", ignoreCase = true
            )
        ) {
            return MediaType.VIDEO
        }

        return mediaType
    }

    /**
     * Returns null at once for a path without a supported video extension; otherwise it builds a
     * full-screen-kind video thumbnail and falls back to the video_thumbnail drawable when
     * ThumbnailUtils returns null.
     */
    private fun loadThumbnail(path: String) : Bitmap?
    {
        val mediaType: MediaType? = getMediaType(path) ?: return null

        when (getMediaType(path)) {
            MediaType.VIDEO -> {
                bitmap = ThumbnailUtils.createVideoThumbnail(
                    path,
                    MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
                )

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(
                        lifecycleActivity?.resources, R.drawable.video_thumbnail
                    )
                }
            }

            else -> {
            }
        }
        return bitmap
    }

    /**
     * Replaces the gallery list, starts the media server with the folder's video paths in the
     * "serveList" extra, then builds the items on an IO coroutine and installs them into a new
     * adapter on the UI thread, preselecting the opened file.
     */
    private fun serveFolder(selectedFolder: String) {
        galleryMediaItems = ArrayList()
        System.gc()

        val selectedFolderFiles: List<File> = listMediaFiles(File(selectedFolder))
        // Paths are passed in the same order listMediaFiles returned them.
        val selectedFolderFileNames: Array<String?> = arrayOfNulls<String>(selectedFolderFiles.size)
        var i = 0
        for (mediaFile in selectedFolderFiles) {
            selectedFolderFileNames[i] = mediaFile.path
            i++
        }

        val mediaServerServiceIntent = Intent(lifecycleActivity, MediaServerServiceImpl::class.java)
        mediaServerServiceIntent.putExtra("serveList", selectedFolderFileNames)

        this.lifecycleActivity?.startService(mediaServerServiceIntent)

        // Blocks the to-TV button until the new list is built.
        prepareGalleryImages = false

        CoroutineScope(Dispatchers.IO).launch {
            //loads the gallery items in the background while a progress dialog is shown
            lifecycleActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    progressBarInGallery?.visibility = View.VISIBLE

                    progressDialog = ProgressDialog(lifecycleActivity)
                    progressDialog?.setCanceledOnTouchOutside(false)
                    progressDialog?.setMessage(
                        lifecycleActivity?.resources?.getString(
                            R.string.please_wait_continuous_process
                        )
                    )

                    progressDialog?.show()
                }
            })

            // Runs on the IO thread while the posted progress dialog is shown.
            this@VideoFragment.loadMediaItems(selectedFolderFiles)

            lifecycleActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    if (this@launch.isDebugBuild()) {
                        Log.d("ANIMATION", "LOAD END")
                    }
                    this@VideoFragment.progressBarInGallery?.visibility = View.INVISIBLE
                    // The adapter receives the freshly built list.
                    picAdapter = PicAdapter(
                        lifecycleActivity,
                        R.styleable.PicGallery, 0, galleryMediaItems
                    )
                    binding.gallery.adapter = picAdapter
                    binding.gallery.visibility = View.VISIBLE
                    this@VideoFragment.picAdapter?.notifyDataSetChanged()

                    // Preselects the first title equal to selectedMediaItemName, ignoring case,
                    // e.g. titles [a.mp4, b.mp4] and the name "B.MP4" give position 1; with no
                    // match the last pass leaves 0.
                    for (i in 0 until galleryMediaItems.size) {
                        val galleryMediaItem = galleryMediaItems[i]
                        if (galleryMediaItem.title.equals(
                                selectedMediaItemName,
                                ignoreCase = true
                            )
                        ) {
                            clickedGalleryItemPosition = i
                            break
                        } else {
                            clickedGalleryItemPosition = 0
                        }
                    }

                    binding.gallery.setSelection(clickedGalleryItemPosition)

                    // An empty list leaves galleryVSMediaItem unchanged.
                    if (galleryMediaItems.size > 0) {
                        galleryVSMediaItem = galleryMediaItems[clickedGalleryItemPosition]
                    }

                    beginningAnimationFinished = true
                    prepareGalleryImages = true
                    progressDialog?.dismiss()
                }
            })
        }
    }

    /**
     * Only configures when a device is selected, it has not been configured yet and the controller
     * exists; on success it registers this fragment as both listeners, and later calls return true
     * without reconfiguring until onDestroyView resets the flag.
     */
    private fun configureRenderer(): Boolean {
        if (MusicShareHelper.selectedDevice != null && !configuredRenderer) {
            val controller: VSRendererController? = MusicShareHelper.rendererController
            if (controller != null) {
                controller.configureSelectedRenderer(MusicShareHelper.selectedDevice)
                MusicShareHelper.rendererController?.setEventListener(this)
                MusicShareHelper.rendererController?.setStatusListener(this)
                configuredRenderer = true
            }
        }
        return configuredRenderer
    }

    /**
     * When configuration fails, or no device is selected, it shows the DLNA error, closes dialogs,
     * resets the controls and calls refresh; otherwise it stops a track that is playing or paused
     * and sends the current item.
     */
    private fun playOnTv() {
        if (!this.configureRenderer()) {
            childFragmentManager.showDialog(State.DLNA_VIDEO_ERROR)
            dismissProgress()

            updatePlaybackControls(false)

            refresh()

            return
        }

        // Cleared so a later play tap is not treated as resuming a finished track.
        videoFinished = false

        if (MusicShareHelper.selectedDevice != null) {
            if (isDebugBuild()) {
                Log.d(
                    "GALLERY_ACTIVITY", "selectedDevice is not null"
                )
            }

            val rendererState =
                MusicShareHelper.rendererController!!.getRendererState()
            // Stops any current track first so the new media replaces it.
            if ((TransportState.PLAYING == rendererState) || (TransportState.PAUSED_PLAYBACK == rendererState)) {
                if (isDebugBuild()) {
                    Log.d(
                        "sendMediaItemToTV",
                        "stopped before sendMediaItemToTV"
                    )
                }
                MusicShareHelper.rendererController!!.stop()
            }

            sendMediaToTv()
        } else {
            childFragmentManager.showDialog(State.DLNA_VIDEO_ERROR)
            dismissProgress()
            refresh()

            updatePlaybackControls(false)
        }
    }

    /**
     * Only video names are changed: mimeType becomes "video/" plus the extension as written, e.g.
     * "Clip.MP4" gives "video/MP4", and the media type becomes "video".
     */
    private fun setMediaTypeInfo(item: VSMediaItem, filePath: String) {
        val ext: String = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length)

        when (getMediaType(filePath)) {
            MediaType.VIDEO -> {
                item.mimeType = "video/$ext"
                item.setMediatype("video")
            }

            else -> {
            }
        }
    }

    /**
     * Both branches post to the UI thread; INVISIBLE keeps the preview's layout space.
     */
    private fun setPreviewVisible(visible: Boolean) {
        if (visible) {
            lifecycleActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    binding.preview.visibility = View.VISIBLE
                }
            })
        } else {
            lifecycleActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    binding.preview.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * Resets the fallback counter and, on the UI thread, shows a format error if the opened path
     * is unsupported before handing galleryVSMediaItem to the controller; play follows when the
     * listener's setAVTransportActionPerformed is called.
     */
    private fun sendMediaToTv() {
        // The timer increments this counter before using it, so the first tick shows 1 second.
        elapsedWithoutPositionInfo = 0
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (getMediaType(selectedMediaItemPath) == null) {
                    childFragmentManager.showDialog(State.DLNA_FORMAT_ERROR)
                    updatePlaybackControls(false)
                }

                if (null != galleryVSMediaItem?.duration) {
                    galleryVSMediaItem?.duration = galleryVSMediaItem?.duration
                }

                MusicShareHelper.rendererController?.setMedia(galleryVSMediaItem)
            }
        })
    }

    /**
     * Opens the "sending" dialog and starts a 60-second countdown that reports TIMEOUT unless
     * dismissProgress cancels it first.
     */
    private fun showSendingDialog() {
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                progressDialog = ProgressDialog(lifecycleActivity)
                progressDialog?.setCanceledOnTouchOutside(false)

                // Already on the UI thread, so runOnUiThread runs dismissProgress at once; it
                // cancels any earlier countdown so only one TIMEOUT can fire, and dismissing the
                // new dialog before show has no visible effect.
                this@VideoFragment.dismissProgress()
                progressDialog?.setMessage(lifecycleActivity?.resources?.getString(R.string.sending))
                progressDialog?.show()

                // mess is 60000 ms, ticking every 1000 ms with no per-tick work; after 60 s it
                // closes the dialog, shows TIMEOUT and resets the controls.
                timer = object : CountDownTimer(mess.toLong(), 1000) {
                    override fun onTick(pMillisUntilFinished: Long) {}

                    override fun onFinish() {
                        dismissProgress()
                        childFragmentManager.showDialog(State.TIMEOUT)
                        updatePlaybackControls(false)
                    }
                }
                timer?.start()
            }
        })
    }

    /**
     * ACTION FAILED CALLBACK
     */
    override fun actionFailed(
        actionInvocation: ActionInvocation<*>?,
        operation: UpnpResponse?,
        defaultMsg: String
    ) {
        // A failure without a UPnP response is ignored.
        if (operation == null) {
            return
        }

        // A seek failure is recognized by "Seek" in the invocation's string form; it only shows a
        // toast and returns.
        if (actionInvocation != null && actionInvocation.toString().contains("Seek")) {
            if (isDebugBuild()) {
                Log.d("SEEK", "Cannot seek")
            }

            lifecycleActivity?.runOnUiThread(object : Runnable {
                override fun run() {
                    seekFailed = false
                    Toast.makeText(
                        lifecycleActivity,
                        this@VideoFragment.getString(R.string.not_start_dlna_title),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

            return
        }

        // The first failure whose status message starts with "Internal" is answered by calling
        // play again; a second one falls through to the error path until playActionPerformed
        // re-arms the flag.
        val statusMessage: String = operation.getStatusMessage()
        if (statusMessage.startsWith("Internal") && ignoreInternalFailure) {
            if (isDebugBuild()) {
                Log.d("IMAGE VIDEO", "ACTION FAILED IGNORE ")
            }
            ignoreInternalFailure = false
            MusicShareHelper.rendererController!!.play()
            return
        }

        // For any other failure: a video is stopped on the TV and the DLNA error shown, then
        // dialogs close and the controls reset.
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (galleryMimeType.equals("video", ignoreCase = true)) {
                    stopCurrentVideo()

                    childFragmentManager.showDialog(State.DLNA_VIDEO_ERROR)
                }

                dismissProgress()
                updatePlaybackControls(false)

            }
        })

    }

    /**
     * Checks Wifi State
     */
    fun checkReachability(): Boolean {
        // Returns false only when Wi-Fi NetworkInfo exists and is not connected, after showing a
        // dialog whose positive button does nothing and whose negative button opens Wi-Fi
        // settings; a null NetworkInfo counts as reachable.
        connectivityManager =
            lifecycleActivity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        if (networkInfo != null && !networkInfo!!.isConnected) {
            alertDialogBuilder = AlertDialog.Builder(lifecycleActivity)
            alertDialogBuilder!!.setTitle("Connection Problem").setMessage(
                "There is no connection to any local network."
            ).setPositiveButton("Continue Anyway", DialogInterface.OnClickListener { _, _ -> })
                .setNegativeButton(
                    "Open Wifi Settings",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Starts settings only while the host activity is attached and not
                            // finishing.
                            if (lifecycleActivity != null && !lifecycleActivity!!.isFinishing) {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            }
                        }
                    }
                ).show()

            return false
        } else {
            return true
        }
    }

    /**
     * The first volume report enables the seek bar, then each report sets its position.
     */
    override fun currentVolumeReceived(pVolume: Int) {
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (false == binding.videoVolumeSeekBar.isEnabled) {
                    binding.videoVolumeSeekBar.isEnabled = true
                }
                binding.videoVolumeSeekBar.progress = pVolume
            }
        })
    }

    /**
     * Sends "BUTTON_EXIT" to the TV; it is used when returning to the phone without active
     * playback and on a "stopped" status.
     */
    fun exitDLNA() {
        val command: BaseCommand = VideoFragmentExitDLNAValueClosure("BUTTON_EXIT")
        command.sendToTV(command)
    }

    /**
     * Copies the renderer's elapsed seconds for video; the timer reads the same field.
     */
    override fun getPositionInfoActionPerformed() {
        if (galleryMimeType.equals("video", ignoreCase = true)) {
            elapsedSeconds =
                MusicShareHelper.rendererController!!.mediaInfo.trackPosition
                    .trackElapsedSeconds
                    .toInt()
        }
    }

    /**
     * Forces sensor landscape on every configuration change.
     */
    override fun onConfigurationChanged(pNewConfig: Configuration) {
        super.onConfigurationChanged(pNewConfig)

        lifecycleActivity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
    }

    /**
     * Keys are lowercase because getMediaType lowercases extensions; a key mapped to "video" is
     * accepted by listing, MIME building, thumbnails and sending.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportedFormats.put("mp4", "video")
        supportedFormats.put("mkv", "video")
        supportedFormats.put("ts", "video")
        supportedFormats.put("avi", "video")
        supportedFormats.put("mpeg", "video")
        supportedFormats.put("mov", "video")
        supportedFormats.put("m4v", "video")
        supportedFormats.put("3gp", "video")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // binding is lateinit, so anything touching it before this assignment throws.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.layout_fragment_video, container, false
        )
        return binding.root
    }

    /**
     * Hands both listeners back to MusicShareHelper, resets configuration so the next view
     * reconfigures the renderer, stops the position timer and stops the media server service.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MusicShareHelper.rendererController!!.setEventListener(MusicShareHelper)
        MusicShareHelper.rendererController!!.setStatusListener(MusicShareHelper)
        configuredRenderer = false
        ignoreInternalFailure = false
        dismissProgress()

        positionTimerTask?.apply {
            cancel()
            positionTimerTask = null
        }

        lifecycleActivity?.stopService(
            Intent(
                lifecycleActivity, MediaServerServiceImpl::class.java
            )
        )
    }


    /**
     * While the fragment is not visible, renderer events go to MusicShareHelper; onResume takes
     * them back.
     */
    override fun onPause() {
        super.onPause()

        checkPopupWindow = 0

        if (null != mPopupWindow) {
            mPopupWindow!!.dismiss()
        }

        mPopupWindow = null

        progressDialog?.dismiss()

        progressDialog = null

        MusicShareHelper.rendererController?.setEventListener(MusicShareHelper)
        MusicShareHelper.rendererController?.setStatusListener(MusicShareHelper)
    }

    /**
     * Re-registers this fragment for renderer events after onPause handed them away.
     */
    override fun onResume() {
        super.onResume()
        checkPopupWindow = 1
        MusicShareHelper.rendererController?.setEventListener(this)
        MusicShareHelper.rendererController?.setStatusListener(this)
    }

    /**
     * All setup depends on MirrorActivity.getData returning a non-null intent; the cast throws
     * ClassCastException if the host is another activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleActivity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LOW_PROFILE


        val intent = (lifecycleActivity as MirrorActivity).getData()

        if (intent != null) {

            lifecycleActivity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE

            AnimationUtils.loadAnimation(lifecycleActivity, R.anim.slideimageup)
            videoToTVAnimation =
                AnimationUtils.loadAnimation(lifecycleActivity, R.anim.slideimagedown)

            videoToTVAnimation.apply {
                this?.setAnimationListener(VideoFragmentOnViewCreatedClosure())
            }

            binding.videoVolumeSeekBar.setOnSeekBarChangeListener(volumeSeekListener)
            binding.imageVideoPlayButton.setOnClickListener(playerButtonClickListener)
            binding.imageVideoPauseButton.setOnClickListener(playerButtonClickListener)


            lifecycleActivity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE
            // The chosen port becomes part of every served item's URI.
            serverPort = Util.getFreePortNumber()
            localInetAddressResolver = AndroidLocalInetAddressResolver(
                lifecycleActivity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
            )

            callBackUri = "http://" + localInetAddressResolver?.getLocalInetAddress()
                .toString().split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .toCollection(ArrayList())[1] + ":" + serverPort + "/"

            // The adapter is only attached when reachable; serveFolder later replaces it either
            // way.
            if (checkReachability()) {
                picAdapter = PicAdapter(
                    lifecycleActivity,
                    R.styleable.PicGallery, 0, galleryMediaItems
                )

                binding.gallery.adapter = picAdapter
            }

            // The progress bar is display-only; positions come from the timer.
            binding.videoItemProgress.isEnabled = false

            binding.imageBack.setOnClickListener {
                lifecycleActivity?.onBackPressed()
            }

            binding.loadVideoToTv.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    // Requires an active TV and a finished gallery load before sending.
                    if (isTVActive()) {
                        if (!prepareGalleryImages) {
                            childFragmentManager.showDialog(State.DLNA_VIDEO_ERROR)
                            return
                        }

                        //show progress dialog
                        showSendingDialog()

                        // The dialog and countdown start before playOnTv so its failure paths can
                        // dismiss them.
                        setAnimationImageToTV()
                        updatePlaybackControls(true)
                        playOnTv()
                    }
                    else {
                        childFragmentManager.showDialog(State.NO_CONNECTION)
                        updatePlaybackControls(false)
                    }
                }
            })

            binding.loadVideoToPhone.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    // While playing, it sends a stop; otherwise it sends an exit.
                    if (videoPlay) {
                        stopCurrentVideo()
                    } else {
                        exitDLNA()
                    }

                    setAnimationImageToPhone()
                    updatePlaybackControls(false)
                }
            })

            // A tap selects the item, shows its thumbnail and name, and switches back to the to-TV
            // button; localPath must be non-null.
            binding.gallery.setOnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                setPreviewVisible(true)
                dismissProgress()
                if (galleryMediaItems.size > 0) {
                    galleryVSMediaItem = galleryMediaItems[i]
                }
                clickedGalleryItemPosition = i

                binding.preview.setImageBitmap(loadThumbnail(galleryVSMediaItem?.localPath!!))
                binding.imageName.text = galleryVSMediaItem?.title
                binding.loadVideoToTv.visibility = View.VISIBLE
                binding.loadVideoToPhone.visibility = View.GONE
            }

            val selectedContentUri = intent.data
            val projection = arrayOf(
                MediaStore.Images.Media.DATA, MediaStore.Video.Media.DATA
            )

            var cursor: Cursor? = null
            if (isDebugBuild()) {
                Log.d("CURSOR", "selectedContentUri : " + selectedContentUri!!)
            }

            // Without a content URI the cursor stays null and the unsupported-format toast is
            // shown.
            cursor = if (selectedContentUri != null) this.lifecycleActivity?.contentResolver?.query(
                selectedContentUri, projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC"
            ) else null

            // The column is chosen by gallery type: image path for "image", video path for
            // "video", otherwise column 0.
            if (cursor != null && galleryMimeType != null) {
                cursor.moveToFirst()
                selectedMediaItemPath = cursor.getString(
                    when {
                        galleryMimeType!!.equals("image", ignoreCase = true) ->
                            cursor.getColumnIndexOrThrow(projection[0])

                        galleryMimeType!!.equals("video", ignoreCase = true) ->
                            cursor.getColumnIndexOrThrow(projection[1])

                        else -> 0
                    }
                )

                // Unsupported extensions show the format error and return before anything is
                // served.
                when (getMediaType(selectedMediaItemPath)) {
                    MediaType.VIDEO -> {
                        val videoDuration = arrayOf(MediaStore.Video.Media.DURATION)

                        val durationCursor = lifecycleActivity?.contentResolver?.query(
                            selectedContentUri!!, videoDuration, null, null, null
                        )
                        durationCursor!!.moveToFirst()
                        durationCursor.close()
                    }

                    null -> {
                        childFragmentManager.showDialog(State.DLNA_FORMAT_ERROR)
                        updatePlaybackControls(false)
                        return
                    }

                    else -> {
                    }
                }

                // mediaTitle holds the parent folder path, e.g. "/a/b/clip.mp4" gives "/a/b" here
                // and "clip.mp4" as selectedMediaItemName; the folder is what serveFolder serves.
                var mediaTitle: String? = null
                if (null != selectedMediaItemPath) {
                    val lastIndex = selectedMediaItemPath!!.lastIndexOf("/")
                    mediaTitle = selectedMediaItemPath!!.substring(0, lastIndex)
                }
                selectedMediaItemName = selectedMediaItemPath!!.substring(
                    selectedMediaItemPath!!.lastIndexOf("/") + 1, selectedMediaItemPath!!.length
                )

                cursor.close()

                // The gallery stays hidden until serveFolder finishes loading.
                if (null != selectedMediaItemPath) {
                    binding.preview.setImageBitmap(loadThumbnail(selectedMediaItemPath!!))
                    binding.gallery.visibility = View.INVISIBLE
                    binding.imageName.text = selectedMediaItemName
                }
                serveFolder(mediaTitle!!)
            } else {
                Toast.makeText(
                    lifecycleActivity,
                    getString(R.string.not_suppport_dlna_format),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * For video, the timer is canceled, and videoPaused is set only if a task existed.
     */
    override fun pauseActionPerformed() {
        if (isDebugBuild()) {
            Log.d("IMAGEVIDEO", "pauseActionPerformed")
        }

        if (this.galleryMimeType.equals("video", ignoreCase = true)) {
            if (positionTimerTask != null) {
                positionTimerTask?.cancel()
                videoPaused = true
            }
        }
    }

    /**
     * Re-arms the one-time Internal-failure retry and syncs the volume seek bar on the UI thread.
     */
    override fun playActionPerformed() {
        ignoreInternalFailure = true
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (this@VideoFragment.isDebugBuild()) {
                    val mediaRendererController: VSRendererController? =
                        MusicShareHelper.rendererController
                    Log.d("VOLUME", "PLAY ACTION PERFORMED" + mediaRendererController!!.volume)
                }

                binding.videoVolumeSeekBar.progress =
                    MusicShareHelper.rendererController!!.getVolume()
            }
        })
    }

    /**
     * After MusicShareHelper.refresh, it takes back both listener roles.
     */
    fun refresh() {
        MusicShareHelper.refresh()
        MusicShareHelper.rendererController?.setEventListener(this)
        MusicShareHelper.rendererController?.setStatusListener(this)
    }

    override fun seekActionPerformed() {

    }

    /**
     * Starts playback once the transport URI has been set.
     */
    override fun setAVTransportActionPerformed() {
        MusicShareHelper.rendererController?.play()
    }

    /**
     * Only closes the current dialog and sending countdown.
     */
    fun setAnimationImageToPhone() {
        lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                dismissProgress()

            }
        })
    }

    fun setAnimationImageToTV() {
        lifecycleActivity?.runOnUiThread { }
    }

    /**
     * Replaces any running task, derives the seek bar maximum and trackDurationTime from the
     * millisecond duration, shows the total time, then polls every second from the Timer thread.
     */
    protected fun setTimerTask() {
        if (positionTimerTask != null) {
            positionTimerTask?.cancel()
            positionTimerTask = null
        }

        if (null != galleryVSMediaItem?.duration) {
            binding.videoItemProgress.max = galleryVSMediaItem?.duration!!.toLong().div(1000).toInt()
            trackDurationTime = (galleryVSMediaItem?.duration!!.toLong() / 1000).toInt()
        }

        this.lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (trackDurationTime == 0 || galleryVSMediaItem?.duration == null) {
                    return
                }
                binding.videoItemDurationEnd.text = ModelUtil.toTimeString(galleryVSMediaItem?.duration!!.toLong() / 1000)
            }
        })

        val timerFrequency = 1000L

        positionTimerTask = object : TimerTask() {

            override fun run() {
                // Fallback seconds counter, advanced on every tick whether or not position info
                // exists.
                ++elapsedWithoutPositionInfo

                val trackPosition = MusicShareHelper.rendererController!!.getPosition()

                if (elapsedSeconds == 0) {
                    noResponseCount++
                } else {
                    noResponseCount = 0
                }

                // cancel stops future runs but this tick continues; the counter restarts from 0.
                if (noResponseCount == maxAttemptCount) {
                    this.cancel()
                    noResponseCount = 0
                }

                if (seekFailed && seekCount < maxSeekCount) {
                    seekCount++
                    return
                }

                seekFailed = false
                seekCount = 0

                //change position knob and current position when only duration exist
                if (trackDurationTime != 0 && trackDurationTime >= elapsedSeconds && trackPosition != null) {
                    if (isDebugBuild()) {
                        Log.d(
                            "IMAGEVIDEO",
                            "IF : $elapsedSeconds trackElapsedTimeWithoutPosInfo      :  $elapsedWithoutPositionInfo"
                        )
                    }

                    // The bar takes the previous tick's value before elapsedSeconds is refreshed,
                    // so it trails the label by one tick.
                    binding.videoItemProgress.progress = elapsedSeconds

                    elapsedSeconds = trackPosition.getTrackElapsedSeconds().toInt()

                    if (this@VideoFragment.lifecycleActivity != null) {
                        this@VideoFragment.lifecycleActivity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (trackDurationTime != 0) {
                                    binding.videoItemDurationEnd.text = ModelUtil.toTimeString((trackDurationTime - elapsedSeconds).toLong())
                                }
                            }
                        })
                    }
                } //used when the renderer gives no position info
                else if (elapsedWithoutPositionInfo != 0) {
                    // Without position info, the fallback counter is used as elapsed seconds, e.g.
                    // tick 30 of a 125-second track shows 95 remaining.
                    binding.videoItemProgress.progress =(elapsedWithoutPositionInfo )

                    if (this@VideoFragment.lifecycleActivity != null) {
                        this@VideoFragment.lifecycleActivity?.runOnUiThread(object : Runnable {
                            override fun run() {
                                if (trackDurationTime != 0) {
                                    binding.videoItemDurationEnd.text = ModelUtil.toTimeString((trackDurationTime - elapsedWithoutPositionInfo).toLong())
                                }
                            }
                        })
                    }
                }
            }
        }

        // Starts immediately and repeats every 1000 ms with fixed delay on the single Timer
        // thread.
        scheduledExecutorService.schedule(positionTimerTask, 0, timerFrequency)
    }

    /**
     * Handles "stopped", "playing" and "paused", ignoring case; any other status is ignored.
     * "playing" restarts the timer and closes the sending dialog, which also cancels the timeout.
     */
    override fun statusChanged(pStatus: String) {
        if (pStatus.equals("stopped", ignoreCase = true)) {
            positionTimerTask?.cancel()
            videoFinished = true
            videoPaused = false
            videoPlay = false
            // A stopped track is followed by "BUTTON_EXIT" to the TV.
            exitDLNA()
        }

        if (pStatus.equals("playing", ignoreCase = true)) {
            if (isDebugBuild()) {
                Log.d("IMAGEVIDEO", "status is playing")
            }
            setTimerTask()
            updatePlaybackControls(true)
            videoPlay = true
            videoFinished = false
            videoPaused = false
            dismissProgress()
        }

        if (pStatus.equals("paused", ignoreCase = true)) {
            if (isDebugBuild()) {
                Log.d("IMAGEVIDEO", "status is paused")
            }
            videoPlay = false
            videoFinished = false
            // A paused status only sets flags; pauseActionPerformed is what cancels the timer.
            videoPaused = true
        }
    }

    /**
     * Sends "BUTTON_STOP" to the TV.
     */
    fun stopCurrentVideo() {
        val command: BaseCommand = VideoFragmentStopCurrentVideoValueClosure("BUTTON_STOP")
        command.sendToTV(command)
    }

    override fun stopActionPerformed() {
    }


    /**
     * For video, it cancels the timer and snapshots the renderer's elapsed position; the renderer
     * must report a position here.
     */
    override fun transitioningState() {
        if (galleryMimeType.equals("video", ignoreCase = true)) {
            if (positionTimerTask != null) {
                positionTimerTask?.cancel()
                elapsedSeconds = MusicShareHelper.rendererController!!.getPosition()!!
                        .getTrackElapsedSeconds().toInt()
            }
        }
    }


    override fun deviceAdded(vsDevice: VSDevice) {
    }

    override fun deviceRemoved(vsDevice: VSDevice) {
    }

    override fun playbackFailed() {
    }

    /**
     * Reads the controller's current volume on the UI thread.
     */
    override fun volumeChanged() {
        this.lifecycleActivity?.runOnUiThread(object : Runnable {
            override fun run() {
                binding.videoVolumeSeekBar.progress =
                    MusicShareHelper.rendererController!!.getVolume()
            }
        })
    }

    override fun muteActionPerformed() {
    }

    override fun onBackPressed() {
    }
}
