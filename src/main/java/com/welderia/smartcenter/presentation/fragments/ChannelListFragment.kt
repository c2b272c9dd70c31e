/*
 * Loads the connected TV's stored channels on a background coroutine, sorts them by number and
 * builds the adapter and drag helper on the UI thread. A drop becomes a move command through
 * sendCommandToTv. The adapter is created only after the first load finishes, and every later load
 * replaces both the adapter and the touch helper. The companion's hostFragment is shared by all
 * instances and decides whose activity receives the back button.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.db_entities.CHFROMTV
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.adapters.ChannelListAdapter
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.presentation.widgets.SimpleItemTouchHelperCallback
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The stored channel list of the connected TV: a channel gets a new number by a tap, or moves by a drag
class ChannelListFragment : Fragment(), IOnBackPressed {
    /**
     * Set only in showChannels, so any code that reads it before the first load has been shown
     * gets an UninitializedPropertyAccessException.
     */
    lateinit var channelListAdapter: ChannelListAdapter
    private var itemTouchHelper: ItemTouchHelper? = null

    companion object {
        // Fragment whose activity handles the back button of this screen
        var hostFragment: Fragment? = null
        /**
         * Stores the host in a companion field, so the last call wins for every instance of this
         * fragment.
         */
        fun newInstance(fragment: Fragment?): ChannelListFragment {
            hostFragment = fragment
            return ChannelListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (lifecycleActivity as MainActivity).setBottomNavVisibility(View.GONE)
        val view = inflater.inflate(R.layout.fragment_channel_list, container, false)
        view.findViewById<ImageButton>(R.id.channel_list_back).setOnClickListener {
            hostFragment?.lifecycleActivity?.onBackPressed()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadChannels()
    }

    // the TV's own channel-list updates would overwrite the numbers while they are being changed here
    override fun onStart() {
        super.onStart()
        TVEstablisher.forbidChannelListAutoUpdate = true
    }

    override fun onStop() {
        super.onStop()
        TVEstablisher.forbidChannelListAutoUpdate = false
    }

    // shows the stored channels of the connected TV, by number
    fun loadChannels() {
        val mac = VSSuperTVCommunicator.getInstance().tv?.macAddress ?: ""
        GlobalScope.launch(TVEstablisher.coroutineExceptionHandler) {
            // Copies into a new ArrayList sorted by number: stored numbers 7, 2, 5 are shown as 2,
            // 5, 7. A missing DAO gives an empty list.
            val channels = ArrayList(TVEstablisher.db.tvChannelDao()?.getAll(mac).orEmpty().sortedBy { it.serviceRSN })
            // If the fragment has been detached meanwhile, lifecycleActivity is null and the
            // loaded list is dropped.
            lifecycleActivity?.runOnUiThread { showChannels(mac, channels) }
        }
    }

    private fun showChannels(mac: String, channels: ArrayList<CHFROMTV>) {
        // The view may have been destroyed while the database read ran; in that case nothing is
        // shown.
        val activity = lifecycleActivity ?: return
        val view = view ?: return
        val recyclerView = view.findViewById<RecyclerView>(R.id.channel_list_rv)
        channelListAdapter = ChannelListAdapter(activity, mac, channels) { from, to -> sendCommandToTv(from, to) }
        recyclerView.adapter = channelListAdapter
        // Detaches the previous helper first, so that a reload leaves only one drag handler on the
        // RecyclerView.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(channelListAdapter))
        itemTouchHelper?.attachToRecyclerView(recyclerView)
        view.findViewById<TextView>(R.id.channel_list_empty).visibility = if (channels.isEmpty()) View.VISIBLE else View.GONE
    }

    // asks the TV to give the channel dragged from fromPosition to toPosition the number of that place
    private fun sendCommandToTv(fromPosition: Int, toPosition: Int) {
        // By the time of the callback the adapter already holds the dragged channel at toPosition,
        // so its name, number and slot are read from there.
        val channel = channelListAdapter.getChannel(toPosition)
        val name = channel.name ?: ""
        // Positions are zero-based and converted to one-based places: a drag from index 0 to index
        // 3 passes 4 and 1.
        val value = ChannelListFragmentSendCommandToTvValueClosure(this, toPosition + 1, fromPosition + 1, "moveChannel",
            channel.serviceRSN, name, channelListAdapter.getNumber(toPosition), name)
        // Without an active TV no command is sent and the failure path runs at once with
        // VS_STATUS_ERROR.
        if (value.isTVActive) value.sendToTV(value) else value.onFailure(BaseCommand.StatusCode.VS_STATUS_ERROR)
    }

    override fun onBackPressed() {
    }
}
