/*
 * Turns a fired alarm broadcast into a high-priority reminder notification for a program.
 * onReceive parses the intent action into a reminder and drops the fired alarm through AlarmUtils.
 * It then builds a PendingIntent that opens ProgramActivity and hands off to showNotification,
 * either at once with a bundled large icon or after Picasso loads the program image.
 * showNotification creates the channel on Oreo and above and posts under the random ID chosen in
 * onReceive. The companion set keeps in-flight Picasso targets alive until one of their callbacks
 * runs.
 */
package com.welderia.smartcenter.utilities

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.presentation.ProgramActivity
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.app.isOreoOrAbove
import kotlin.random.Random

class AlarmReceiver : BroadcastReceiver() {

    val TAG = "AlarmReceiver"

    companion object {
        /**
         * Shared by every receiver instance; each target adds itself when constructed and removes
         * itself in either bitmap callback.
         */
        private val loadingTargets = mutableSetOf<Target>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (isDebugBuild()) Log.d(TAG, "onReceive 0 " + intent.action)

        // A null action, or one parseAction turns into null, ends the broadcast with no
        // notification.
        val reminder = intent.action?.parseAction() ?: return

        // The fired alarm for this program and TV is removed before anything is shown, so it is
        // dropped even if the image load or posting later goes wrong.
        AlarmUtils().remove(context, reminder.program, reminder.tvMac)

        val notificationIntent = Intent(context, ProgramActivity::class.java).apply {
            putExtra("program_activity_programs", reminder.program)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // The same value serves as the PendingIntent request code and the notification ID.
        // Distinct request codes keep FLAG_UPDATE_CURRENT from replacing the program extra of an
        // earlier reminder's intent.
        val notificationID = Random.nextInt()
        val pendingIntent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        if (isDebugBuild()) Log.d(TAG, "onReceive 2")

        // Without an image URL the notification is posted synchronously and no goAsync is needed.
        if (reminder.program.URL_IMAGE.isEmpty()) {
            showNotification(
                reminder.program, context, pendingIntent, notificationID,
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_large)
            )
        } else {
            // the broadcast stays open, and the target held (Picasso holds it weakly), until the image is in
            val pendingResult = goAsync()
            Picasso.get().load(reminder.program.URL_IMAGE).resize(100, 100).centerCrop().into(object : Target {
                init { loadingTargets.add(this) }

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    // A null bitmap posts nothing, but the target is still released and the
                    // broadcast finished.
                    bitmap?.let { showNotification(reminder.program, context, pendingIntent, notificationID, it) }
                    loadingTargets.remove(this)
                    pendingResult?.finish()
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    // A failed load falls back to the bundled icon, so the reminder still appears.
                    showNotification(
                        reminder.program, context, pendingIntent, notificationID,
                        BitmapFactory.decodeResource(context.resources, R.drawable.ic_notification_large)
                    )
                    loadingTargets.remove(this)
                    pendingResult?.finish()
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            })
        }
    }

    /**
     * This runs before every post. Creating a channel whose ID already exists does not change the
     * importance, lights or vibration it was first created with.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createReminderChannel(channelId: String, channelName: String, manager: NotificationManager) {
        manager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                enableLights(true)
                lightColor = Color.GREEN
                enableVibration(true)
                description = "Reminder Notifications"
            }
        )
    }

    fun showNotification(program: DBProgram, context: Context, pendingIntent: PendingIntent, notificationID: Int, largeIcon: Bitmap) {
        val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The ID must match the one given to the builder below. Below Oreo no channel is created,
        // and the builder's ID has no effect there.
        if (isOreoOrAbove()) {
            val channelId = "default_notification_channel_id"
            val channelName = "Reminders"
            createReminderChannel(channelId, channelName, manager)
        }

        // The content text joins the program title and the start time that EyeqTimeUtil derives
        // from this program.
        val timeUtil = EyeqTimeUtil(program)

        val notificationBuilder = NotificationCompat.Builder(context, "default_notification_channel_id")
            .setLargeIcon(largeIcon)
            .setSmallIcon(R.drawable.ic_notification_small)
            .setContentTitle(context.getString(R.string.timerTitle))
            .setContentText(program.TITLE + ", " + timeUtil.startTime)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(NotificationCompat.BigTextStyle())
            .setContentIntent(pendingIntent)

        // Posting again under an ID that is already showing replaces that notification instead of
        // adding a second one.
        manager.notify(notificationID, notificationBuilder.build())
    }

}
