/*
 * Shows a fixed list of settings entries in a RecyclerView, one row per item. onCreateViewHolder
 * inflates each row, and onBindViewHolder hands the item at that position and the shared click
 * callback to the holder. The holder turns the item's string resource into text and reports a tap
 * back with that same item.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welderia.smartcenter.R

class SettingsListAdapter(
    private val context: Context,
    private val data: List<SettingsListItem>,
    private val clickListener: (SettingsListItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The cast always holds because onCreateViewHolder only ever builds SettingsListViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsListViewHolder).bind(data[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_list_item, parent, false)
        return SettingsListViewHolder(view)
    }

    /**
     * Inner, so bind can read the adapter's context to resolve string resources.
     */
    inner class SettingsListViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: SettingsListItem, clickListener: (SettingsListItem) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvSettingsItem).apply {
                text = this@SettingsListAdapter.context.resources.getString(data.header)
            }

            itemView.setOnClickListener { clickListener(data) }
        }
    }
}
