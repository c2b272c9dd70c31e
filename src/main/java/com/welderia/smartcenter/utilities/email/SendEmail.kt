/*
 * Opens an email chooser with the given files attached as content URIs and the body prefixed by a
 * fixed build-info header. post fills the shared paths list, binds the intent to a Gmail activity
 * when one is found, then starts the chooser.
 */
package com.welderia.smartcenter.utilities.email

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class SendEmail {
    companion object {

        val GMAIL_PACKET_NAME = "com.google.android.gm"

        val TO = arrayOf("")

        /**
         * Shared across calls; post clears it before refilling, so it holds only the latest call's
         * URIs.
         */
        var paths = ArrayList<Uri>()

        fun post(activity: Activity?, file: ArrayList<File>, body: String, subject: String) {

            if (activity == null) {
                return
            }

            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            emailIntent.type = "text/html"

            // When a name comes back, the intent targets that Gmail class; otherwise any matching
            // app is offered.
            val activityName = AndroidPacketManager.getActivityFromPacketName(activity, emailIntent, GMAIL_PACKET_NAME)

            if (activityName != null) {
                emailIntent.setClassName(GMAIL_PACKET_NAME, activityName)
            }

            paths.clear()

            file.forEach {
                if (it != null) {
                    // FileProvider throws IllegalArgumentException for files outside this
                    // authority's configured paths.
                    val uri = FileProvider.getUriForFile(activity, "com.eu.smartcenter.provider", it)
                    paths.add(uri)
                }
            }

            val commonText : String = "BUILD_TYPE: release\nFLAVOR: oem\nVERSION_CODE: 709001119\nVERSION_NAME: 9.0011.19\n\n"
            val commonText2 : String = body

            val text = commonText + commonText2

            // Overrides the earlier type; the intent is sent with this one.
            emailIntent.type = "vnd.android.cursor.dir/email"

            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO)
            // Lets the receiving app read the attached URIs.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,paths)

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "com.eu.smartcenter ${subject}")
            emailIntent.putExtra(Intent.EXTRA_TEXT, text )
            activity.startActivity(Intent.createChooser(emailIntent, "com.eu.smartcenter"))
        }
    }
}
