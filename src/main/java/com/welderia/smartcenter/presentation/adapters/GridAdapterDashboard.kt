/*
 * Feeds a RecyclerView grid in which every position shows an application logo loaded with Picasso,
 * except the last, which shows an add button instead. Each holder forwards item clicks to the
 * shared ItemClickListener together with its adapter position and a flag that tells the add button
 * apart from a logo.
 */
package com.welderia.smartcenter.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.domain.entities.Application
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Grid adapter showing application logos, with an add button as the last item.
 */
class GridAdapterDashboard(var mmClickListener: ItemClickListener) : RecyclerView.Adapter<GridAdapterDashboard.ViewHolder>() {
    /**
     * Replacing or changing this list does not notify the adapter, so the caller has to; the last
     * entry's data is never shown because its slot holds the add button.
     */
    var apps: ArrayList<Application> = ArrayList()

    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reset on every bind so a recycled add-button holder does not keep the flag; a non-last
        // item with an empty logoUrl keeps whatever visibility it already had.
        holder.visibilityOfLayout = 0
        //the last item on the grid shows the add button instead of the image
        if (position == itemCount - 1) {
            holder.customImage?.visibility = View.VISIBLE
            holder.customImageView?.visibility = View.GONE
            holder.visibilityOfLayout = 1
        } else if (apps[position].logoUrl.isNotEmpty()) {
            holder.customImage?.visibility = View.GONE
            holder.customImageView?.visibility = View.VISIBLE
            //setting the application image
            TheApp.picasso.load(apps[position].logoUrl).transform(RoundedCornersTransformation(5, 0)).fit().centerInside().placeholder(R.drawable.loadingapp).into(holder.customImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val recyclerViewItem = layoutInflater.inflate(R.layout.grid_image_view, parent, false)
        val direction = recyclerViewItem.findViewById<ImageView>(R.id.grid_view)
        // Both views start hidden so that onBindViewHolder alone decides which one appears.
        direction.visibility = View.GONE
        val direction1 = recyclerViewItem.findViewById<LinearLayout>(R.id.grid_button_view)
        direction1.visibility = View.GONE
        return ViewHolder(recyclerViewItem, mmClickListener)
    }

    class ViewHolder(itemView: View, mmClickListener: ItemClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var customImageView: ImageView? = itemView.findViewById(R.id.grid_view)
        var customImage: LinearLayout? = itemView.findViewById(R.id.grid_button_view)
        var mClickListener: ItemClickListener? = null
        /**
         * 1 marks the add button and 0 a logo, as set during binding.
         */
        var visibilityOfLayout: Int? = 0

        init {
            mClickListener = mmClickListener
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) if the item is clicked while it is
            // being removed or rebound.
            mClickListener?.onItemClick(view!!, adapterPosition, visibilityOfLayout!!)
        }

    }


    // Used for tracking the Grid Item Clicks
    interface ItemClickListener {
        /**
         * visibility is the holder's flag, 1 for the add button and 0 for an application logo.
         */
        fun onItemClick(view: View, position: Int, visibility: Int)
    }
}
