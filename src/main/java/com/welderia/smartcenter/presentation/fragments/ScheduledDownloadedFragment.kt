/*
 * Shows the combined list of recordings and reminders fetched from the connected TV and lets the
 * user delete entries from it. When the view is created, the fragment asks the TV for its record
 * list, then for its reminder list, merges both into one list and hands it to displayList, which
 * shows either a RecyclerView or an empty-state panel. Each request, including the delete commands
 * triggered from the adapter's callbacks, shows a progress dialog guarded by a 30-second
 * CountDownTimer. Companion fields hold state shared across instances: a flag that controls
 * whether the fetch runs and a running count of rows that a successful delete decrements.
 */
package com.welderia.smartcenter.presentation.fragments

import android.app.Activity
import android.app.ProgressDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.adapters.ScheduledDownloadedAdapter
import com.welderia.smartcenter.presentation.widgets.DeleteRecordStatus
import com.welderia.smartcenter.presentation.widgets.DeleteRemindStatus
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.supertvcommunicator.AddReminderCommand
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.DeleteRecordCommand
import com.welderia.supertvcommunicator.DeleteReminderCommand
import com.welderia.supertvcommunicator.GetRecordListCommand
import com.welderia.supertvcommunicator.GetReminderListCommand
import com.welderia.supertvcommunicator.ResponsiveCommand
import com.welderia.supertvcommunicator.VSRecordFromTV
import com.welderia.supertvcommunicator.VSReminderFromTV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import com.welderia.supertvcommunicator.VSTimedObject
import com.vv.monetizationsdk.interfaces.AdCampaign
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener
import com.vv.monetizationsdk.util.RPSDK

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The host activity must be a MainActivity, because onCreateView casts to it before inflating
 * anything.
 */
class ScheduledDownloadedFragment : Fragment(), IOnBackPressed {
    var progressDialog: ProgressDialog? = null
    /**
     * Holds the timeout timer of the progress dialog that is showing now; dismissProgressAndTimer
     * cancels it and sets it back to null.
     */
    var mTimer: CountDownTimer? = null
    /**
     * Id of the record or reminder most recently reported by the adapter; the delete callback
     * sends it to the TV.
     */
    var record_timerId: Int? = null
    /**
     * Adapter row most recently reported by the adapter; a successful delete removes this row.
     */
    var item_position: Int? = null
    var scheduleAdapter: ScheduledDownloadedAdapter? = null
    var programs: Set<DBProgram>? = null

    private var adCampaign: AdCampaign? = null
    private val logTag = "SchDwn"

    /**
     * Static state shared by every instance; newInstance and onDestroyView both reset it to 0.
     */
    companion object {
        var hostFragment: Fragment? = null
        /**
         * Zero means onCreateView fetches the lists; onStop sets it to 1 and onDestroyView sets it
         * back to 0.
         */
        var checkProgressStatusInSchedule: Int? = null
        /**
         * Rows believed to be on screen: the fetch adds the list sizes and each successful delete
         * subtracts one.
         */
        var numberOfRecordsAndReminds: Int? = null

        /**
         * Stores the given fragment and resets both counters, so a fresh instance starts with a
         * fetch and a count of zero.
         */
        fun newInstance(fragment: Fragment?): ScheduledDownloadedFragment {
            ScheduledDownloadedFragment.hostFragment = fragment
            ScheduledDownloadedFragment.checkProgressStatusInSchedule = 0
            ScheduledDownloadedFragment.numberOfRecordsAndReminds = 0
            return ScheduledDownloadedFragment()
        }
    }
    
    /**
     * Does nothing while the fragment is detached. Otherwise it hops to the UI thread, where the
     * dialog and timer are touched; on that thread runOnUiThread runs the block at once.
     */
    private fun dismissProgressAndTimer() {
        if (context != null) {
            (context as Activity).runOnUiThread {
                progressDialog?.dismiss()
                if (mTimer != null) {
                    mTimer?.cancel()
                    mTimer = null
                }
            }
        }
    }

