/*
 * Reads the program from its intent extra and fills the details screen. The record button shows
 * only when the connected TV reports PVR enabled. A phone reminder is an exact alarm tied to the
 * TV's MAC address. A TV reminder or recording runs on an IO coroutine that finds this TV's stored
 * channel matching the program's channel id. It builds the channel and time window from that
 * channel, then sends an add-reminder or add-record command whose answer is shown as a toast.
 */
package com.welderia.smartcenter.presentation

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.presentation.widgets.RecordOnStatus
import com.welderia.smartcenter.presentation.widgets.RemindMeStatus
import com.welderia.smartcenter.utilities.AlarmUtils
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.smartcenter.utilities.getTVInstance
import com.welderia.supertvcommunicator.AddRecordCommand
import com.welderia.supertvcommunicator.AddReminderCommand
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.ResponsiveCommand
import com.welderia.supertvcommunicator.VSChannelFromTV
import com.welderia.supertvcommunicator.VSTimedObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One program of the guide: its details, a reminder on the phone, and a reminder or a recording on the TV.
 */
class ProgramActivity : AppCompatActivity() {

    private lateinit var program: DBProgram

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_program)
        // A missing extra makes this cast fail.
        program = intent.getSerializableExtra("program_activity_programs") as DBProgram
        val timeUtil = EyeqTimeUtil(program)

        val image = findViewById<ImageView>(R.id.program_image)
        // Both an empty URL_IMAGE and "-1" mean there is no image.
        if (program.URL_IMAGE.isEmpty() || program.URL_IMAGE == "-1") image.setImageResource(R.drawable.noimage)
        else TheApp.picasso.load(program.URL_IMAGE).placeholder(R.drawable.loadingprogram).into(image)
        findViewById<TextView>(R.id.program_title).text = program.TITLE
        findViewById<TextView>(R.id.program_subtitle).text = program.TITLE_SUB
        findViewById<TextView>(R.id.program_channel).text = program.channelName
        findViewById<TextView>(R.id.program_time).text = "${timeUtil.startDate} ${timeUtil.startTime}-${timeUtil.endTime}"
        findViewById<TextView>(R.id.program_listing).text = program.LISTING

        findViewById<View>(R.id.program_back).setOnClickListener { finish() }
        findViewById<Button>(R.id.remind_me_phone).setOnClickListener { remindOnPhone() }
        findViewById<Button>(R.id.remind_me_tv).setOnClickListener { sendToTv(false) }
        findViewById<Button>(R.id.record_on_tv).apply {
            // GONE rather than INVISIBLE, so the button takes no space when there is no TV or PVR
            // is off.
            visibility = if (getTVInstance()?.isPVREnabled == true) View.VISIBLE else View.GONE
            setOnClickListener { sendToTv(true) }
        }
    }

    private fun remindOnPhone() {
        // With no connected TV, no alarm is set and the user is told; return showStatus leaves the
        // function.
        val mac = getTVInstance()?.macAddress ?: return showStatus(R.string.no_tv)
        AlarmUtils().setExactAlarm(this, program, mac)
        // The event is logged only when a tracker instance exists.
        EventTracker.getInstance()?.saveEvent(EventType.REMIND_ME)
        showStatus(R.string.reminder_saved)
    }

    // the TV needs the channel's DVB ids: they are in the matched channel of the connected TV
    private fun sendToTv(record: Boolean) {
        val mac = getTVInstance()?.macAddress ?: return showStatus(R.string.no_tv)
        // Runs off the main thread for the database query. GlobalScope ties this work to no
        // lifecycle, so it continues after the screen closes.
        GlobalScope.launch(Dispatchers.IO) {
            // A missing DAO, no channels stored for this MAC, or no gn_id match all end in the
            // connection-error message.
            val ch = TVDataBase.getInstance(applicationContext).chDao()?.getAll(mac)?.find { it.gn_id == program.TVCHANNEL_GN_ID }
                ?: return@launch showStatus(R.string.text_status_network_connection_error)
            // The command needs the channel's DVB ids, which are taken from the matched stored
            // channel.
            val channel = VSChannelFromTV(ch.serviceRSN, ch.name, ch.serviceHandle, ch.onID, ch.tsID, ch.sID, ch.type, ch.networkName)
            val timeUtil = EyeqTimeUtil(program)
            val timedObject = VSTimedObject().apply {
                name = program.TITLE
                startDateTime = timeUtil.start
                endDateTime = timeUtil.end
                repeatOptions = "0"
            }
            // Each branch logs its event before the command is sent, so the event counts even if
            // the TV refuses.
            val command: ResponsiveCommand = if (record) {
                EventTracker.getInstance()?.saveEvent(EventType.RECORD_ON_TV)
                object : AddRecordCommand(channel, program.TITLE, timedObject) {
                    override fun onResponseReady(recordResult: String?) =
                        showStatus(RecordOnStatus().apply { status = recordResult ?: RecordOnStatus.Status.UNKNOWN }.statusMessage)

                    // On failure the status keeps its default, and that default's message is
                    // shown.
                    override fun onFailure(error: BaseCommand.StatusCode?) = showStatus(RecordOnStatus().statusMessage)
                }
            } else {
                EventTracker.getInstance()?.saveEvent(EventType.REMIND_ME)
                object : AddReminderCommand(channel, program.TITLE, timedObject) {
                    override fun onResponseReady(TVResponse: String?) =
                        showStatus(RemindMeStatus().apply { status = TVResponse ?: RemindMeStatus.Status.UNKNOWN }.statusMessage)

                    override fun onFailure(error: BaseCommand.StatusCode?) = showStatus(RemindMeStatus().statusMessage)
                }
            }
            command.sendToTV(command)
        }
    }

    private fun showStatus(message: Int) {
        // Command callbacks and the IO coroutine run off the main thread, so the toast is posted
        // to the UI thread.
        runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
    }
}
