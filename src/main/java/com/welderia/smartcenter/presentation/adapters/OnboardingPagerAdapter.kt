/*
 * Supplies four fixed onboarding pages to a RecyclerView-based pager. Each page is an
 * item_onboarding view whose image, title and description are chosen by its position.
 * onCreateViewHolder only inflates the layout, and onBindViewHolder fills it on every bind,
 * because a view inflated for one page can be recycled for another. getItemCount must stay equal
 * to the number of branches in the position switch, or pages are shown with empty views or never
 * reached.
 */
package com.welderia.smartcenter.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R

class OnboardingPagerAdapter: RecyclerView.Adapter<OnboardingPagerAdapter.ViewPagerViewHolder>() {
    /**
     * The holder adds nothing of its own. Child views are looked up through itemView on each bind.
     */
    inner class ViewPagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    //region Overridden members
    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        // Positions 0 to 3 map to the control, watch, share and content pages. Any other position
        // leaves the views as inflated.
        when(position) {
            0 -> {
                holder.itemView.findViewById<ImageView>(R.id.onboarding_img)
                    .setImageResource(R.drawable.remote_control)
                holder.itemView.findViewById<TextView>(R.id.onboarding_title)
                    .setText(R.string.text_control)
                holder.itemView.findViewById<TextView>(R.id.onboarding_description)
                    .setText(R.string.text_control_info)
            }
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.onboarding_img)
                    .setImageResource(R.drawable.watch)
                holder.itemView.findViewById<TextView>(R.id.onboarding_title)
                    .setText(R.string._watch_)
                holder.itemView.findViewById<TextView>(R.id.onboarding_description)
                    .setText(R.string.watch_tv_content_on_your_phone_with_followme_tv_feature)
            }
            2 -> {
                holder.itemView.findViewById<ImageView>(R.id.onboarding_img)
                    .setImageResource(R.drawable.share)
                holder.itemView.findViewById<TextView>(R.id.onboarding_title)
                    .setText(R.string._share_)
                holder.itemView.findViewById<TextView>(R.id.onboarding_description)
                    .setText(R.string.share_photos_music_and_video_content_from_your_phone_on_your_tv)
            }
            3 -> {
                holder.itemView.findViewById<ImageView>(R.id.onboarding_img)
                    .setImageResource(R.drawable.users_onboard)
                holder.itemView.findViewById<TextView>(R.id.onboarding_title)
                    .setText(R.string.text_content)
                holder.itemView.findViewById<TextView>(R.id.onboarding_description)
                    .setText(R.string.text_content_info)
            }
        }
    }

    /**
     * The parent is passed so the layout gets its layout params, but attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder
            = ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding, parent, false))

    /**
     * Fixed at 4 to match positions 0 through 3 in onBindViewHolder.
     */
    override fun getItemCount() = 4

    //endregion
}