    /**
     * Sends a delete for one recording and, only when the TV answers with the success string,
     * removes the row at item_position. A failure only closes the dialog. The id is forced
     * non-null.
     */
    private fun deleteRecord(recordId: Int?) {
        showProgressWithTimeout()
        val deleteRec: ResponsiveCommand = object : DeleteRecordCommand(recordId!!) {
            var deleteRecordStatus = DeleteRecordStatus()
            override fun onResponseReady(s: String?) {
                dismissProgressAndTimer()
                deleteRecordStatus.status = s!!
                if (s == AddReminderCommand.TV_RETURN_ADD_OR_DELETE_RECORD_SUCCES) {

                    // Rows are removed only while the count is null or non-zero. For example,
                    // after loading 3 records and 2 reminders the count is 5; five successful
                    // deletes bring it to 0, after which further successes remove no row. A null
                    // count stays null because minus is applied with ?.
                    if (numberOfRecordsAndReminds == null || numberOfRecordsAndReminds != 0) { // not over
                        if (item_position != null) {
                            numberOfRecordsAndReminds = numberOfRecordsAndReminds?.minus(1)
                            scheduleAdapter?.removeRow(item_position!!)
                        }
                    }

                }

            }

            override fun onFailure(statusCode: BaseCommand.StatusCode?) {
                    dismissProgressAndTimer()
                    if (isDebugBuild()) {
                        Log.d("FAILURE:", "DELETE RECORD")
                    }
            }
        }
        deleteRec.sendToTV(deleteRec)
    }

    /**
     * Mirrors deleteRecord for reminders: it sends a delete command, closes the dialog on either
     * outcome, and removes the row and decrements the count only on the TV's reminder success
     * string.
     */
    private fun deleteReminder(reminderId: Int?) {
        showProgressWithTimeout()
        val deleteRem: ResponsiveCommand = object : DeleteReminderCommand(reminderId!!) {
            var deleteRemindStatus = DeleteRemindStatus()
            override fun onFailure(statusCode: BaseCommand.StatusCode?) {
                dismissProgressAndTimer()
                if (isDebugBuild()) {
                    Log.d("FAILURE:", "DELETE TIMER")
                }
            }

            override fun onResponseReady(s: String?) {
                dismissProgressAndTimer()
                deleteRemindStatus.status = s!!
                if (s == AddReminderCommand.TV_RETURN_ADD_OR_DELETE_REMINDER_SUCCES) {

                    if (numberOfRecordsAndReminds == null || numberOfRecordsAndReminds != 0) { // not over
                        if (item_position != null) {
                            numberOfRecordsAndReminds = numberOfRecordsAndReminds?.minus(1)
                            scheduleAdapter?.removeRow(item_position!!)
                        }
                    }

                }
            }
        }

        deleteRem.sendToTV(deleteRem)


    }

