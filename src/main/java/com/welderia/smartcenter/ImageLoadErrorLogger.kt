/*
 * Logs each failed Picasso image load as an error-level stack trace under the tag "TheApp"; the
 * URI is not logged, and one shared instance serves every builder.
 */
package com.welderia.smartcenter

import android.net.Uri
import android.util.Log
import com.squareup.picasso.Picasso

internal class ImageLoadErrorLogger : Picasso.Listener {
    companion object {
        val instance = ImageLoadErrorLogger()
    }

    override fun onImageLoadFailed(picasso: Picasso?, uri: Uri?, exception: Exception) {
        Log.e("TheApp", exception.stackTraceToString())
    }
}
