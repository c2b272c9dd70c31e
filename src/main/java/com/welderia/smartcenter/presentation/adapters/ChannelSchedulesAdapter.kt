/*
 * RecyclerView adapter for a channel's schedule built from DBProgram rows. Rows with gn_id "-1" or
 * "-2" become yellow or blue date headers. Other rows become live cards when
 * EyeqTimeUtil(row).live() is true and plain event rows otherwise. Each holder fills its own
 * layout and forwards taps to the shared listener.
 */
package com.welderia.smartcenter.presentation.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ChannelSchedulesAdapter(
	private val list: List<DBProgram>,
	val listener: (DBProgram) -> Unit
) : RecyclerView.Adapter<ChannelSchedulesAdapter.CSViewHolder>() {

	companion object {
		val BLUE_DATE = 0
		val YELLOW_DATE = 1
		val LIVE_EVENT = 2
		val EVENT = 3
	}

	override fun getItemCount() = list.size

	override fun getItemViewType(position: Int): Int {
		return when {
			list[position].gn_id == "-1" -> YELLOW_DATE
			list[position].gn_id == "-2" -> BLUE_DATE
			// The header ids are tested first, so a header row never reaches the live test. A
			// fresh EyeqTimeUtil is built for each lookup.
			EyeqTimeUtil(list[position]).live() -> LIVE_EVENT
			else -> EVENT
		}
	}

	override fun onBindViewHolder(holder: CSViewHolder, position: Int) {
		holder.bind(list[position], listener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CSViewHolder {
		// Codes 0, 1 and 2 get their own layouts. Any other code becomes a plain event row.
		return if (viewType == BLUE_DATE) DateVH(
			(LayoutInflater.from(parent.context).inflate(
				R.layout.channel_schedule_blue_date,
				parent,
				false
			))
		)
		else if (viewType == YELLOW_DATE) DateVH(
			(LayoutInflater.from(parent.context).inflate(
				R.layout.channel_schedule_yellow_date,
				parent,
				false
			))
		)
		else if (viewType == LIVE_EVENT) LiveVH(
			(LayoutInflater.from(parent.context).inflate(
				R.layout.channel_schedule_live_event,
				parent,
				false
			))
		)
		else EventVH(
			(LayoutInflater.from(parent.context).inflate(
				R.layout.channel_schedule_event, parent, false
			))
		)
	}

	open class CSViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		open fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
		}
	}

	class DateVH(itemView: View) : CSViewHolder(itemView) {

		override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
			itemView.findViewById<TextView>(R.id.day_date).text = item.TITLE
		}
	}

	class LiveVH(itemView: View) : CSViewHolder(itemView) {

		override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
			// The thumbnail is requested only when URL_IMAGE is non-empty, with a loading
			// placeholder and rounded corners.
			if (item.URL_IMAGE.isNotEmpty()) TheApp.picasso.load(item.URL_IMAGE)
				.placeholder(R.drawable.loading_copy)
				.transform(RoundedCornersTransformation(5, 5)).into(itemView.findViewById<ImageView>(R.id.live_event_thumbnail))
			itemView.findViewById<TextView>(R.id.live_event_name).text = item.TITLE
			itemView.findViewById<TextView>(R.id.live_event_title).text = item.TITLE_SUB

			// Same press feedback as the other cards: dim and shrink for 100 ms, call the
			// listener, then restore 100 ms later.
			itemView.findViewById<LinearLayout>(R.id.live_event_container).setOnClickListener { v ->
				v.animate().alpha(0.4f).scaleX(0.8f).scaleY(0.8f).setDuration(100)
					.withEndAction {
						listener(item)
						Handler().postDelayed({
							v.animate().alpha(1.0f).scaleX(1f).scaleY(1f)
						}, 100)
					}
			}
		}
	}

	class EventVH(itemView: View) : CSViewHolder(itemView) {

		override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
			itemView.findViewById<TextView>(R.id.event_name).text = item.TITLE
			// Plain event rows show only the formatted start time, with no image and no date.
			itemView.findViewById<TextView>(R.id.event_time).text = EyeqTimeUtil(item).startTime
			itemView.findViewById<TextView>(R.id.event_title).text = item.TITLE_SUB

			// The listener fires only after the shrink animation ends, not at the moment of the
			// tap.
			itemView.findViewById<LinearLayout>(R.id.event_container).setOnClickListener { v ->
				v.animate().alpha(0.4f).scaleX(0.8f).scaleY(0.8f).setDuration(100)
					.withEndAction {
						listener(item)
						Handler().postDelayed({
							v.animate().alpha(1.0f).scaleX(1f).scaleY(1f)
						}, 100)
					}
			}
		}
	}
}
