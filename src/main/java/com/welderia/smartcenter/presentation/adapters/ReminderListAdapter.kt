/*
 * Shows reminders in a RecyclerView. Each row gives the program title, an optional image, and the
 * channel name followed by the program's start. The adapter works directly on the caller's mutable
 * list. removeItem and restoreItem change that list and send the matching item-level notification,
 * so an item read with getItemAt before removal can be put back at the same position.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.utilities.ReminderContent

class ReminderListAdapter(context: Context, private val reminders: MutableList<ReminderContent>): RecyclerView.Adapter<ReminderListAdapter.ReminderViewHolder>() {

    fun getItemAt(position: Int): ReminderContent {
        return reminders[position]
    }

    override fun getItemCount(): Int = reminders.size

    /**
     * The position must be valid. notifyItemRemoved lets RecyclerView update that one row instead
     * of rebinding the whole list.
     */
    fun removeItem(position: Int) {
        reminders.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The position may equal the current size, which appends the item at the end.
     */
    fun restoreItem(item: ReminderContent, position: Int) {
        reminders.add(position, item)
        notifyItemInserted(position)
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        holder.bind(reminders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        return ReminderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reminder_list_item, parent, false))
    }

    inner class ReminderViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The image loads only when its URL is not blank. Picasso fetches it asynchronously,
         * resizes it to 100 by 100 pixels and crops it from the centre.
         */
        fun bind(reminder: ReminderContent) {
            view.findViewById<TextView>(R.id.title).apply { text = reminder.program.TITLE }
            if (!reminder.program.URL_IMAGE.isBlank()) Picasso.get()
                .load(reminder.program.URL_IMAGE)
                .resize(100,100)
                .centerCrop()
                .into(view.findViewById<ImageView>(R.id.img))
            // The time label joins the program's channelName with the start value that
            // EyeqTimeUtil computes from the same program.
            val eyeqTimeUtil = EyeqTimeUtil(reminder.program)
            view.findViewById<TextView>(R.id.time).apply { text = "${reminder.program.channelName} ${eyeqTimeUtil.start}" }
        }
    }
}
