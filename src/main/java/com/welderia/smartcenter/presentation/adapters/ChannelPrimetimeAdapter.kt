/*
 * RecyclerView adapter for a flat list of DBProgram rows. A row whose gn_id is "-1" or "-2" is
 * drawn as a yellow or blue date header, and every other row is drawn as a primetime event card.
 * getItemViewType picks the kind and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then passes the row and the click listener to that holder's bind.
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

class ChannelPrimetimeAdapter(
	private val list: List<DBProgram>,
	val listener: (DBProgram) -> Unit
) : RecyclerView.Adapter<ChannelPrimetimeAdapter.CSViewHolder>() {

	/**
	 * View type codes returned by getItemViewType and matched in onCreateViewHolder. Each must
	 * stay distinct from the others.
	 */
	companion object {
		val BLUE_DATE = 0
		val YELLOW_DATE = 1
		val PRIMETIME_EVENT = 3
	}

	override fun getItemCount() = list.size

	override fun getItemViewType(position: Int): Int {
		return when {
			// Example: gn_id "-1" yields YELLOW_DATE (1) and gets the yellow date layout. Any
			// other id, such as a real program id, yields PRIMETIME_EVENT.
			list[position].gn_id == "-1" -> YELLOW_DATE
			list[position].gn_id == "-2" -> BLUE_DATE
			else -> PRIMETIME_EVENT
		}
	}

	override fun onBindViewHolder(holder: CSViewHolder, position: Int) {
		holder.bind(list[position], listener)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CSViewHolder {
		// Any viewType other than 0 or 1 falls through to an event card.
		return if (viewType == BLUE_DATE) DateVH((LayoutInflater.from(parent.context).inflate(R.layout.channel_schedule_blue_date, parent, false)))
		else if (viewType == YELLOW_DATE) DateVH((LayoutInflater.from(parent.context).inflate(R.layout.channel_schedule_yellow_date, parent, false)))
		else EventVH((LayoutInflater.from(parent.context).inflate(R.layout.channel_primetime_event, parent, false)))
	}

	/**
	 * The base bind does nothing, so a holder that does not override it leaves its row as
	 * inflated.
	 */
	open class CSViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		open fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
		}
	}

	class DateVH(itemView: View) : CSViewHolder(itemView) {

		override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
			itemView.findViewById<TextView>(R.id.day_date).text = item.TITLE
		}
	}

	class EventVH(itemView: View) : CSViewHolder(itemView) {

		override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) {
			// An empty or "-1" URL sets the noimage drawable, which also replaces any image left
			// from a recycled row. Otherwise Picasso shows a loading placeholder and then the
			// rounded-corner image.
			if (item.URL_IMAGE.isEmpty() || item.URL_IMAGE == "-1") itemView.findViewById<ImageView>(R.id.primetime_event_thumbnail).setImageResource(R.drawable.noimage)
			else TheApp.picasso.load(item.URL_IMAGE).placeholder(R.drawable.loadingprogram).transform(RoundedCornersTransformation(5, 5)).into(itemView.findViewById<ImageView>(R.id.primetime_event_thumbnail))

			itemView.findViewById<TextView>(R.id.primetime_event_name).text = item.TITLE

			// A new EyeqTimeUtil is built from the row to format its start time and start date.
			var eyqTimeUtil = EyeqTimeUtil(item)
			itemView.findViewById<TextView>(R.id.primetime_event_time_text).text = eyqTimeUtil.startTime
			itemView.findViewById<TextView>(R.id.primetime_event_date_text).text = eyqTimeUtil.startDate

			itemView.findViewById<TextView>(R.id.primetime_event_title).text = item.TITLE_SUB

			// A tap dims and shrinks the card over 100 ms. The listener runs only after that
			// animation ends, and 100 ms later a Handler restores full size and opacity.
			itemView.findViewById<LinearLayout>(R.id.primetime_event_container).setOnClickListener { v ->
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
