/*
 * Previews a picked image, lists the supported images in its folder, and sends the current one to
 * the renderer that MusicShareHelper has selected. onViewCreated finds the picked file through a
 * content query on the URI from MirrorActivity.getData(). It also builds an HTTP base address from
 * the Wi-Fi IP and a free port, then calls loadGallery. loadGallery starts MediaServerServiceImpl
 * with the folder's paths and builds VSMediaItem entries on an IO coroutine, then rebuilds the
 * Gallery adapter on the UI thread. The send button shows a progress dialog with a timeout,
 * configures the renderer once, stops any playback and hands over the current item; renderer
 * callbacks then swap the send and return buttons. Renderer listeners point at this fragment from
 * onResume and go back to MusicShareHelper in onPause and onDestroyView.
 */
package com.welderia.smartcenter.presentation.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Gallery
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.welderia.entity.VSMediaItem
import com.welderia.http.AndroidLocalInetAddressResolver
import com.welderia.http.MediaServerServiceImpl
import com.welderia.http.Util
import com.welderia.smartcenter.R
import com.welderia.smartcenter.State
import com.welderia.smartcenter.presentation.MirrorActivity
import com.welderia.smartcenter.presentation.MusicShareHelper
import com.welderia.smartcenter.presentation.dlna.PicAdapter
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.extensions.showDialog
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import com.welderia.valvovo.VSDevice
import com.welderia.valvovo.VSRendererControllerListener
import com.welderia.valvovo.VSRendererStatusListener

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.support.model.TransportState

