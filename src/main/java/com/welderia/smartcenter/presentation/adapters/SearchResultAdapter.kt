/*
 * Shows a mixed list of search results in a RecyclerView, choosing one of four row layouts by the
 * runtime type of each item and highlighting the search text in its name or title. getItemViewType
 * maps the item's class to a view-type code, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder hands the item, searchString and both callbacks to that holder's
 * bind. Application and CHFROMTV rows report a String through the first callback, while program
 * rows and DBCH rows report an object through the second. searchString must be assigned before the
 * first bind, and every click plays a short shrink-and-fade animation before its callback runs.
 */
package com.welderia.smartcenter.presentation.adapters

import android.content.Context
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.CHFROMTV
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.domain.entities.Application
import java.util.ArrayList
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.application_search_item.view.card_container
import kotlinx.android.synthetic.main.application_search_item.view.logo
import kotlinx.android.synthetic.main.application_search_item.view.name
import kotlinx.android.synthetic.main.channel_list_1_view_item.view.channel_id
import kotlinx.android.synthetic.main.channel_list_1_view_item.view.drag_drop_layout
import kotlinx.android.synthetic.main.channel_list_1_view_item.view.img_channel_logo
import kotlinx.android.synthetic.main.channel_list_1_view_item.view.text_channel_name
import kotlinx.android.synthetic.main.guide_channel_search_item.view.guide_channel_search_item_container
import kotlinx.android.synthetic.main.guide_search_item.view.channel_logo
import kotlinx.android.synthetic.main.guide_search_item.view.channel_name
import kotlinx.android.synthetic.main.guide_search_item.view.end_time
import kotlinx.android.synthetic.main.guide_search_item.view.guide_search_item_container
import kotlinx.android.synthetic.main.guide_search_item.view.start_time
import kotlinx.android.synthetic.main.guide_search_item.view.title

/**
 * Represents the adapter for showing search items in Guide section.
 * Search items can be Channels, guide items or Applications.
 * When a search item is clicked, the corresponding program, channel or app in the [list] will be passed to
 * [listenerString] or [listener] to be handled as intended.
 */
