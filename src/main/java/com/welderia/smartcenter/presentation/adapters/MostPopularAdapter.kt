/*
 * Shows a list of programs as rows that alternate between a dark and a light layout by position.
 * getItemViewType picks the type from the row index, onCreateViewHolder inflates the matching
 * layout into a DarkVH or LightVH, and onBindViewHolder hands the program and the click callback
 * to that holder's bind. Each holder loads the thumbnail through the shared Picasso instance,
 * fills in title, start date-time and subtitle, and plays a shrink-and-fade animation on click
 * before calling the callback.
 */
package com.welderia.smartcenter.presentation.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.channel_popular_dark.view.*
import kotlinx.android.synthetic.main.channel_popular_light.view.*

class MostPopularAdapter(
    private val list: List<DBProgram>,
    val listener: (DBProgram) -> Unit
) : RecyclerView.Adapter<MostPopularAdapter.CSViewHolder>() {

    // View type codes returned by getItemViewType and read back in onCreateViewHolder.
    companion object{
        val DARK : Int = 1
        val LIGHT : Int = 0
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        // Even indexes are dark and odd ones light, so position 0 is DARK, 1 is LIGHT and 2 is
        // DARK again.
        return if (position % 2 == 0) DARK else LIGHT
    }

    override fun onBindViewHolder(holder: CSViewHolder, position: Int) {
        holder.bind(list[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CSViewHolder {
        // Any type other than DARK gets the light layout.
        return if (viewType == DARK) {
            DarkVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_popular_dark,
                    parent,
                    false
                )
            )
        } else {
            LightVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.channel_popular_light,
                    parent,
                    false
                )
            )
        }
    }

    // The base bind does nothing; onCreateViewHolder only creates DarkVH or LightVH, which
    // override it.
    open class CSViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open fun bind(item: DBProgram, listener: (DBProgram) -> Unit) = with(itemView) {

        }
    }

    class DarkVH(itemView: View) : CSViewHolder(itemView) {
        override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) = with(itemView) {
            // An empty URL or the value "-1" shows the noimage drawable and skips the network
            // load; otherwise loadingbkg shows until Picasso delivers the rounded image.
            if (item.URL_IMAGE.isNotEmpty() && item.URL_IMAGE != "-1") {
                TheApp.picasso.load(item.URL_IMAGE)
                    .placeholder(R.drawable.loadingbkg)
                    .transform(
                        RoundedCornersTransformation(
                            5,
                            5
                        )
                    )
                    .into(popular_event_dark_thumbnail)
            } else {
                popular_event_dark_thumbnail.setImageResource(R.drawable.noimage)
            }
            popular_event_dark_name.text = item.TITLE
            // Start date and start time come from EyeqTimeUtil and are joined with a hyphen.
            val localTime = EyeqTimeUtil(item)
            popular_event_dark_datetime.text = "${localTime.startDate}-${localTime.startTime}"
            popular_event_dark_desc.text = item.TITLE_SUB
            // The listener is set again on every bind, so a recycled row reports the program it
            // currently shows.
            popular_event_dark_container.setOnClickListener {
                it.animate()
                    .alpha(0.4f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(100)
                    .withEndAction {
                        // The callback runs only after the 100 ms shrink has finished; the view is
                        // restored to full size and opacity 100 ms after that.
                        listener(item)
                        Handler().postDelayed({
                            it.animate().alpha(1f).scaleX(1f).scaleY(1f)
                        }, 100)
                    }
            }
        }
    }

    // Same binding as DarkVH, but aimed at the light layout's view ids.
    class LightVH(itemView: View) : CSViewHolder(itemView) {
        override fun bind(item: DBProgram, listener: (DBProgram) -> Unit) = with(itemView) {
            if (item.URL_IMAGE.isNotEmpty() && item.URL_IMAGE != "-1") {
                TheApp.picasso.load(item.URL_IMAGE)
                    .placeholder(R.drawable.loadingbkg)
                    .transform(
                        RoundedCornersTransformation(
                            5,
                            5
                        )
                    )
                    .into(popular_event_light_thumbnail)
            } else {
                popular_event_light_thumbnail.setImageResource(R.drawable.noimage)
            }
            popular_event_light_name.text = item.TITLE
            val localTime = EyeqTimeUtil(item)
            popular_event_light_datetime.text = "${localTime.startDate}-${localTime.startTime}"
            popular_event_light_desc.text = item.TITLE_SUB
            popular_event_light_container.setOnClickListener {
                it.animate()
                    .alpha(0.4f)
                    .scaleX(0.8f)
                    .scaleY(0.8f)
                    .setDuration(100)
                    .withEndAction {
                        listener(item)
                        Handler().postDelayed({
                            it.animate().alpha(1f).scaleX(1f).scaleY(1f)
                        }, 100)
                    }
            }
        }
    }

}
