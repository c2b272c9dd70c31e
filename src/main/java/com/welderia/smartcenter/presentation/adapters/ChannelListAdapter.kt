package com.welderia.smartcenter.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.CHFROMTV
import com.welderia.smartcenter.presentation.widgets.AlertWindowWithAction
import com.welderia.smartcenter.presentation.widgets.ItemTouchHelperAdapter
import com.welderia.supertvcommunicator.BaseCommand
import java.util.Collections

/**
 * The TV's channel list (number, logo, name) of the TV with the given MAC address.
 * A tap on a row asks for a new number of the channel; a dragged row is handed to [onMoved] (from, to)
 * when it is dropped, and takes the number of the place it is dropped on when the TV confirms.
 */
class ChannelListAdapter(
    private val activity: FragmentActivity,
    val mac: String,
    private val channels: ArrayList<CHFROMTV>,
    private val onMoved: (Int, Int) -> Unit
) : RecyclerView.Adapter<ChannelListAdapter.ViewHolder>(), ItemTouchHelperAdapter {

    // the number of each place of the list
    private val numbers = ArrayList(channels.map { it.serviceRSN })

    // old number -> new number of the channels the last confirmed move renumbered
    val movedNumbers = HashMap<Int, Int>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val number: TextView = itemView.findViewById(R.id.channel_id)
        val logo: ImageView = itemView.findViewById(R.id.img_channel_logo)
        val name: TextView = itemView.findViewById(R.id.text_channel_name)
    }

    override fun getItemCount(): Int = channels.size

    fun getChannel(position: Int): CHFROMTV = channels[position]

    fun getNumber(position: Int): Int = numbers[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.channel_list_1_view_item, parent, false)
        val holder = ViewHolder(view)
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val channel = channels[position]
            AlertWindowWithAction("channelListChangeNumber", arrayListOf(channel.name ?: "", channel.serviceRSN.toString()),
                activity, R.layout.channel_change_number, {}, { result -> goToCommand(position, result[1].toInt()) })
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channels[position]
        holder.number.text = channel.serviceRSN.toString()
        holder.name.text = channel.name
        if (channel.logo.isNotEmpty()) {
            TheApp.picasso.load(channel.logo).fit().centerInside().into(holder.logo)
        } else {
            holder.logo.setImageDrawable(null)
        }
    }

    // Asks the TV to give the channel at position the new number; the row shows it at once until the TV answers.
    fun goToCommand(position: Int, newNumber: Int) {
        val channel = channels[position]
        val previousNumber = channel.serviceRSN
        if (newNumber == previousNumber) return
        channel.serviceRSN = newNumber
        numbers[position] = newNumber
        notifyItemChanged(position)
        val name = channel.name ?: ""
        val value = ChannelListAdapterGoToCommandValueClosure(this, previousNumber, position, "changeChannelNumber",
            previousNumber, name, newNumber, name)
        if (value.isTVActive) value.sendToTV(value) else value.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR)
    }

    // The TV did not take the new number: the row shows its number again
    fun revertChannelChanges(previousNumber: Int, previousPosition: Int) {
        activity.runOnUiThread {
            channels[previousPosition].serviceRSN = previousNumber
            numbers[previousPosition] = previousNumber
            notifyItemChanged(previousPosition)
            Toast.makeText(activity, R.string.channel_change_refused, Toast.LENGTH_SHORT).show()
        }
    }

    // The TV took a move: the channels between the two places take the numbers of their places
    fun changeMove(fromPosition: Int, toPosition: Int) {
        movedNumbers.clear()
        for (i in minOf(fromPosition, toPosition)..maxOf(fromPosition, toPosition)) {
            if (channels[i].serviceRSN != numbers[i]) movedNumbers[channels[i].serviceRSN] = numbers[i]
            channels[i].serviceRSN = numbers[i]
        }
        activity.runOnUiThread { notifyDataSetChanged() }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(channels, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
        notifyItemChanged(position)
    }

    override fun onDragIsOccured(fromPosition: Int, toPosition: Int, firstPosition: Int) {
        if (firstPosition != toPosition) onMoved(firstPosition, toPosition)
    }
}
