/*
 * Lists TVs found by network detection and lets the user pick one to carry on with setup. In
 * onResume the fragment sets itself as the detection listener of the VSSuperTVCommunicator
 * singleton, and in onPause it stops detection. Each onTVFound callback looks up a stored display
 * name inside a coroutine. It then appends the TV to foundTvs and its label to displayNames on the
 * UI thread, and the adapter shows those labels. Refresh disables its button and restarts
 * detection, which clears the lists and starts a two-second timer that makes the button clickable
 * again. Continue stores the selected TV on the singleton and navigates onward depending on its
 * verification key.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.adapters.SingleSelectionAdapter
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.extensions.remove
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.TVDetectionListener
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FragmentTVSearch : BaseFragment(), TVDetectionListener, IOnBackPressed {

    /**
     * Kept parallel to displayNames, so index i in both lists describes the same TV; the adapter's
     * selected index is used to read back from foundTvs.
     */
    private val foundTvs = ArrayList<TV>()
    private val displayNames = ArrayList<String>()
    private lateinit var adapter: SingleSelectionAdapter

    /**
     * Cooldown timer that makes the refresh button clickable again; it is null whenever no
     * cooldown is running.
     */
    var mTimer: CountDownTimer? = null

    /**
     * Does nothing when no timer exists, so callers can invoke it without checking first.
     */
    private fun cancelTimer() {
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
    }

    /**
     * Posts to the UI thread, the same thread onTVFound uses to change the lists and adapter. Both
     * lists are emptied together to keep their indexes aligned, and the cooldown then starts.
     */
    private fun clearResults() {
        if (lifecycleActivity != null) {
            lifecycleActivity?.runOnUiThread {
                foundTvs.clear()
                displayNames.clear()
                adapter.notifyDataSetChanged()
                startRefreshCooldown()
            }
        }
    }

    /**
     * Every detection start, including a restart from startDetection, wipes the previous results.
     */
    override fun onTvDetectionStarted() {
        clearResults()
    }

    override fun onTvDetectionStopped(notifyUser: Boolean) {}

    /**
     * Stops any running scan before starting again, so a refresh begins a fresh scan. The Wi-Fi
     * toast appears only when the communicator reports, after the start attempt, that detection
     * cannot start.
     */
    private fun startDetection() {
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
        VSSuperTVCommunicator.getInstance().startDetectTVs()
        if (!VSSuperTVCommunicator.getInstance().canStartDetectTvs()) {
            lifecycleActivity?.let { Toast.makeText(it, getString(R.string.message_wifi_disabled_text), Toast.LENGTH_SHORT).show() }
        }
    }

    private fun startRefreshCooldown() {
        cancelTimer()
        // The 1 ms tick interval does no work because onTick is empty; only onFinish after 2000 ms
        // matters. If the fragment's view is gone by then, the button is not touched.
        mTimer = object : CountDownTimer(2000, 1) {
            override fun onFinish() {
                cancelTimer()
                val refreshButton = view?.findViewById<Button>(R.id.refresh_button)
                refreshButton?.let { it.isClickable = true }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        mTimer?.let{
            it.start()
        }
    }

    /**
     * Back finishes the whole activity instead of popping the navigation stack.
     */
    override fun onBackPressed() {
        lifecycleActivity?.finish()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onPause() {
        super.onPause()
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
    }

    /**
     * Re-initializes the communicator with the application context and re-registers this fragment
     * as listener on every resume, then starts detection; the stop in onPause is its pair.
     */
    override fun onResume() {
        super.onResume()
        VSSuperTVCommunicator.getInstance().init(lifecycleActivity?.applicationContext)
        VSSuperTVCommunicator.getInstance().setTVDetectionListener(this)
        VSSuperTVCommunicator.getInstance().startDetectTVs()
    }

    override fun onTVFound(item: TV): Int {
        cancelTimer()
        GlobalScope.launch {
            if(lifecycleActivity!=null){
            val db = TVDataBase.getInstance(lifecycleActivity as Context).tvDao()
            val dispayname = db.getDispayName(item.macAddress)
            lifecycleActivity?.runOnUiThread {
                // With an empty list the duplicate scan is skipped; in both branches the two lists
                // always grow together.
                if (foundTvs.size == 0) {
                    foundTvs.add(item)
                    if (dispayname == null) {
                        displayNames.add("${item.name}<>${item.ipAddress}")
                    } else {
                        displayNames.add(dispayname)
                    }
                } else {
                    var isFound = false
                    for (tv in foundTvs) {
                        if (tv.macAddress == item.macAddress) {
                            isFound = true
                            break
                        }
                    }
                    if (!isFound) {
                        foundTvs.add(item)
                        if (dispayname == null) {
                            displayNames.add("${item.name}<>${item.ipAddress}")
                        } else {
                            displayNames.add(dispayname)
                        }
                    }
                }
                // Re-selects the TV the communicator already holds, matched by MAC address. If it
                // is not among the found TVs, -1 is passed to the adapter.
                if(VSSuperTVCommunicator.getInstance().tv!=null) {
                    var index = -1
                    for (tv in foundTvs) {
                        if (tv.macAddress == VSSuperTVCommunicator.getInstance().tv?.macAddress) {
                            index = foundTvs.indexOf(tv)
                            break
                        }
                    }
                    adapter.setSelectedIndex(index)
                }

                adapter.notifyDataSetChanged()
                val refreshButton = view?.findViewById<Button>(R.id.refresh_button)
                refreshButton?.let { it.isClickable = true }
            }
        }}
        return 0
    }


    /**
     * The adapter is built over displayNames itself, so the adds and clears made elsewhere reach
     * it once notifyDataSetChanged is called; it starts with selected index -1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //ADAPTER INIT
        adapter = SingleSelectionAdapter(
            lifecycleActivity as Context,
            displayNames,
            -1, null
        )
        val listView = requireView().findViewById<ListView>(R.id.list_view)
        listView.adapter = adapter

        // SETS MODEL NAME IN TEXT
        val modelName = requireView().findViewById<TextView>(R.id.model_name)
        // Fills the choose_tv_to_connect format string with the tvModelNAme string.
        modelName.text = String.format(
            (lifecycleActivity as Context).resources.getString(R.string.choose_tv_to_connect),
            (lifecycleActivity as Context).resources.getString(R.string.tvModelNAme)
        )

        val refreshButton = requireView().findViewById<Button>(R.id.refresh_button)
        refreshButton?.let {
            refreshButton.setOnClickListener {
                EventTracker.getInstance()?.saveEvent("CLICK_REFRESH_FOR_TV_SEARCH")
                // Stays unclickable until the cooldown's onFinish or the next onTVFound makes it
                // clickable again.
                refreshButton.isClickable = false
                startDetection()
            }
        }

        requireView().findViewById<Button>(R.id.button_tv_search_continue)?.setOnClickListener {
            if(foundTvs.size>0) {
                // The selected index can be -1 or outside foundTvs, so it is range-checked before
                // indexing.
                if(adapter.getMSelectedIndex()>=0 && foundTvs.size>adapter.getMSelectedIndex()){
                    VSSuperTVCommunicator.getInstance().tv = foundTvs[adapter.getMSelectedIndex()]
                    val selectedTv = VSSuperTVCommunicator.getInstance().tv
                    if (selectedTv != null) {
                        // A null, empty or case-insensitive "NULL" key leads to the naming screen;
                        // any other key leads to verification.
                        if (selectedTv.verificationKey.isNullOrEmpty() || selectedTv.verificationKey.equals(
                                "NULL", true
                            )
                        ) {
                            view.findNavController()
                                .navigate(R.id.action_fragmentTVSearch_to_fragmentSetTVName)
                        } else {
                            view.findNavController()
                                .navigate(R.id.action_fragmentTVSearch_to_fragmentTVVerify)
                        }
                    }
                }
            }

        }

        requireView().findViewById<ImageView>(R.id.back_button_3)?.setOnClickListener {
            lifecycleActivity?.finish()
        }

        requireView().findViewById<TextView>(R.id.cancel_button)?.setOnClickListener {
            lifecycleActivity?.finish()
        }

        requireView().findViewById<ImageView>(R.id.help_button)?.setOnClickListener(HelpClickListener(view))

        // The current-TV row shows only when the communicator holds a TV that is online; otherwise
        // the row and its heading are taken out with the remove extension.
        if (VSSuperTVCommunicator.getInstance().tv != null && VSSuperTVCommunicator.getInstance().tv.isOnline) {
            requireView().findViewById<TextView>(R.id.search_current_text).text =
                VSSuperTVCommunicator.getInstance().tv?.displayName
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.is_tv_connect).remove()
            requireView().findViewById<TextView>(R.id.search_connected_tvs_text).remove()
        }

        if (!VSSuperTVCommunicator.getInstance().canStartDetectTvs()) Toast.makeText(
            requireContext(),
            getString(R.string.message_wifi_disabled_text),
            Toast.LENGTH_SHORT
        ).show()

        // Observed with the view lifecycle, so updates stop with the view, and null results are
        // ignored. With no held TV the row is hidden. A true result shows it with the connected
        // text, and a false result shows it with the not-connected text.
        TVEstablisher.tvConnectionStatus.observe(viewLifecycleOwner, Observer { result ->
            result?.also {
                if (VSSuperTVCommunicator.getInstance().tv == null) {
                    requireView().findViewById<ConstraintLayout>(R.id.is_tv_connect).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.search_connected_tvs_text).visibility =
                        View.GONE
                } else if (result) {
                    requireView().findViewById<TextView>(R.id.search_current_text).text =
                        VSSuperTVCommunicator.getInstance().tv?.displayName
                    requireView().findViewById<ConstraintLayout>(R.id.is_tv_connect).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.search_connected_tvs_text).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_text_name_id).text =
                        getString(R.string.text_connected)
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.is_tv_connect).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.search_connected_tvs_text).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_text_name_id).text =
                        getString(R.string.text_not_connect)
                    requireView().findViewById<TextView>(R.id.search_current_text).text =
                        VSSuperTVCommunicator.getInstance().tv?.displayName
                }
            }
        })
    }

    /**
     * Logs the filter name and TV info as an event only when both are non-null and non-empty.
     */
    override fun tvRemovedByFilter(whichFilter: String?, tvInfo: String?) {
        tvInfo?.let {
            whichFilter?.let {
                if (whichFilter.length > 0 && tvInfo.length > 0) {
                    EventTracker.getInstance()?.saveEvent(whichFilter, tvInfo)
                }
            }
        }
    }
}
