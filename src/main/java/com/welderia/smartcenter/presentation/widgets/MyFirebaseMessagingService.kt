/*
 * Turns each incoming Firebase Cloud Messaging message into one system notification that opens the
 * app's launch activity when tapped. onMessageReceived logs the sender and payload on debug
 * builds. It then takes the title and body from the message's notification part if there is one,
 * or else from the "title" and "message" data keys, and passes them to showNotification.
 * showNotification first registers the channel on Oreo and above through
 * createNotificationChannel, then builds and posts the notification. onNewToken only logs the new
 * token on debug builds.
 */
package com.welderia.smartcenter.presentation.widgets

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.welderia.smartcenter.R
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.app.isOreoOrAbove
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("WrongConstant")
    private fun createNotificationChannel(channelId: String, channelName: String, notificationManager: NotificationManager) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        channel.enableLights(true)
        channel.lightColor = Color.GREEN
        channel.enableVibration(true)
        // On Oreo and above, creating a channel whose ID already exists does not change its
        // importance, lights or vibration, so changes to these settings reach only installs where
        // the channel has not been created yet.
        notificationManager.createNotificationChannel(channel)
    }

    private fun showNotification(title: String?, body: String?) {

        // Falls back to an empty Intent when the package has no launch activity, so the method can
        // still go on to build the notification.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_ONE_SHOT lets the pending intent be sent only once, and FLAG_IMMUTABLE keeps
        // whoever sends it from filling in the intent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (isOreoOrAbove()) {
            createNotificationChannel(channelId, channelName, notificationManager)
        }

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_large))
            .setSmallIcon(R.drawable.ic_notification_small)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setStyle(NotificationCompat.BigTextStyle())
            .setContentIntent(pendingIntent)
            .build()

        // The fixed ID of 0 makes each new message replace the notification shown before it
        // instead of adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        if (isDebugBuild()) {
            Timber.d("From: ${remoteMessage.from}")
        }

        if (remoteMessage.data.isNotEmpty()) {
            if (isDebugBuild()) {
                Timber.d("Message data payload: ${remoteMessage.data}")
            }
        }

        remoteMessage.notification?.let {
            if (isDebugBuild()) {
                Timber.d("Message Notification Body: ${it.body}")
            }
        }

        /**
         * if we want to make oreo does not get crash we should used channel oreo to make it work
         */
        try {
            if (remoteMessage.notification != null) {
                showNotification(remoteMessage.notification?.title, remoteMessage.notification?.body)
            } else {
                // For a data-only message, a missing "title" or "message" key gives null, and the
                // notification is then shown without that text.
                showNotification(remoteMessage.data["title"], remoteMessage.data["message"])
            }
        } catch (e: Exception) {
            // A failure while building or posting the notification is only logged, in every build
            // type, and the message is dropped.
            Timber.e("error -->" + e.localizedMessage)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (isDebugBuild()) {
            Timber.d("token --> " + token)
        }
    }
}