class ImageFragment : Fragment(), VSRendererControllerListener, VSRendererStatusListener,
    IOnBackPressed {


    /**
     * Set in onCreate. Many UI steps go through its runOnUiThread, so they do nothing while it is
     * null.
     */
    var mActivity: Activity? = null
    var ipResolver: AndroidLocalInetAddressResolver? = null
    var baseLocalPath: String? = null
    var portNumber: Int = 0
    var conManager: ConnectivityManager? = null
    var wifiState: NetworkInfo? = null
    var builder: AlertDialog.Builder? = null
    var galleryAdapter: PicAdapter? = null
    private var currentMediaItem: VSMediaItem? = null
    /**
     * Index into galleryMediaItems of the item to show. loadGallery recomputes it from
     * selectedmediaItemName, and a gallery tap sets it directly.
     */
    private var selectedPosition: Int = 0
    /**
     * Full file path read from the content query in onViewCreated. updateTvMedia also checks its
     * extension before sending.
     */
    internal var selectedMediaItemPath: String? = null
    /**
     * File name after the last "/" of selectedMediaItemPath; loadGallery compares it, ignoring
     * case, with item titles to preselect the picked image.
     */
    internal var selectedmediaItemName: String? = null
    /**
     * Timeout for the "sending" dialog. dismissProgressDialog cancels it and clears it, so the
     * TIMEOUT dialog only appears if nothing closed the progress first.
     */
    private var timer: CountDownTimer? = null
    /**
     * True once configureSelectedRenderer has run for this view; onDestroyView clears it so the
     * next view configures the renderer again.
     */
    private var rendererConfigured: Boolean = false
    private var slideDownAnimation: Animation? = null
    var mPopupWindow: PopupWindow? = null
    /**
     * 1 between onResume and onPause, 0 after onPause.
     */
    var checkPopupWindow: Int = 0
    var progressDialog: ProgressDialog? = null
    /**
     * Upper bound in bytes for the serialized path list that loadGallery puts into the service
     * intent, compared against getSerializedSize.
     */
    private val maxPayloadSize = 1048000
    /**
     * 50000 ms, so the sending dialog gives up after 50 seconds.
     */
    private val timeoutMillis = 50000
    /**
     * Allows exactly one "Internal…" action failure to be answered with a retry of play;
     * playActionPerformed re-arms it, and the retry or onDestroyView disarms it.
     */
    private var ignoreActionFailure: Boolean = true


    val TAG = "ImageFragment"
    /**
     * Maps a lowercase extension to its kind. onCreate fills it with jpeg, jpg and png, all mapped
     * to "image", and getMediaType only recognises entries mapped to "image".
     */
    val supportedFileFormat = HashMap<String, String>()

    init {
        VSSuperTVCommunicator.getInstance()
    }

    /**
     * Safe to call from any thread because the work is posted to the UI thread. It closes the
     * dialog and stops the timeout so a finished send does not later raise TIMEOUT.
     */
    private fun dismissProgressDialog() {
        mActivity?.runOnUiThread {
            progressDialog?.dismiss()
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
        }
    }

    /**
     * Runs on the IO coroutine from loadGallery, which has just replaced galleryMediaItems with an
     * empty list. Ids are therefore consecutive over the kept files and match list positions:
     * [a.txt, b.jpg, c.png] gives b.jpg id 0 and c.png id 1.
     */
    private fun loadMediaItems(mediaFiles: List<File>) {
        if (isDebugBuild()) {
            Log.d("ANIMATION", "LOAD START")
        }
        var index = 0
        for (mediaFile in mediaFiles) {
            // Drops files whose kind contradicts galleryMimeType. Because getMediaType only
            // returns IMAGE or null, in practice only images are dropped, and only when
            // galleryMimeType is "video".
            if (getMediaType(mediaFile.path) == MediaType2.VIDEO && galleryMimeType.equals("image", true)
                || getMediaType(mediaFile.path) == MediaType2.IMAGE && galleryMimeType.equals("video", true)
            ) {
                continue
            }
            // Files with an unrecognised extension get no entry.
            if (getMediaType(mediaFile.path) == null) continue

            // The title is the bare file name, which loadGallery later matches against
            // selectedmediaItemName.
            val mediaItem = mediaFile.path.substring(
                mediaFile.path.lastIndexOf("/") + 1,
                mediaFile.path.length
            )
            var encodedName: String? = null
            val mediaEntry = VSMediaItem()
            mediaEntry.setTitle(mediaItem)

            setMimeInfo(mediaEntry, mediaItem)
            mediaEntry.setLocalPath(mediaFile.path)
            mediaEntry.setId(index)

            // UTF-8 encoding turns spaces into "+" and escapes reserved characters so the name can
            // be appended to the base URL.
            try {
                encodedName = URLEncoder.encode(mediaItem, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            mediaEntry.setURI(baseLocalPath + encodedName)
            galleryMediaItems.add(mediaEntry)
            index++

        }
    }

    /**
     * Looks only at direct children, not subfolders, in whatever order listFiles returns. The
     * result is empty when galleryMimeType is not "image" or when the directory cannot be listed,
     * since listFiles then returns null.
     */
    private fun listImageFiles(dir: File): List<File> {
        val imageFilePaths = ArrayList<File>()
        val files = dir.listFiles()

        if (files != null) {
            for (file in files) {
                if (galleryMimeType.equals("image", true)) {
                    if (getMediaType(file.absolutePath) == MediaType2.IMAGE) {
                        imageFilePaths.add(file)
                    }
                }
            }
        }
        return imageFilePaths
    }

    /**
     * The extension is the text after the last ".", lowercased. "/sdcard/DCIM/IMG.JPG" gives
     * "jpg", which maps to IMAGE. "/sdcard/notes" has no dot, so the whole path is the
     * "extension"; it is not in the map, so the result is null. A null path also gives null.
     */
    private fun getMediaType(filePath: String?): MediaType2? {
        var mediaType: MediaType2? = null
        var fileExtension: String? = null

        if (filePath != null) {
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length).lowercase()
        }

        val isFileNameMatchSupportinFileFormat =
            fileExtension != null && supportedFileFormat.containsKey(fileExtension)

        if (isDebugBuild()) {
            Log.d("FILEFORMAT", "IMAGEVIDEO  : $isFileNameMatchSupportinFileFormat extension : $fileExtension")
        }

        if(isFileNameMatchSupportinFileFormat && supportedFileFormat.get(fileExtension).equals("image",true)){
            mediaType = MediaType2.IMAGE;
        }

        return mediaType
    }

    /**
     * Decodes the whole file at ARGB_8888, four bytes per pixel and no downsampling, then reads
     * the EXIF orientation. Only the 90, 180 and 270 values rotate; missing or other values return
     * the bitmap as decoded. Any exception is printed and gives null, which clears the preview.
     */
    private fun decodeRotatedBitmap(path: String): Bitmap? {
        return try {
            if (getMediaType(path) == null || getMediaType(path) != MediaType2.IMAGE) return null
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            var bitmap = BitmapFactory.decodeFile(path, options)
            val exif: ExifInterface =
                ExifInterface(path)
            val orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = rotateImage(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = rotateImage(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = rotateImage(bitmap, 270f)
            }
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Java-serializes the object into memory and counts the bytes. The stream header and class
     * data make this larger than the sum of the string lengths. loadGallery calls it after every
     * added path.
     */
    private fun getSerializedSize(obj: Any): Int {
        val bos = ByteArrayOutputStream()
        val out = ObjectOutputStream(bos)
        out.writeObject(obj)
        out.close()
        val bytes = bos.toByteArray()

        return bytes.size
    }

    /**
     * Returns false and shows the dialog only when Wi-Fi info exists and is not connected; a null
     * NetworkInfo counts as reachable. "Continue Anyway" just closes the dialog. The settings
     * button opens Wi-Fi settings only while the activity is not finishing.
     */
    private fun checkReachability(): Boolean {
        val manager = mActivity
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        conManager = manager
        val networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        wifiState = networkInfo
        if (networkInfo != null && !networkInfo.isConnected) {
            builder = AlertDialog.Builder(this.mActivity)
            builder?.setTitle("Connection Problem")?.setMessage("There is no connection to any local network.")
                ?.setPositiveButton("Continue Anyway") { _, _ -> }
                ?.setNegativeButton("Open Wifi Settings") { dialog, which ->
                    if (getLifecycleActivity() != null) {
                        val activity = getLifecycleActivity()
                        if (activity != null && !activity.isFinishing)
                            startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                    }
                }?.show()


            return false
        }

        return true
    }

    /**
     * The format map must be filled before onViewCreated, where getMediaType first decides whether
     * the picked file is usable.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportedFileFormat["jpeg"] = "image"
        supportedFileFormat["jpg"] = "image"
        supportedFileFormat["png"] = "image"
        mActivity = getLifecycleActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast requires the root of layout_fragment_image to be a ConstraintLayout.
        return inflater.inflate(
            R.layout.layout_fragment_image,
            container,
            false
        ) as ConstraintLayout
    }

    /**
     * Hands renderer callbacks back to MusicShareHelper and resets both flags, so a new view
     * configures again and does not inherit a pending retry. It also stops the media server that
     * loadGallery started.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (isDebugBuild()) {
            Log.d("IMAGEVIDEO", "onDestroy")
        }
        MusicShareHelper.rendererController?.setEventListener(MusicShareHelper)
        MusicShareHelper.rendererController?.setStatusListener(MusicShareHelper)
        rendererConfigured = false
        ignoreActionFailure = false
        val activity = getLifecycleActivity()
        if (activity != null) {
            activity.stopService(
                Intent(
                    getLifecycleActivity(),
                    MediaServerServiceImpl::class.java
                )
            )
        }
    }

    /**
     * Closes the popup and the progress dialog and returns renderer callbacks to MusicShareHelper
     * while the fragment is not in front.
     */
    override fun onPause() {
        super.onPause()
        checkPopupWindow = 0
        mPopupWindow?.dismiss()
        mPopupWindow = null
        progressDialog?.dismiss()
        progressDialog = null
        MusicShareHelper.rendererController?.setEventListener(MusicShareHelper)
        MusicShareHelper.rendererController?.setStatusListener(MusicShareHelper)
    }

    /**
     * While resumed, this fragment receives the renderer's events and status.
     */
    override fun onResume() {
        super.onResume()
        checkPopupWindow = 1
        MusicShareHelper.rendererController?.setEventListener(this)
        MusicShareHelper.rendererController?.setStatusListener(this)
    }


    var galleryMimeType: String? = null

    /**
     * Order matters: the base URL must exist before loadGallery builds item URIs, and the click
     * listeners must be set before the early return after loadGallery.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        // Requires the host activity to be a MirrorActivity; any other host fails on this cast.
        val data = (mActivity as MirrorActivity).getData()
        AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.slideimageup)
        slideDownAnimation =
            AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.slideimagedown)
        slideDownAnimation?.setAnimationListener(ImageFragmentOnViewCreatedClosure())
        mActivity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        portNumber = Util.getFreePortNumber()
        val serviceIP =
            mActivity?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val resolver = AndroidLocalInetAddressResolver(serviceIP)
        ipResolver = resolver
        val inetAddress = resolver.localInetAddress.toString()
        baseLocalPath =
            inetAddress.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
        baseLocalPath = "http://$baseLocalPath:$portNumber/"
        // The first adapter is bound only when the Wi-Fi check passes; loadGallery later binds a
        // fresh adapter either way.
        if (checkReachability()) {
            galleryAdapter = PicAdapter(
                mActivity,
                R.styleable.PicGallery,
                0,
                galleryMediaItems
            )
            requireView().findViewById<Gallery>(R.id.gallery)
                ?.adapter = galleryAdapter
        }

        requireView().findViewById<ImageView>(R.id.image_back)?.setOnClickListener(View.OnClickListener {
            mActivity?.onBackPressed()
        })

        // Send: show progress with its timeout, then hand the current item to the renderer. The
        // dialog closes on a "playing" status, an action failure, or the timer.
        requireView().findViewById<ImageView>(R.id.load_video_to_tv)?.setOnClickListener(View.OnClickListener {
            showSendingProgress()
            setAnimationImageToTV()
            sendMediaToTv()
        })

        // Return to phone: sends the exit command through the communicator and restores the send
        // button.
        requireView().findViewById<ImageView>(R.id.load_video_to_phone)?.setOnClickListener(View.OnClickListener {
            exitDLNA()
            setAnimationImageToPhone()
        })


        // Selecting a thumbnail shows its full preview, decoded on the UI thread, and makes it the
        // item that send uses.
        requireView().findViewById<Gallery>(R.id.gallery)
            ?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            setPreviewVisible(true)
            dismissProgressDialog()
            if (galleryMediaItems.size > 0) {
                currentMediaItem = galleryMediaItems[position]
            }
            selectedPosition = position;

            requireView().findViewById<ImageView>(R.id.preview)?.setImageBitmap(
                currentMediaItem?.getLocalPath()?.let { decodeRotatedBitmap(it) }
            )
            requireView().findViewById<TextView>(R.id.image_name)?.setText(currentMediaItem?.getTitle())

            requireView().findViewById<ImageView>(R.id.load_video_to_tv)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.load_video_to_phone)?.visibility = View.GONE

        }

        // Asks the content provider for the file-system path column of the picked URI; the column
        // index comes from the first projection entry.
        val uri = data?.data
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Video.Media.DATA)
        val contentResolver: ContentResolver? = mActivity?.contentResolver
        val filePathCursor: Cursor? = contentResolver?.let {
            uri?.let { uri ->
                it.query(
                    uri, projection, null, null, null
                )
            }
        }
        // Needs both a cursor and a galleryMimeType value. If either is missing, control falls
        // through to the unsupported-format toast.
        if (filePathCursor != null && galleryMimeType != null) {
            filePathCursor.moveToFirst()
            if (galleryMimeType.equals("image", true)) {
                val columnIndex = filePathCursor.getColumnIndex(projection[0])
                selectedMediaItemPath = filePathCursor.getString(columnIndex)
            }
            // For "/storage/emulated/0/DCIM/a.jpg" the folder is "/storage/emulated/0/DCIM" and
            // the name is "a.jpg". The folder is listed and the name picks the initial selection.
            selectedMediaItemPath?.let {
                if (getMediaType(it) != null) {
                    val mSelectedImagePath: String =
                        it.substring(0, it.lastIndexOf("/"))
                    selectedmediaItemName = it.substring(
                        it.lastIndexOf("/") + 1,
                        it.length
                    )
                    filePathCursor.close()
                    if (selectedMediaItemPath != null) {
                        requireView().findViewById<ImageView>(R.id.preview)?.setImageBitmap(
                            selectedMediaItemPath?.let { path -> decodeRotatedBitmap(path) }
                        )
                        // Hidden until loadGallery has built the new items and shows it again.
                        requireView().findViewById<Gallery>(R.id.gallery)?.visibility = View.INVISIBLE
                        requireView().findViewById<TextView>(R.id.image_name)?.text =
                            selectedmediaItemName
                    }

                    mSelectedImagePath.let {
                        loadGallery(mSelectedImagePath)
                    }
                    // Skips the format-error dialog and the toast below.
                    return
                }
            }

            // Reached when no path was read or its extension is not a supported image.
            showDialog(childFragmentManager,State.DLNA_FORMAT_ERROR)
            return
        }

        Toast.makeText(this.mActivity,getString(R.string.not_suppport_dlna_format), Toast.LENGTH_SHORT).show()
    }


    /**
     * Backing list of PicAdapter. loadGallery replaces the list object instead of clearing it, so
     * the adapter is rebuilt around the new list, not just notified.
     */
    var galleryMediaItems = ArrayList<VSMediaItem>()
    /**
     * Lists the folder's images, starts the media server with their paths, and builds the gallery
     * entries on an IO coroutine. The UI-thread part then binds the adapter and preselects the
     * picked image.
     */
    private fun loadGallery(directoryPath: String) {
        galleryMediaItems = ArrayList();
        System.gc();
        val allFiles = listImageFiles(File(directoryPath))
        val filesInBytes = ArrayList<String>()
        // Serve only as many paths as fit under maxPayloadSize once serialized.
        for (file in allFiles) {
            filesInBytes.add(file.path)
            // The path that pushes the size over the limit is taken out and the loop stops, so
            // serve is the longest prefix of allFiles that fits.
            if (getSerializedSize(filesInBytes) > maxPayloadSize) {
                filesInBytes.removeAt(filesInBytes.size - 1)
                break
            }
        }

        val serve = filesInBytes.toTypedArray()

        val intent = Intent(this.mActivity, MediaServerServiceImpl::class.java)
        intent.putExtra("serveList", serve)
        mActivity?.startService(intent)

        val progressBarInGallery: ProgressBar = requireView().findViewById(R.id.progressBarInGallery);
        progressBarInGallery.setVisibility(View.VISIBLE)


        // Item building runs off the main thread. Every view lookup inside uses getView(), which
        // may be null once the view is gone.
        CoroutineScope(Dispatchers.IO).launch {
            loadMediaItems(allFiles)
            if (isDebugBuild()) {
                Log.d("ANIMATION", "LOAD END")
            }
            mActivity?.runOnUiThread(Runnable
            {
                val progressBarInGallery: ProgressBar? =
                    getView()?.findViewById(R.id.progressBarInGallery)
                progressBarInGallery?.visibility = View.INVISIBLE
                galleryAdapter = PicAdapter(
                    mActivity,
                    R.styleable.PicGallery,
                    0,
                    galleryMediaItems
                )
                getView()?.findViewById<Gallery>(R.id.gallery)?.adapter = galleryAdapter
                val galleryList: Gallery? = getView()?.findViewById<Gallery>(R.id.gallery);

                if (galleryList != null)
                    galleryList.visibility = View.VISIBLE

                galleryAdapter?.notifyDataSetChanged()

                // Finds the first title equal to selectedmediaItemName, ignoring case. Each
                // non-matching entry before it resets the position to 0. Titles [x.jpg, a.jpg]
                // with name "A.JPG" give 0 at i=0, then 1 at i=1. With no match the result is 0;
                // with an empty list the previous value stays.
                for (i in 0 until galleryMediaItems.size) {
                    val mediaEntry = galleryMediaItems[i]
                    if (mediaEntry.getTitle().equals(selectedmediaItemName, true)) {
                        if (isDebugBuild()) {
                            Log.d(TAG, "GALLERY SELECTED POSITION : $i")
                        }
                        selectedPosition = i
                        break
                    }

                    selectedPosition = 0
                }

                if (galleryList != null)
                    galleryList.setSelection(selectedPosition)

                // Guards the lookup so an empty folder leaves currentMediaItem unchanged.
                if (galleryMediaItems.size > 0) {
                    currentMediaItem = galleryMediaItems[selectedPosition]
                }
            })

        }
    }

    /**
     * Configures the selected device at most once per view and registers this fragment for its
     * callbacks. It returns false only while no device or no controller has allowed configuration.
     * Once true, it stays true until onDestroyView.
     */
    private fun ensureRendererConfigured(): Boolean {
        if (MusicShareHelper.selectedDevice != null && !rendererConfigured) {
            val rendererController = MusicShareHelper.rendererController
            if (rendererController != null) {
                rendererController.configureSelectedRenderer(MusicShareHelper.selectedDevice!!)
                if (mActivity != null) {
                    MusicShareHelper.rendererController?.setEventListener(this)
                    MusicShareHelper.rendererController?.setStatusListener(this)
                }
                rendererConfigured = true
            }
        }
        return rendererConfigured
    }

    /**
     * On configuration failure, shows the image error and calls refresh to rediscover devices and
     * re-register listeners. Otherwise any playing or paused media is stopped before the new item
     * is set.
     */
    private fun sendMediaToTv() {
        if (!ensureRendererConfigured()) {
            showDialog(childFragmentManager,State.DLNA_IMAGE_ERROR)
            refresh()
            return
        }

        if (MusicShareHelper.selectedDevice != null) {
            val state = MusicShareHelper.rendererController?.getRendererState()
            if (TransportState.PLAYING == state || TransportState.PAUSED_PLAYBACK == state) {
                if (isDebugBuild()) {
                    Log.d("sendMediaItemToTV", "stopped before sendMediaItemToTV")
                }
                MusicShareHelper.rendererController?.stop()
            }
            updateTvMedia()
        } else {
            showDialog(childFragmentManager,State.DLNA_FORMAT_ERROR)
            refresh()
        }
    }

    /**
     * Uses the extension as written, so "a.JPG" gets "image/JPG" even though getMediaType
     * lowercases for its own check. Names that are not images keep no MIME type.
     */
    private fun setMimeInfo(
        mediaEntry: VSMediaItem,
        mediaItem: String
    ) {

        val mediaExtension = mediaItem.substring(mediaItem.lastIndexOf(".") + 1, mediaItem.length)

        if (getMediaType(mediaItem) == MediaType2.IMAGE) {
            mediaEntry.setMimeType("image/$mediaExtension")
            mediaEntry.setMediatype("image")
        }
    }

    private fun setPreviewVisible(status: Boolean) {
        if (status) {
            getLifecycleActivity()?.runOnUiThread {
                getView()?.findViewById<ImageView>(R.id.preview)?.visibility = View.VISIBLE
            }
        } else {
            getLifecycleActivity()?.runOnUiThread {
                getView()?.findViewById<ImageView>(R.id.preview)?.visibility = View.INVISIBLE
            }
        }
    }

    override fun currentVolumeReceived(volumeLevelPct: Int) {

    }

    override fun pauseActionPerformed() {
        if(isDebugBuild()){
            Log.d(TAG, "pauseActionPerformed")
        }
    }

    /**
     * A successful play re-arms the one-time retry in actionFailed.
     */
    override fun playActionPerformed() {
        ignoreActionFailure = true
        if(isDebugBuild()){
            Log.d("VOLUME",  "PLAY ACTION PERFORMED" + MusicShareHelper.rendererController?.getVolume())
        }
    }

    override fun getPositionInfoActionPerformed() {
    }

    override fun deviceAdded(device: VSDevice) {
    }

    override fun deviceRemoved(device: VSDevice) {
    }

    override fun muteActionPerformed() {
    }

    override fun volumeChanged() {
    }

    override fun seekActionPerformed() {
    }

    /**
     * Runs on the UI thread. The format check looks at selectedMediaItemPath from the original
     * pick, not at currentMediaItem; setMedia is called after the check in either case.
     */
    private fun updateTvMedia() {
        mActivity?.runOnUiThread(Runnable {
            val imageName: TextView? = getView()?.findViewById<TextView>(R.id.image_name)
            imageName?.let {
                it.setText(currentMediaItem?.getTitle())
            }

            getMediaType(selectedMediaItemPath)?.let {} ?: showDialog(childFragmentManager,State.DLNA_FORMAT_ERROR)


            if (currentMediaItem?.getDuration() != null) {
                currentMediaItem?.setDuration(currentMediaItem?.getDuration())
            }

            // When the renderer confirms the new transport URI, setAVTransportActionPerformed
            // starts playback.
            MusicShareHelper.rendererController?.setMedia(currentMediaItem)
        })
    }

    private fun setAnimationImageToTV() {
    }

    /**
     * Restores the send button and closes any pending progress.
     */
    private fun setAnimationImageToPhone() {
        getLifecycleActivity()?.runOnUiThread {
            getView()?.findViewById<ImageView>(R.id.load_video_to_phone)?.visibility = View.GONE
            getView()?.findViewById<ImageView>(R.id.load_video_to_tv)?.visibility = View.VISIBLE
            dismissProgressDialog()

        }
    }

    /**
     * dismissProgressDialog runs immediately here because this block is already on the UI thread.
     * It cancels any earlier timer before the new one is created, so the new timer is not
     * cancelled.
     */
    private fun showSendingProgress() {
        mActivity?.runOnUiThread {
            progressDialog = ProgressDialog(mActivity)
            progressDialog?.setCanceledOnTouchOutside(false)
            dismissProgressDialog()
            progressDialog?.setMessage(mActivity?.resources?.getString(R.string.sending))
            progressDialog?.show()

            // If nothing dismisses the dialog within 50 seconds, closes it and shows TIMEOUT, but
            // only while the fragment is added and its activity is not finishing.
            timer = object : CountDownTimer(timeoutMillis.toLong(), 1000) {
                override fun onFinish() {
                    dismissProgressDialog()
                    val activity = getLifecycleActivity()
                    if (activity != null && !activity.isFinishing && isAdded)
                        showDialog(childFragmentManager,State.TIMEOUT)
                }

                override fun onTick(millisUntilFinished: Long) {}
            }

            timer?.start()
        }

    }

    /**
     * MusicShareHelper.refresh may replace or reset the controller, so listeners are registered
     * again afterwards.
     */
    fun refresh() {
        MusicShareHelper.refresh()
        MusicShareHelper.rendererController?.setEventListener(this)
        MusicShareHelper.rendererController?.setStatusListener(this)
    }

    /**
     * Sends the "BUTTON_EXIT" command to the TV through a BaseCommand.
     */
    fun exitDLNA() {
        val baseCommand: BaseCommand = ImageFragmentExitDLNAValueClosure("BUTTON_EXIT")
        baseCommand.sendToTV(baseCommand)
    }

    /**
     * Rotates around the origin and filters the result. For 90 or 270 degrees the size swaps, so
     * 4000×3000 becomes 3000×4000. The source bitmap is left as is.
     */
    fun rotateImage(source: Bitmap, angle: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    override fun playbackFailed() {
    }

    override fun transitioningState() {
    }

    override fun stopActionPerformed() {
        if(isDebugBuild()){
            Log.d(TAG, "stopActionPerformed")
        }
    }

    /**
     * Second half of sending: once the renderer has accepted the media URI, playback is started.
     */
    override fun setAVTransportActionPerformed() {
        MusicShareHelper.rendererController?.play()
    }

    /**
     * Failures without a response are ignored. Seek failures only show a toast. The first status
     * message starting with "Internal" while ignoreActionFailure is set is retried once with play.
     * Anything else, or a second such failure, shows the image error and closes the progress
     * dialog.
     */
    override fun actionFailed(
        actionInvocation: ActionInvocation<*>?,
        operation: UpnpResponse?,
        defaultMsg: String
    ) {
        if (operation == null) {
            return
        }

        if (actionInvocation != null) {
            val actionInvocationInString = actionInvocation.toString()
            if (actionInvocationInString.contains("Seek")) {
                if (isDebugBuild()) {
                    Log.d("SEEK", "Cannot seek")
                }
                getLifecycleActivity()?.runOnUiThread(Runnable {
                        Toast.makeText(getLifecycleActivity(), getString(R.string.not_start_dlna_title), Toast.LENGTH_SHORT).show()
                })

                return
            }

        }

        val responseMessage = operation.statusMessage
        if (responseMessage.startsWith("Internal") && ignoreActionFailure) {
            if (isDebugBuild()) {
                Log.d("IMAGE VIDEO", "ACTION FAILED IGNORE ")
            }
            ignoreActionFailure = false
            MusicShareHelper.rendererController?.play()

        } else {
            getLifecycleActivity()?.runOnUiThread(Runnable {
                showDialog(childFragmentManager,State.DLNA_IMAGE_ERROR)
                dismissProgressDialog()
            })
        }
    }

    /**
     * Compared ignoring case. "playing" confirms the send: the return-to-phone button replaces the
     * send button and the progress dialog with its timer is closed.
     */
    override fun statusChanged(status: String) {
        if (status.equals("stopped", true) && galleryMimeType.equals("video", true)) {
            TODO()
        } else if (status.equals("playing", true)) {

            mActivity?.runOnUiThread {
                getView()?.findViewById<ImageView>(R.id.load_video_to_tv)?.visibility = View.GONE
                getView()?.findViewById<ImageView>(R.id.load_video_to_phone)?.visibility =
                    View.VISIBLE
            }

            dismissProgressDialog()
        }
    }

    override fun onBackPressed() {
    }

    /**
     * getMediaType only ever yields IMAGE; VIDEO appears only in the filter comparisons of
     * loadMediaItems.
     */
    private enum class MediaType2 {
        IMAGE, VIDEO
    }

}