class SearchResultAdapter(val ctx: Context, private var list: ArrayList<Any>, private val listenerString: ((String) -> Unit)?,
                          val listener: ((Any)-> Unit)?) : RecyclerView.Adapter<SearchResultAdapter.CSViewHolder>() {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the value
     * named DBCH shares its name with the imported entity class, and inside an is check that name
     * still means the class.
     */
    companion object {
        val CHANNEL = 2
        val GUIDE = 1
        val APPLICATION = 0
        val DBCH = 3
    }

    /**
     * Being lateinit, reading it before assignment throws UninitializedPropertyAccessException, so
     * it must be set before the RecyclerView binds any row; each holder uses it to find the text
     * to highlight.
     */
    lateinit var searchString: String

    /**
     * Exposes the backing list; the setter only swaps the reference, so new rows appear only after
     * the caller raises a change notification on the adapter.
     */
    var items: ArrayList<Any>
        get() = list
        set(value) { list = value }

    /**
     * Both callbacks go to every holder; each holder type uses one of them and ignores the other.
     */
    override fun onBindViewHolder(holder: CSViewHolder, position: Int) {
        val data = list[position]
        holder.bind(data, searchString, listenerString, listener)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Ids come from each item's hashCode, so two equal items in the list get the same id.
     */
    override fun getItemId(position: Int): Long = list[position].hashCode().toLong()

    /**
     * Checks run in the order Application, CHFROMTV, DBCH; anything else, such as a Pair of DBCH
     * and DBProgram, falls through to GUIDE and is later cast to that Pair by GuideVH.
     */
    override fun getItemViewType(position: Int): Int {
        val data = list[position]
        return if (data is Application) APPLICATION else if (data is CHFROMTV) CHANNEL else if (data is DBCH) DBCH else GUIDE
    }

    /**
     * Rows are inflated without attaching to the parent because RecyclerView attaches them itself;
     * the final else branch serves the CHANNEL code.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CSViewHolder {
        return if (viewType == GUIDE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.guide_search_item,
                    parent, false)
            GuideVH(ctx, view)
        }
        else if (viewType == APPLICATION) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.application_search_item,
                    parent, false)
            AppVH(ctx, view)
        } else if (viewType == DBCH) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.guide_channel_search_item,
                    parent, false)
            DbchVH(ctx, view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.channel_list_1_view_item,
                    parent, false)
            ChVH(ctx, view)
        }
    }

    /**
     * Show guide item details to this page.
     * - title
     * - start time
     * - end time
     * - channel name
     * - channel logo
     */
    class GuideVH(val ctx: Context, itemView: View) : CSViewHolder(itemView) {
        override fun bind(item: Any, ss:String,
                          listener: ((String) -> Unit)?,
                          listener2 : ((Any)->Unit)?) {
            with(itemView) {
                // The cast cannot check the pair's type arguments at runtime, so any item that is
                // not an Application, CHFROMTV or DBCH reaches here and is treated as a channel
                // and program pair.
                val temp = item as Pair<DBCH, DBProgram>
                // Finds the first case-insensitive match in the title; for the title "Evening
                // News" and the search "news", start is 8 and end is 12, so "News" gets the accent
                // color.
                val start = temp.second.TITLE.indexOf(ss, 0, true)
                val end = start + ss.length
                val titleText = SpannableString(temp.second.TITLE)
                titleText.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.colorAccent)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                title.text = titleText
                // Start and end times are read from an EyeqTimeUtil built on the program, not from
                // the channel.
                val mTimeUtil = EyeqTimeUtil(temp.second)
                start_time.text = mTimeUtil.startTime
                end_time.text = mTimeUtil.endTime
                channel_name.text = temp.first.name

                // The logo loads only for a non-empty URL; a width of 0 in resize lets Picasso
                // scale the image to the channel's stored height while keeping its aspect ratio,
                // with the placeholder shown until it arrives.
                if (temp.first.logo.length > 0)
                    TheApp.picasso.load(temp.first.logo)
                        .placeholder(R.drawable.loading_copy)
                        .resize(0, temp.first.height.toInt())
                        .into(channel_logo)

                // The click handler is attached only when the object callback exists.
                listener2?.let {
                    guide_search_item_container.setOnClickListener(
                            GuideClickListener(temp, item, it))
                }
            }
        }

        /**
         * Reports only the DBProgram, the pair's second part, to the object callback, not the
         * channel or the whole pair.
         */
        private class GuideClickListener(val pair: Pair<DBCH, DBProgram>,val item : Any,
                                         val listener2: (Any)->Unit) : View.OnClickListener {
            override fun onClick(v: View?) {
                val animatorCompat = v!!.animate()
                // Fades to 40% alpha and shrinks to 80% over 100 ms, invokes the callback when
                // that ends, then restores full alpha and scale 100 ms later through a Handler on
                // the thread that ran the end action.
                animatorCompat.alpha(0.4f).scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction {
                    listener2.invoke(pair.second)
                    Handler().postDelayed({
                        animatorCompat.alpha(1f).scaleX(1f).scaleY(1f)
                    }, 100)
                }
            }
        }
    }

    /**
     * Show application details to this page.
     * - name
     * - logo
     */
    class AppVH(val ctx: Context,itemView: View) : CSViewHolder(itemView) {
        override fun bind(item: Any, ss:String, listener: ((String) -> Unit)?, listener2: ((Any)->Unit)?) {
            with(itemView) {
                val temp = item as Application
                // Same highlight rule as for programs, applied to the application name: the first
                // case-insensitive match of the search text.
                val start = temp.name.indexOf(ss, 0, true)
                val end = start + ss.length
                val appNameText = SpannableString(temp.name)
                appNameText.setSpan(ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.colorAccent)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                name.text = appNameText
                // Only the String callback is used for applications; a click reports the
                // application's url.
                listener?.let {
                    card_container.setOnClickListener(
                            AppClickListener(temp, item, it))
                }
                // fit makes Picasso wait for the view's measured size and scale the logo to it,
                // then rounds its corners with radius 5 and margin 5.
                TheApp.picasso.load(temp.logoUrl)
                        .placeholder(R.drawable.loading_copy)
                        .fit()
                        .transform(RoundedCornersTransformation(5, 5))
                        .into(logo)
            }
        }

        private class AppClickListener(val application: Application,val item : Any,
                                          val listener: (String) -> Unit) : View.OnClickListener {

            override fun onClick(v: View?) {
                val animatorCompat = v!!.animate()
                animatorCompat.alpha(0.4f).scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction {
                        listener.invoke(application.url)
                    Handler().postDelayed({
                        animatorCompat.alpha(1f).scaleX(1f).scaleY(1f)
                    }, 100)

                }
            }
        }
    }

    /**
     * Show channel details to this page.
     * - channel name
     * - channel number
     * - channel logo
     */
    class ChVH(val ctx: Context,itemView: View) : CSViewHolder(itemView) {
        override fun bind(item: Any, ss:String, listener: ((String) -> Unit)?, listener2 : ((Any)->Unit)?) {
            with(itemView) {
                val temp = item as CHFROMTV
                // start is a nullable Int because name is nullable; the safe call yields null
                // rather than an index when there is no name.
                val start = temp.name?.indexOf(ss, 0, true)
                val end = temp.serviceRSN.toString().indexOf(ss, 0, true)
                val channelNameText = SpannableString(temp.name)
                // The name is highlighted only when it contains the search text; searching "12"
                // against a channel named "Sports" leaves start at -1 and the name plain, while
                // the number still shows in channel_id.
                if (start != -1) {
                    val span = ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.colorAccent))
                    channelNameText.setSpan(span, start!!, start + ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                text_channel_name.text = channelNameText
                channel_id.text = temp.serviceRSN.toString()

                // A click reports the channel's serviceRSN as a String through the first callback.
                if (listener != null) {
                    drag_drop_layout.setOnClickListener(ChannelClickListener(temp, item, listener))
                }

                // The logo is resized to the width and height stored on the channel entity and
                // given rounded corners; an empty logo URL skips loading.
                if (temp.logo.length > 0) {
                    TheApp.picasso.load(temp.logo)
                            .placeholder(R.drawable.loading_copy)
                            .transform(RoundedCornersTransformation(5, 5))
                            .resize(temp.width.toInt(), temp.height.toInt())
                            .into(img_channel_logo)
                }
            }
        }

        private class ChannelClickListener(val channel: CHFROMTV, val item : Any,
                                           val listener: (String) -> Unit) : View.OnClickListener {

            override fun onClick(v: View?) {
                val animatorCompat = v!!.animate()
                animatorCompat.alpha(0.4f).scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction {
                    // The callback runs only after the shrink animation ends, so the row shows the
                    // pressed state before any navigation it triggers.
                    listener.invoke(channel.serviceRSN.toString())
                    Handler().postDelayed({
                        animatorCompat.alpha(1f).scaleX(1f).scaleY(1f)
                    }, 100)
                }
            }
        }
    }

    /**
     * Show a database channel: name, number and logo, or a TV/radio icon when it has no logo.
     */
    class DbchVH(val ctx: Context,itemView: View) : CSViewHolder(itemView) {
        override fun bind(item: Any, ss:String, listener: ((String) -> Unit)?, listener2 : ((Any)->Unit)?) {
            with(itemView) {
                val temp = item as DBCH
                // Highlights the first case-insensitive match of the search text in the channel
                // name, spanning the search text's length from that index.
                val start = temp.name?.indexOf(ss, 0, true)
                val channelNameText = SpannableString(temp.name)


                val span = ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.colorAccent))
                channelNameText.setSpan(span, start!!, start + ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                text_channel_name.text = channelNameText
                channel_id.text = temp.serviceRSN.toString()

                // Unlike ChVH, this row reports the whole DBCH through the object callback rather
                // than its number as a String.
                if (listener2 != null) {
                    guide_channel_search_item_container.setOnClickListener(DbchClickListener(temp, item, listener2))
                }

                // A type of 2 selects the radio icon and any other type the TV icon; with a logo
                // URL that icon appears only if Picasso fails to load the image, and without one
                // it is set directly.
                if (temp.logo.length > 0) {
                    img_channel_logo.visibility = View.VISIBLE

                    // Width 0 keeps the logo's aspect ratio while scaling it to the channel's
                    // stored height.
                    TheApp.picasso.load(temp.logo)
                            .placeholder(R.drawable.loading_copy)
                            .error(if (temp.type != 2) R.drawable.tv else R.drawable.radio)
                            .resize(0, temp.height.toInt())
                            .into(img_channel_logo)
                } else {
                    img_channel_logo.setImageResource(if (temp.type != 2) R.drawable.tv else R.drawable.radio)
                }
            }
        }

        /**
         * Holds the channel and passes that same DBCH object to the callback after the press
         * animation.
         */
        private class DbchClickListener(val temp: DBCH, val item : Any,
                                           val listener: (Any) -> Unit) : View.OnClickListener {

            override fun onClick(v: View?) {
                val animatorCompat = v!!.animate()
                animatorCompat.alpha(0.4f).scaleX(0.8f).scaleY(0.8f).setDuration(100).withEndAction {
                    listener.invoke(temp)
                    Handler().postDelayed({
                        animatorCompat.alpha(1f).scaleX(1f).scaleY(1f)
                    }, 100)
                }
            }
        }
    }

    /**
     * Base holder whose bind does nothing; each subclass overrides it, where listener carries a
     * String (an app url or a channel number) and listener2 an object (a program or a DBCH).
     */
    open class CSViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(item: Any, ss:String,listener: ((String) -> Unit)?, listener2: ((Any)->Unit)?) {}
    }
}
