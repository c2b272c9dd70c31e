/*
 * Robolectric tests, with TheApp as the application, check three areas. A reminder set through
 * AlarmUtils must schedule one alarm aimed at AlarmReceiver, firing that receiver must post one
 * notification and clear the alarm and the ReminderStore entry, and remove must cancel an unfired
 * reminder. RemoteConfigUtils.init must clear pinVerificationStatus, and the last TV's MAC must
 * outlive the object that stored it. OemDrawableHandler must copy a brand logo into filesDir and
 * publish it, and DbToExcel must write four CSV files.
 */
package com.welderia.smartcenter.utilities

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestratorImpl
import com.welderia.smartcenter.utilities.db_to_excel.DbToExcel
import com.welderia.supertvcommunicator.common.AppConfigs
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TheApp::class)
class RemindersAndSettingsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * Polls until the condition holds, for at most 200 rounds. Each round runs the main looper's
     * queued tasks, such as LiveData posts, then sleeps 20 ms so other threads can progress, about
     * four seconds in all. It never fails by itself: the assertion after each call reports a
     * condition that stayed false.
     */
    private fun idle(until: () -> Boolean) {
        repeat(200) { if (until()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun reminderSetsAnAlarmWhoseReceiverPostsTheNotificationAndRemovingCancelsIt() {
        // One hour ahead, so the alarm, set five minutes before the start, still lies in the
        // future.
        val start = Date(System.currentTimeMillis() + 3600_000)
        val program = DBProgram(gn_id = "p1", TITLE = "Night Film", channelName = "One",
            startUTC = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(start))
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        // the reminders' alarms (the SDK's Application sets its own sync alarm too)
        val reminders = { alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name } }
        AlarmUtils().setExactAlarm(context, program, "AA:BB")
        val alarm = reminders().single()
        // Adding 300 000 ms to the trigger time must give back the start minute: a program
        // starting at 20:30 UTC gets its alarm at 20:25. Only the first 16 characters, date to
        // minutes, are compared.
        assertEquals(program.startUTC.substring(0, 16), SimpleDateFormat("yyyy-MM-dd'T'HH:mm").apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(alarm.triggerAtTime + 300_000)))
        // The receiver is called directly with the Intent held by the alarm's PendingIntent,
        // without waiting for the alarm to go off.
        AlarmReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertTrue(shadowOf(notification).contentText.startsWith("Night Film, "))
        assertTrue(reminders().isEmpty())
        assertTrue(ReminderStore(context).getAll("AA:BB").isEmpty())

        // Set again and removed before it fires, the reminder must leave no alarm behind.
        AlarmUtils().setExactAlarm(context, program, "AA:BB")
        AlarmUtils().remove(context, program, "AA:BB")
        assertTrue(reminders().isEmpty())
    }

    @Test
    fun pinFlagIsReadFromRemoteConfigAndLastTvIsStored() {
        AppConfigs.getInstance().pinVerificationStatus = true
        RemoteConfigUtils.init()
        idle { !AppConfigs.getInstance().pinVerificationStatus }
        assertFalse(AppConfigs.getInstance().pinVerificationStatus)

        // Two separate instances, so the value must be persisted, not kept in the object.
        TvSettingsOrchestratorImpl(context).lastTvConnectedMacAddress = "AA:BB"
        assertEquals("AA:BB", TvSettingsOrchestratorImpl(context).lastTvConnectedMacAddress)
    }

    @Test
    fun brandLogosLoadFromStorageAndTheCsvExportWritesItsFiles() {
        // The brand is passed as "Acme!", but the logo lies under ACME and its copy is expected as
        // fACME_main_logo.png, so the handler must turn the brand into that form.
        val bucket = File(context.cacheDir, "bucket/ACME/images/android/drawable-mdpi").apply { mkdirs() }
        val logo = File("src/main/res/drawable/ic_notification_large.png").readBytes()
        File(bucket, "main_logo.png").writeBytes(logo)
        // The storage root is read from this property, so it has to be set before the logos are
        // loaded.
        System.setProperty("smartcenter.storage.dir", File(context.cacheDir, "bucket").path)
        OemDrawableHandler.loadBrandDrawables("Acme!")
        idle { OemDrawableHandler.MAINLOGO.liveData().value != null }
        assertNotNull(OemDrawableHandler.MAINLOGO.liveData().value)
        assertArrayEquals(logo, File(context.filesDir, "fACME_main_logo.png").readBytes())

        val tv = DBTV("AA:BB", "AA:BB", "Living room", "1", "", "ACME", "127.0.0.1", false, 1, 0, "", "1.0", false,
            "MB90", "", 0, 0, "xml", "NULL", "", "", false, "")
        // The insert runs on its own thread and is joined, so the row exists before the export
        // starts and the query stays off the main thread.
        Thread { TVDataBase.getInstance(context).tvDao().insert(tv) }.apply { start(); join() }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // setData is a suspending call, run to completion here; !! fails the test if it returns
        // null.
        val files = runBlocking { DbToExcel.setData(activity) }!!
        assertEquals(listOf("DBTV.csv", "DBCH.csv", "CHFROMTV.csv", "DBProgram.csv"), files.map { it!!.name })
        val rows = files[0]!!.readLines()
        // A header line plus the one inserted TV, its fields joined by {*}.
        assertEquals(2, rows.size)
        assertTrue(rows[1].startsWith("AA:BB{*}AA:BB{*}Living room{*}"))
    }
}
