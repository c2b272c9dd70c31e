/*
 * Shows program cards from submitted lists, which are diffed with DIFF so only changed cards
 * rebind. Each card loads its image and writes the title and the channel with the start time. A
 * tap reports the card's adapter position and program to the listener the owner passes in.
 */
package com.welderia.smartcenter.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Horizontal program cards of the dashboard (today's primetime, recommended): image, title, channel and start time.
 */
class CardRecyclerAdapter(
    val listener: (Int, DBProgram) -> Unit
) : ListAdapter<DBProgram, CardRecyclerAdapter.CardVH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DBProgram>() {
            // A card is the same item only when both the program id and the channel id match, so
            // one program on two channels counts as two items.
            override fun areItemsTheSame(oldItem: DBProgram, newItem: DBProgram) =
                oldItem.gn_id == newItem.gn_id && oldItem.TVCHANNEL_GN_ID == newItem.TVCHANNEL_GN_ID

            // Contents compare with DBProgram's equals; a card whose contents differ is rebound in
            // place.
            override fun areContentsTheSame(oldItem: DBProgram, newItem: DBProgram) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardVH =
        CardVH(LayoutInflater.from(parent.context).inflate(R.layout.program_card_item, parent, false))

    override fun onBindViewHolder(holder: CardVH, position: Int) {
        holder.bind(getItem(position), listener)
    }

    class CardVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: DBProgram, listener: (Int, DBProgram) -> Unit) {
            val image = itemView.findViewById<ImageView>(R.id.program_card_image)
            // Both an empty URL_IMAGE and "-1" mean there is no image; otherwise a placeholder
            // shows while the image loads with rounded corners.
            if (item.URL_IMAGE.isEmpty() || item.URL_IMAGE == "-1") image.setImageResource(R.drawable.noimage)
            else TheApp.picasso.load(item.URL_IMAGE).placeholder(R.drawable.loadingprogram).transform(RoundedCornersTransformation(5, 5)).into(image)

            itemView.findViewById<TextView>(R.id.program_card_title).text = item.TITLE
            // The channel name and start time share one line; for example, "News" and "21:30" show
            // as "News 21:30".
            itemView.findViewById<TextView>(R.id.program_card_time).text = "${item.channelName} ${EyeqTimeUtil(item).startTime}"
            // adapterPosition is read at tap time, so it follows moves since binding; it is
            // NO_POSITION (-1) while the card is being removed.
            itemView.setOnClickListener { listener(adapterPosition, item) }
        }
    }
}
