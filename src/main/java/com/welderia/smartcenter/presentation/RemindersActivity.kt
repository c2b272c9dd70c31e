/*
 * Lists the phone reminders stored for the connected TV's MAC address and lets the user swipe one
 * away. A swipe removes the row, cancels its alarm, and offers an undo that sets the alarm again
 * and puts the reminder back at its old position. updateEmpty shows the empty view whenever the
 * adapter has no rows, after loading, deleting and undoing.
 */
package com.welderia.smartcenter.presentation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.adapters.ReminderListAdapter
import com.welderia.smartcenter.utilities.AlarmUtils
import com.welderia.smartcenter.utilities.ReminderStore
import com.welderia.smartcenter.utilities.getTVInstance

/**
 * The phone reminders set for the connected TV's programs. A row swiped away deletes its reminder (with undo).
 */
class RemindersActivity : AppCompatActivity() {

    /**
     * Read again on each access; with no connected TV it falls back to an empty string.
     */
    private val mac: String get() = getTVInstance()?.macAddress.orEmpty()
    private lateinit var adapter: ReminderListAdapter

    /**
     * A swipe in either direction deletes, while dragging is off because no drag directions are
     * given and onMove returns false.
     */
    val swipeToDelete = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // The position is read before removal and kept for the undo.
            val position = viewHolder.adapterPosition
            val reminder = adapter.getItemAt(position)
            adapter.removeItem(position)
            // Uses the reminder's own tvMac, not the current TV's, when cancelling the alarm.
            AlarmUtils().remove(this@RemindersActivity, reminder.program, reminder.tvMac)
            updateEmpty()
            Snackbar.make(findViewById(R.id.reminders_rv), R.string.reminder_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo_delete) {
                    // Undo sets the alarm again with the same program and MAC before the row
                    // returns.
                    AlarmUtils().setExactAlarm(this@RemindersActivity, reminder.program, reminder.tvMac)
                    adapter.restoreItem(reminder, position)
                    updateEmpty()
                }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminders)
        findViewById<View>(R.id.reminders_back).setOnClickListener { finish() }
        // The stored reminders are copied into a mutable list so the adapter can remove and
        // restore rows.
        adapter = ReminderListAdapter(this, ReminderStore(this).getAll(mac).toMutableList())
        findViewById<RecyclerView>(R.id.reminders_rv).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
            ItemTouchHelper(swipeToDelete).attachToRecyclerView(it)
        }
        updateEmpty()
    }

    private fun updateEmpty() {
        findViewById<View>(R.id.reminders_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
