/*
 * Supplies a brand-specific image as a Bitmap, decoded from a cache file in the app's files
 * directory or first fetched from Firebase Storage when that file is absent. prepareDrawable
 * chooses the cache path and either decodes it at once or starts downloadFile, which decodes after
 * a successful download. Each decode sets data and posts to the LiveData returned by liveData().
 * currentPath records the last decoded file so later requests for it return early.
 */
package com.welderia.smartcenter.utilities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.utilities.app.isDebugBuild

import java.io.File

class OemDrawable(private val filename: String) {

    /**
     * Holds the most recently started download so the next one can cancel it.
     */
    private var downloadTask: FileDownloadTask? = null

    /**
     * Empty until the first decode, so the early return in prepareDrawable cannot fire before
     * then.
     */
    private var currentPath = ""

    var data: Bitmap? = null

    private val bitmapLiveData: MutableLiveData<Bitmap> = MutableLiveData()

    private fun downloadFile(link: String, localPath: File) {
        try {
            if (isDebugBuild()) {
                Log.w("DrawableDownload", "start $link")
            }
            FirebaseStorage.getInstance()
                    .reference
                    .child(link)
                    .let {
                        // Cancel a previous download that is still running
                        downloadTask?.let { task ->
                            if (task.isInProgress) {
                                task.cancel()
                            }
                        }
                        val fileTask = it.getFile(localPath)
                        fileTask.addOnCompleteListener { result ->
                            if (!result.isSuccessful) {
                                // Removes the partial file so a later prepareDrawable downloads
                                // again instead of decoding it.
                                localPath.delete()
                                return@addOnCompleteListener
                            }
                            loadBitmap(localPath.path)
                            if (isDebugBuild()) {
                                Log.w("DrawableDownload", "completed $link")
                            }
                        }.addOnFailureListener { e ->
                            e.printStackTrace()
                            if (isDebugBuild()) {
                                Log.w("DrawableDownload", e.cause)
                            }
                        }
                        downloadTask = fileTask
                    }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Local cache file name: "f<brand>_<filename>"
    private fun buildFileName(s: String): String = "f${s}_$filename"

    private fun loadBitmap(path: String) {
        BitmapFactory.decodeFile(path).also {
            data = it
        }.also {
            // postValue lets this run from the download callback thread; decodeFile yields null
            // for an undecodable file, and that null is stored and posted too.
            bitmapLiveData.postValue(it)
        }
        currentPath = path
    }

    fun liveData(): LiveData<Bitmap> = bitmapLiveData

    fun prepareDrawable(brand: String, dp: String) {
        val localFile = File(TheApp.applicationContext().filesDir, buildFileName(brand))
        // With brand "acme" and filename "logo.png" the cache is facme_logo.png; dp is not part of
        // it, so a different dp with the same brand still returns here.
        if (currentPath == localFile.path) return
        if (!localFile.exists()) {
            downloadFile("$brand/images/android/$dp/$filename", localFile)
        } else {
            loadBitmap(localFile.path)
        }
    }
}