    /**
     * Opens the please-wait dialog and arms a 30-second timeout. The fragment must be attached,
     * since context is cast to Activity. progressDialog is created in onCreateView, so before that
     * the dialog calls do nothing.
     */
    private fun showProgressWithTimeout() {
        (context as Activity).runOnUiThread(Runnable {
            // Clears any earlier dialog and timer first, so only one timer is ever live; otherwise
            // an old timer could fire after a newer request has finished.
            dismissProgressAndTimer()
            progressDialog?.setMessage(context?.resources?.getString(R.string.please_wait_continuous_process))
            progressDialog?.show()
            // Runs for 30 * 1000 = 30000 ms with a 1 ms tick; onTick is empty, so only onFinish
            // matters.
            mTimer = object : CountDownTimer((30 * 1000).toLong(), 1) {
                override fun onTick(millisUntilFinished: Long) {
                }
                // When no response arrives in time, it switches the screen to the empty-state
                // panel, whatever was shown before.
                override fun onFinish() {
                    dismissProgressAndTimer()
                    (context as Activity).runOnUiThread {
                        view?.findViewById<RecyclerView?>(R.id.download_program)?.setVisibility(View.GONE) // view
                        view?.findViewById<LinearLayout?>(R.id.no_recorder_and_reminder)?.setVisibility(View.VISIBLE) // view
                        // Shows the timeout toast only while the host activity exists and is not
                        // finishing.
                        if (getLifecycleActivity()?.isFinishing() == false) {
                            Toast.makeText(
                                context, resources.getString(R.string.text_time_out),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }.start()
        })
    }

    /**
     * Rebuilds the screen on the UI thread from the merged list. If the fragment has no activity,
     * the lifecycle call returns null and nothing happens.
     */
    fun displayList(listToDraw: ArrayList<VSTimedObject>) {
        var lifecyce = getLifecycleActivity()
        lifecyce?.runOnUiThread {
            val lifecycleActivity = getLifecycleActivity()

            val linearLayoutManager = LinearLayoutManager(lifecycleActivity)
            // An empty list shows the empty-state panel. Its wording depends on whether the
            // connected TV reports PVR enabled: recordings and timers when it does, reminders only
            // when no TV is connected or PVR is off.
            if (listToDraw.size == 0) {
                view?.findViewById<RecyclerView?>(R.id.download_program)?.setVisibility(View.GONE) // view
                view?.findViewById<LinearLayout?>(R.id.no_recorder_and_reminder)?.setVisibility(View.VISIBLE) // view
                if(VSSuperTVCommunicator.getInstance().getTV() != null && VSSuperTVCommunicator.getInstance().getTV()!!.isPVREnabled) {
                    view?.findViewById<TextView>(R.id.no_content_title)?.setText(R.string.text_no_recording_and_timers)
                    view?.findViewById<TextView>(R.id.no_content_body)?.setText(R.string.text_no_recording_and_tiners_definition)
                } else {
                    view?.findViewById<TextView>(R.id.no_content_title)?.setText(R.string.empty_reminder_title)
                    view?.findViewById<TextView>(R.id.no_content_body)?.setText(R.string.empty_reminder_desc)
                }

                // no Reminders and no Recorders
            } else {
                view?.findViewById<LinearLayout?>(R.id.no_recorder_and_reminder)?.setVisibility(View.GONE) // view
                view?.findViewById<RecyclerView?>(R.id.download_program)?.setVisibility(View.VISIBLE) // view

                // Every non-empty call builds a new adapter. Its three callbacks store the
                // selected id, run a delete by action name, and store the row position. A delete
                // runs only after an id has been stored.
                scheduleAdapter = ScheduledDownloadedAdapter(
                    requireContext(),  // context
                    listToDraw,
                    { timer_id: Int -> record_timerId = timer_id },
                    { s ->
                        if (record_timerId != null) {
                            // Only the action strings "DeleteTimer" and "DeleteRecord" do
                            // anything; each logs an event and then sends the matching delete
                            // command.
                            if (s == "DeleteTimer") {
                                EventTracker.getInstance()?.saveEvent("DELETE_REMINDER")
                                deleteReminder(record_timerId)
                            } else if (s == "DeleteRecord") {
                                EventTracker.getInstance()?.saveEvent("DELETE_RECORDER")
                                deleteRecord(record_timerId)
                            }
                        }
                    },
                    { position: Int -> item_position = position }
                )

                view?.findViewById<RecyclerView?>(R.id.download_program)?.setAdapter(scheduleAdapter)
                // Replaces the layout manager set in onCreateView with one bound to the activity.
                view?.findViewById<RecyclerView?>(R.id.download_program)?.setLayoutManager(linearLayoutManager)
                view?.findViewById<RecyclerView?>(R.id.download_program)?.setHasFixedSize(true)
            }
        }
    }

    /**
     * Locks the host activity to portrait when the fragment is attached at creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getLifecycleActivity() != null) getLifecycleActivity()!!.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Hides the bottom navigation, sets the page title by PVR state and, when the shared flag is
     * 0, starts the two-step fetch. It also wires the back button and creates an ad campaign,
     * which onDestroy destroys.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (getLifecycleActivity() as MainActivity).setBottomNavVisibility(View.GONE)
        val rootView: ViewGroup = inflater.inflate(R.layout.profile_scheduled_downloaded, container, false) as ViewGroup
        val pageTitle = rootView.findViewById<TextView>(R.id.page_title)
        if(VSSuperTVCommunicator.getInstance().getTV() != null && VSSuperTVCommunicator.getInstance().getTV()!!.isPVREnabled){
            pageTitle.setText(R.string.timers_recordings)
        } else {
            pageTitle.setText(R.string.timers)
        }
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.download_program)
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (context != null) {
            progressDialog = ProgressDialog(context as Activity)
            // A view created while the flag is 1, meaning after onStop and before onDestroyView,
            // shows no progress and sends no request.
            if (checkProgressStatusInSchedule != null && checkProgressStatusInSchedule == 0) {
                showProgressWithTimeout()

                var recordList: ArrayList<VSRecordFromTV?>? = null
                var remindList: ArrayList<VSReminderFromTV?>? = null

                // The reminder request is sent only after the record response arrives, so both
                // lists are in hand before anything is drawn.
                val recordListCommand = object : GetRecordListCommand() {

                    override fun onResponseReady(records: ArrayList<VSRecordFromTV?>?) {
                        // The reminder request is started from a GlobalScope coroutine, which runs
                        // on the default dispatcher. Its result is never awaited, and displayList
                        // later returns to the UI thread.
                        GlobalScope.async {
                            recordList = records
                            // start get list of remind
                            val reminderListCommand = object : GetReminderListCommand() {
                                override fun onResponseReady(reminders: ArrayList<VSReminderFromTV?>?) {

                                    remindList = reminders
                                    val lst = ArrayList<VSTimedObject>()

                                    dismissProgressAndTimer()

                                    // Records are added first and tagged "record", then reminders
                                    // tagged "remind". With 2 records and 3 reminders, lst holds 5
                                    // items in that order and the count grows by 5. Every element
                                    // is forced non-null.
                                    if (recordList != null) {
                                        if (numberOfRecordsAndReminds != null) {
                                            numberOfRecordsAndReminds = numberOfRecordsAndReminds!! + recordList!!.size
                                        }
                                        for (i in recordList!!.indices) {
                                            recordList!![i]!!.setType("record")
                                            lst.add(recordList!![i]!!)
                                        }
                                    }

                                    if (remindList != null) {
                                        if (numberOfRecordsAndReminds != null) {
                                            numberOfRecordsAndReminds = numberOfRecordsAndReminds!! + remindList!!.size
                                        }
                                        for (i in remindList!!.indices) {
                                            remindList!![i]!!.setType("remind")
                                            lst.add(remindList!![i]!!)
                                        }
                                    }
                                    displayList(lst) // update UI
                                }

                                // If the reminder request fails, the records already received are
                                // dropped and an empty list is shown.
                                override fun onFailure(statusCode: BaseCommand.StatusCode) {
                                    dismissProgressAndTimer()
                                    var lst: ArrayList<VSTimedObject> = ArrayList<VSTimedObject>()
                                    displayList(lst)
                                }
                            }
                            reminderListCommand.sendToTV(reminderListCommand)
                        }
                    }

                    // If the record request fails, no reminder request is sent and the empty-state
                    // panel is shown.
                    override fun onFailure(statusCode: BaseCommand.StatusCode) {
                        dismissProgressAndTimer()
                        var lst: ArrayList<VSTimedObject> = ArrayList<VSTimedObject>()
                        displayList(lst)
                    }
                }
                recordListCommand.sendToTV(recordListCommand)
            }
        }
        // Back is handled by the activity's onBackPressed through the button's context.
        rootView.findViewById<ImageButton>(R.id.downloaded_back)
            .setOnClickListener { button -> (button.context as? Activity)?.onBackPressed() }

        // The campaign is created with the host activity. Every listener callback only writes a
        // debug log.
        adCampaign = RPSDK.initCampaignWithType(
            getLifecycleActivity(),
            "8",
            "5",
            object : OnCampaignEventListener {
                override fun onLoaded(id: String?, type: Int, view: View?) {
                    if (isDebugBuild()) {
                        Log.d(logTag, "onLoaded: ")
                    }
                }

                override fun onLoaded(id: String?, type: Int) {
                    if (isDebugBuild()) {
                        Log.d(logTag, "onLoaded: ")
                    }
                }

                override fun onClicked() {
                    if (isDebugBuild()) {
                        Log.d(logTag, "onClicked: ")
                    }
                }

                override fun onRewarded(id: String?, type: Int) {
                    if (isDebugBuild()) {
                        Log.d(logTag, "onRewarded: ")
                    }
                }

                override fun onFailed(errorCode: Int) {
                    if (isDebugBuild()) {
                        Log.d(logTag, "onFailed: ")
                    }
                }

                override fun onShown(id: String?, type: Int) {
                    if (isDebugBuild()) {
                        Log.d(logTag, "onShown: ")
                    }
                }

            })
        return rootView
    }

    /**
     * The IOnBackPressed hook does nothing here.
     */
    override fun onBackPressed() {
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad campaign created in onCreateView, using the activity the fragment still
        // holds.
        adCampaign?.destroy(getLifecycleActivity())
    }
    override fun onStop() {
        super.onStop()
        // Blocks the fetch and closes any open dialog and timer, so a timeout cannot fire while
        // the fragment is stopped.
        checkProgressStatusInSchedule = 1
        dismissProgressAndTimer()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared flag and count, so the next view starts a new fetch and counts its
        // rows from zero.
        checkProgressStatusInSchedule = 0
        numberOfRecordsAndReminds = 0


    }
}
