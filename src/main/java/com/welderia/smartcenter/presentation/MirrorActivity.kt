/*
 * Runs a screen with three share buttons plus follow-me and close buttons. Image and video picks
 * open the system gallery, and the chosen result is shown in a fragment. Each share click goes
 * through clickListener. On API 23+ without storage permission it first asks for permission, and
 * onRequestPermissionsResult calls onShareClick once the permission is granted. Gallery results
 * arrive in onActivityResult, which keeps the result intent for getData and swaps the matching
 * fragment into mediaLayout. If no TV is connected at creation, it retries the last TV in the
 * background and sends the user to TVDetectActivity if that fails.
 */
package com.welderia.smartcenter.presentation

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.welderia.http.MediaServerServiceImpl
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.fragments.ImageFragment
import com.welderia.smartcenter.presentation.fragments.VideoFragment
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.utilities.app.is10OrAbove
import com.welderia.smartcenter.utilities.app.isPermissionGranted
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.DemoTV
import com.welderia.supertvcommunicator.RemoteCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

import kotlinx.android.synthetic.main.activity_mirror.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MirrorActivity : AppCompatActivity() {

    var mPopupWindow: PopupWindow? = null

    /**
     * Set to 1 in onResume and back to 0 in onPause, so it reads 1 only while the activity is in
     * the foreground.
     */
    var checkPopupWindow: Int = 0

    private var imageFragment: ImageFragment? = null
    private var videoFragment: VideoFragment? = null

    // Result intent of the last gallery pick
    private var returnedIntent: Intent? = null

    /**
     * Replaced by each showFragment call; it holds only the most recently committed transaction.
     */
    private var fragmentTransaction: FragmentTransaction? = null

    /**
     * Shared communicator whose tv field is checked in onCreate to decide whether a reconnect
     * attempt is needed.
     */
    private var tvCommunicator: VSSuperTVCommunicator = VSSuperTVCommunicator.getInstance()

    private val activity: MirrorActivity = this
    /**
     * When true, the next onResume re-shows whichever fragment's galleryMimeType is set, checking
     * video before image, and then clears the flag.
     */
    private var resumePending = false

    /**
     * Shared by the image, video and music buttons. It compares the clicked view by identity to
     * choose request code 100, 101 or 102. On API levels below 23 there is no runtime check, so
     * the click goes straight to onShareClick.
     */
    private val clickListener = View.OnClickListener { view ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermission()) {
            when {
                view == image_share -> {
                    requestSharePermission(100)
                }
                view == video_share -> {
                    requestSharePermission(101)
                }
                view == music_share -> {
                    requestSharePermission(102)
                }
            }
        } else {
            onShareClick(view)
        }
    }

    private fun exitDLNA() {
        // The empty onFailure means a failed exit command is silently dropped. The command object
        // passes itself to sendToTV.
        val value = object : RemoteCommand("BUTTON_EXIT") {
            override fun onFailure(statusCode: BaseCommand.StatusCode) {

            }
        }
        value.sendToTV(value)
    }

    /**
     * Each fragment's simple class name serves as both its tag and its back-stack entry name.
     * Because the transaction is added to the back stack, pressing back pops the shown fragment
     * before the activity's own back handling runs.
     */
    private fun showFragment(fragment: Fragment) {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction?.replace(R.id.mediaLayout, fragment, fragment.javaClass.simpleName)
        fragmentTransaction?.addToBackStack(fragment.javaClass.simpleName)
        fragmentTransaction?.commit()
    }

    /**
     * The array passed to every permission request. It holds the single READ_EXTERNAL_STORAGE
     * entry, so grant results carry one value.
     */
    private val storagePermissions =
        if (is10OrAbove()) arrayOf(permission.READ_EXTERNAL_STORAGE)
        else arrayOf(permission.READ_EXTERNAL_STORAGE)

    private fun hasStoragePermission(): Boolean =
        if (is10OrAbove()) {
            isPermissionGranted(permission.READ_EXTERNAL_STORAGE)
        } else {
            isPermissionGranted(permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * Image and video set the matching fragment's galleryMimeType to "image" or "video" and the
     * other fragment's to the string "null", so onResume's equality checks can match only one of
     * them. Both stop the media server service and start a gallery pick, with request code 100 for
     * images and 101 for videos, which onActivityResult expects. Music instead opens
     * MusicShareActivity. Any exception is printed and logged to Crashlytics with a fixed tag.
     */
    private fun onShareClick(view: View) {
        when {

            view === image_share -> {

                EventTracker.getInstance()?.saveEvent("SHARE_IMAGE")

                try {
                    imageFragment?.galleryMimeType = "image"
                    videoFragment?.galleryMimeType = "null"
                    stopService(Intent(this, MediaServerServiceImpl::class.java))
                    val galleryIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                    galleryIntent.type = "image/*"
                    startActivityForResult(galleryIntent, 100)

                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().log("IMG ERROR")

                }
            }
            view === music_share -> {

                EventTracker.getInstance()?.saveEvent("SHARE_MUSIC")

                try {
                    val intent = Intent(this, MusicShareActivity::class.java)
                    startActivity(intent)

                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().log("MUSIC ERROR")
                }
            }
            view === video_share -> {

                EventTracker.getInstance()?.saveEvent("SHARE_VIDEO")

                try {
                    videoFragment?.galleryMimeType = "video"
                    imageFragment?.galleryMimeType = "null"

                    stopService(Intent(this, MediaServerServiceImpl::class.java))
                    val galleryIntent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

                    galleryIntent.type = "video/*"
                    startActivityForResult(galleryIntent, 101)

                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().log("VIDEO ERROR")
                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and is reset to 0
         * whenever any instance is destroyed.
         */
        var clickMirrorCounter = 0
    }


    /**
     * On Android 10 and above, the button codes 100, 101 and 102 are shifted to 103, 104 and 105,
     * and any other code becomes 0. Below Android 10 the code is passed unchanged.
     * onRequestPermissionsResult must apply the same mapping for each branch.
     */
    private fun requestSharePermission(requestCode: Int) {
        if (is10OrAbove()) {
            when (requestCode) {
                100 -> ActivityCompat.requestPermissions(this, storagePermissions, 103)
                101 -> ActivityCompat.requestPermissions(this, storagePermissions, 104)
                102 -> ActivityCompat.requestPermissions(this, storagePermissions, 105)
                else -> ActivityCompat.requestPermissions(this, storagePermissions, 0)
            }
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, requestCode)
        }
    }

    /**
     * Sets or clears only the given bits. For example, with flags 0b0110 and bits 0b0100, turning
     * them off gives 0b0110 and 0b1011, which is 0b0010. Turning them on gives 0b0110 or 0b0100,
     * which stays 0b0110. Writing the attributes back is what applies the change.
     */
    private fun setWindowFlag(activity: Activity, bits: Int, on: Boolean) {
        val win = activity.window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    fun getData(): Intent? {
        return returnedIntent
    }

    /**
     * The intent is stored before any check, so even a cancelled pick overwrites what getData
     * returns. A result code of 0 (RESULT_CANCELED) ends here. A fragment is shown only for
     * RESULT_OK (-1) with non-null data. The casts require that onCreate has already created both
     * fragments.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        returnedIntent = data

        if (resultCode == 0) {
            return
        }

        if (resultCode == -1 && data != null) {

            if (requestCode == 100) {

                showFragment(imageFragment as Fragment)

            } else if (requestCode == 101) {

                showFragment(videoFragment as Fragment)
            }

        }
    }

    override fun onBackPressed() {

        // An IOnBackPressed fragment handles back itself first. If that handling finished the
        // activity, the default back step is skipped to avoid acting on a closing activity.
        val fragment = supportFragmentManager.findFragmentById(R.id.mediaLayout)
        if (fragment is IOnBackPressed) {

            (fragment as IOnBackPressed).onBackPressed()
            if (!isFinishing) {
                super.onBackPressed()
            }

        } else {

            // With no such fragment, the default back runs first and then the exit button command
            // is sent to the TV.
            super.onBackPressed()
            exitDLNA()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)

        window.statusBarColor = Color.TRANSPARENT

        // The reconnect runs on the IO dispatcher. After a 500 ms wait, tv is checked again on the
        // main thread. Only if it is still null is TVDetectActivity started with
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (tvCommunicator.tv == null) {
            CoroutineScope(Dispatchers.IO).launch {
                TVEstablisher.connectToLastTV()

                delay(500)

                withContext(Dispatchers.Main) {
                    if (tvCommunicator.tv == null) {
                        val mainIntent = Intent(activity, TVDetectActivity::class.java)
                        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(mainIntent)

                    }
                }
            }
        }

        val tv = tvCommunicator.tv
        if (tv != null) {
            if (tv is DemoTV) {
                tv.macAddressDLNAFormat
            }
            tv.ipAddress
        }

        // The synthetic view references such as image_share resolve only after this call, so
        // listener setup must follow it.
        setContentView(R.layout.activity_mirror)

        if (image_share != null) {
            image_share.setOnClickListener(clickListener)
        }
        if (video_share != null) {
            video_share.setOnClickListener(clickListener)
        }
        if (music_share != null) {
            music_share.setOnClickListener(clickListener)
        }

        if (follow_me != null) {
            follow_me.setOnClickListener {
                EventTracker.getInstance()?.saveEvent("SHARE_FOLLOW_ME")

                val followmeIntent = Intent(this, FollowmeTVActivity::class.java)
                startActivity(followmeIntent)

            }
        }

        if (close != null) {
            close.setOnClickListener {
                finish()
            }
        }

        // Both fragments are created once per activity instance and reused by every pick and by
        // onResume.
        imageFragment = ImageFragment()
        videoFragment = VideoFragment()

        MusicShareHelper.start(this@MirrorActivity.applicationContext)

    }

    override fun onDestroy() {
        super.onDestroy()

        clickMirrorCounter = 0

    }

    override fun onPause() {
        super.onPause()

        checkPopupWindow = 0

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (is10OrAbove()) {
            // On Android 10 and above, only the shifted codes 103–105 are handled. Only the first
            // grant result is checked, because a single permission is requested. A denial does
            // nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                when (requestCode) {
                    103 -> onShareClick(image_share)
                    104 -> onShareClick(video_share)
                    105 -> onShareClick(music_share)
                }
            }
            return
        }

        // Below Android 10, the original button codes arrive unchanged, and each one re-runs the
        // matching share action once permission is granted.
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onShareClick(image_share)
                }
            }
            101 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onShareClick(video_share)
                }
            }
            102 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onShareClick(music_share)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        checkPopupWindow = 1

        if (resumePending) {
            resumePending = false
            if (videoFragment?.galleryMimeType == "video") showFragment(videoFragment as Fragment)
            else if (imageFragment?.galleryMimeType == "image") showFragment(imageFragment as Fragment)
        }
    }

}
