/*
 * Reads every stored TV on a background coroutine and flags as online only the one the
 * communicator is connected to and reports online. The list is shown on the UI thread. A popup
 * collects positions into tvList. Deletion resolves those positions to MAC addresses, removes the
 * matching database rows off the main thread and then removes the same positions from both
 * adapters. Positions are only meaningful while tvList and the adapters share one order.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.welderia.smartcenter.R
import com.welderia.smartcenter.domain.entities.UserTv
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.adapters.DeleteTvAdapter
import com.welderia.smartcenter.presentation.adapters.MyTvListAdapter
import com.welderia.smartcenter.presentation.widgets.WindowPopUpControl
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// The stored TVs: the connected one on top, the others in a list; any of them can be forgotten
class MyTvFragment : Fragment() {
    /**
     * Replaced on every load, and the popup's positions index into it.
     */
    private var tvList = ArrayList<UserTv>()
    private var myTvListAdapter: MyTvListAdapter? = null
    private var deleteWindow: WindowPopUpControl? = null
    /**
     * Popup selection as indexes into tvList. It is cleared each time the popup opens.
     */
    private val selectedPositions = ArrayList<Int>()

    companion object {
        // Fragment whose activity handles the back button of this screen
        var hostFragment: Fragment? = null
        // Same shared host pattern as the other settings screens: the last caller's fragment
        // handles back for every instance.
        fun newInstance(fragment: Fragment?): MyTvFragment {
            hostFragment = fragment
            return MyTvFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (lifecycleActivity as MainActivity).setBottomNavVisibility(View.GONE)
        val view = inflater.inflate(R.layout.fragment_my_tv, container, false)
        view.findViewById<ImageButton>(R.id.my_tv_back).setOnClickListener {
            hostFragment?.lifecycleActivity?.onBackPressed()
        }
        view.findViewById<Button>(R.id.my_tv_forget).setOnClickListener { showForgetWindow() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once on the main thread before the coroutine starts, so all rows are compared with
        // the same snapshot.
        val connectedTv = VSSuperTVCommunicator.getInstance().tv
        GlobalScope.launch(TVEstablisher.coroutineExceptionHandler) {
            val tvs = TVEstablisher.db.tvDao().getAll().map {
                // Online is true only when a TV is connected, reports online and has this row's
                // MAC. With two stored TVs and the second one connected, only the second is
                // flagged.
                UserTv(it.display_name, it.mac_address, it.activeMAC, it.ip_address, it.model_name,
                    connectedTv != null && connectedTv.isOnline && connectedTv.macAddress == it.mac_address)
            }
            // If the fragment has been detached by then, lifecycleActivity is null and the rows
            // are dropped.
            lifecycleActivity?.runOnUiThread { showTvs(ArrayList(tvs)) }
        }
    }

    private fun showTvs(tvs: ArrayList<UserTv>) {
        val view = view ?: return
        tvList = tvs
        myTvListAdapter = MyTvListAdapter(requireContext(), tvList) { tv -> showConnectedTv(tv) }
        view.findViewById<ListView>(R.id.my_tv_list).adapter = myTvListAdapter
    }

    // the connected TV is shown above the list (the list hides its row)
    private fun showConnectedTv(tv: UserTv) {
        val view = view ?: return
        view.findViewById<TextView>(R.id.my_tv_connected_name).text = tv.tvName
        // The header is visible only while the given TV is online.
        view.findViewById<View>(R.id.my_tv_connected).visibility = if (tv.isOnline) View.VISIBLE else View.GONE
    }

    private fun showForgetWindow() {
        selectedPositions.clear()
        val deleteTvAdapter = DeleteTvAdapter(requireContext(), ArrayList(tvList), null) { position ->
            if (!selectedPositions.remove(position)) selectedPositions.add(position)
            // The delete button is shown only while at least one TV is selected.
            deleteWindow?.setButtonVisibility("deleteProcess", selectedPositions.isNotEmpty())
        }
        deleteWindow = WindowPopUpControl(deleteTvAdapter, lifecycleActivity, this, R.layout.window_delete_tv) {
            forgetSelectedTvs(deleteTvAdapter)
        }
    }

    private fun forgetSelectedTvs(deleteTvAdapter: DeleteTvAdapter) {
        // Copies the selection so later taps in the popup cannot change a deletion already under
        // way.
        val positions = ArrayList(selectedPositions)
        // MACs are taken on the UI thread from the current tvList, before the coroutine starts.
        val macAddresses = positions.map { tvList[it].macAddress }
        GlobalScope.launch(TVEstablisher.coroutineExceptionHandler) {
            val tvDao = TVEstablisher.db.tvDao()
            // A MAC with no stored row is skipped.
            macAddresses.forEach { mac -> tvDao.getTV(mac)?.let { tvDao.delete(it) } }
            lifecycleActivity?.runOnUiThread {
                // Each adapter receives its own copy of the positions.
                deleteTvAdapter.removeRow(ArrayList(positions))
                myTvListAdapter?.removeRows(ArrayList(positions))
                deleteWindow?.dismiss()
            }
        }
    }
}
