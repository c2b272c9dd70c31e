/*
 * Shows a ranked list of TV channel cards in a RecyclerView and reports taps to a caller-supplied
 * listener. submitList swaps in a new list and redraws every row; each ViewHolder then binds one
 * channel. Binding shows the rank, sets up a press animation that fires the listener, and loads
 * the channel logo through one Picasso instance shared by all holders. If the logo fails to load,
 * the card shows the channel name instead.
 */
package com.welderia.smartcenter.toptvchannels.presentation.main

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.welderia.smartcenter.R
import com.welderia.smartcenter.toptvchannels.presentation.model.TVChannelPresenterModel
import okhttp3.OkHttpClient

/**
 * The listener receives the channel's v_id, name, number and rank, read from the item captured
 * when the row was bound.
 */
class TopTVRecyclerAdapter(val listener: (channelId: String, channelName: String, channelNumber: Int, rank: Int) -> Unit) :
    RecyclerView.Adapter<TopTVRecyclerAdapter.ViewHolder>() {

    private var channels: List<TVChannelPresenterModel> = emptyList()

    override fun getItemCount(): Int {
        return channels.size
    }

    fun submitList(list: List<TVChannelPresenterModel>) {
        this.channels = list
        // The new list is not compared with the old one, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(channels[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.toptv_card_view_item, viewGroup, false)
        return ViewHolder(view, listener)
    }

    class ViewHolder(view: View, val listener: (channelId: String, channelName: String, channelNumber: Int, rank: Int) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val cardLayout: ConstraintLayout = itemView.findViewById(com.eu.smartcenter.R.id.card_layout)
        private val thumbnail: ImageView = itemView.findViewById(R.id.channel_thumbnail)
        private val channelNameView: TextView = itemView.findViewById(com.eu.smartcenter.R.id.channel_name)
        private val channelNumberView: TextView = itemView.findViewById(R.id.channel_number)
        /**
         * All holders share the first Picasso instance built. It is built from the application
         * context, so the cached instance does not hold on to the context of any one view.
         */
        private val picasso: Picasso = sharedPicasso(view.context)

        companion object {
            private var shared: Picasso? = null

            private fun sharedPicasso(context: Context): Picasso =
                shared ?: Picasso.Builder(context.applicationContext)
                    .downloader(OkHttp3Downloader(OkHttpClient()))
                    .listener(PicassoLoadErrorLogger.instance)
                    .build()
                    .also { shared = it }
        }

        private class PicassoLoadErrorLogger private constructor() : Picasso.Listener {

            override fun onImageLoadFailed(picasso: Picasso, uri: Uri, e: Exception) {
                // Failures whose exception has no message are not logged.
                e.message?.let { Log.e("toptv", it) }
            }

            companion object {

                val instance = PicassoLoadErrorLogger()
            }
        }

        private fun applyNameText(context: Context, view: TextView, text: String) {
            // A 24-character name gets the small size, while a 23-character name keeps the normal
            // size; getDimension returns pixels, hence COMPLEX_UNIT_PX.
            if (text.length > 23) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.toptvchannels_channel_small_text_size))
            } else {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.toptvchannels_channel_text_size))
            }
            view.text = text
        }

        fun bind(item: TVChannelPresenterModel) {
            // This view shows the rank, not item.channelNumber.
            channelNumberView.text = item.rank.toString()

            cardLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Inside apply, `this` is the card's ViewPropertyAnimator, so the restore step
                    // below animates that same animator back to full size and opacity.
                    view.animate().apply {
                        this.alpha(0.4f)
                        this.scaleX(0.8f)
                        this.scaleY(0.8f)
                        this
                            .setDuration(100)
                            .withEndAction(
                                Runnable {
                                    // adapterPosition is negative when the holder is no longer
                                    // attached to a data position, and the callback is skipped in
                                    // that case.
                                    if (this@ViewHolder.adapterPosition >= 0) {
                                        listener.invoke(item.v_id, item.channelName, item.channelNumber, item.rank)
                                    }
                                    // restore the card's appearance after the press animation
                                    Handler().postDelayed(
                                        Runnable {
                                            this.alpha(1f)
                                            this.scaleX(1f)
                                            this.scaleY(1f)
                                        }, 100
                                    )
                                }
                            )
                    }
                }
            })

            // Picasso rejects an empty path, so an empty logo is replaced by a fixed non-empty
            // string. When that load fails, onError shows the channel name.
            val link: String = if (item.channelLogo.isEmpty()) {
                "noLogo"
            } else {
                item.channelLogo
            }

            // Holders are recycled, so the visibility left by a previous bind's callback is reset
            // first.
            thumbnail.visibility = View.VISIBLE
            channelNameView.visibility = View.GONE

            picasso
                .load(link)
                .fit().centerInside()
                .placeholder(R.drawable.loading_copy)
                .into(
                    thumbnail,
                    object : Callback {
                        // A failed logo load swaps the thumbnail for the name text, sized by
                        // applyNameText.
                        override fun onError(e: Exception?) {
                            thumbnail.visibility = View.GONE

                            channelNameView.visibility = View.VISIBLE
                            applyNameText(itemView.context, channelNameView, item.channelName)
                        }

                        override fun onSuccess() {
                            thumbnail.visibility = View.VISIBLE
                            channelNameView.visibility = View.GONE
                        }
                    }
                )
        }
    }

    /**
     * Each position gets its own view type, so the RecyclerView only reuses a holder for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Item ids equal positions, so an id follows the slot, not the channel.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
