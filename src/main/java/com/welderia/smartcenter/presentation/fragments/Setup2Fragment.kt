/*
 * Lets the user pick a TV found on the local network, then opens the next setup step depending on
 * whether that TV has a verification key. Detection runs through the VSSuperTVCommunicator
 * singleton: onResume registers this fragment as the listener and starts detection, and onPause
 * stops it. Each time detection starts, the list is cleared and a two-second cooldown starts that
 * re-enables the refresh button. Each TV found cancels that cooldown, is added once per MAC
 * address, and re-enables the button. tvList and tvNames grow and clear together, so the adapter's
 * selected row index is also an index into tvList.
 */
package com.welderia.smartcenter.presentation.fragments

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

import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.adapters.SingleSelectionAdapter
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.TVDetectionListener
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

class Setup2Fragment : BaseFragment(), TVDetectionListener {
    /**
     * Display rows for the adapter, written as name + "<>" + IP address, at the same index as the
     * matching entry in tvList.
     */
    private val  tvNames: ArrayList<String> = ArrayList<String>()
    private val tvList: ArrayList<TV> = ArrayList<TV>()
    /**
     * Pending refresh cooldown, or null when none is running; cancelTimer keeps it that way.
     */
    var mTimer: CountDownTimer? = null
    var mRefreshButton: Button? = null
    private lateinit var adapter: SingleSelectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tv_setup_2, container, false)
    }

    override fun onPause() {
        super.onPause()
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
    }

    override fun onResume() {
        super.onResume()
        VSSuperTVCommunicator.getInstance().init(lifecycleActivity?.applicationContext)
        VSSuperTVCommunicator.getInstance().setTVDetectionListener(this)
        VSSuperTVCommunicator.getInstance().startDetectTVs()
    }

    /**
     * A result makes the cooldown unnecessary, so the timer is cancelled and the button is
     * re-enabled here instead. The adapter is notified even when the TV was a duplicate.
     */
    override fun onTVFound(item: TV): Int {
        cancelTimer()
        // Deduplicates by MAC address, so a TV reported twice, even with a new IP address, keeps
        // its first row.
        if (tvList.none { it.macAddress == item.macAddress }) {
            tvList.add(item)
            tvNames.add(item.name + "<>" + item.ipAddress)
        }
        adapter.notifyDataSetChanged()
        mRefreshButton?.isClickable = true
        return 0
    }

    /**
     * resetTvList posts its work through runOnUiThread before it touches the lists and the
     * adapter.
     */
    override fun onTvDetectionStarted() {
        resetTvList()
    }

    override fun onTvDetectionStopped(notifyUser: Boolean) {

    }

    /**
     * Records the event only when both the filter and the TV info are non-null and non-empty.
     */
    override fun tvRemovedByFilter(whichFilter: String?, tvInfo: String?) {
        if (whichFilter != null && tvInfo != null &&
            whichFilter.isNotEmpty() && tvInfo.isNotEmpty()
        ) {
            EventTracker.getInstance()?.saveEvent(whichFilter, tvInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.model_name)?.apply {
            val txt = lifecycleActivity!!.resources.getString(R.string.choose_tv_to_connect)
            val modelName =
                String.format(txt, lifecycleActivity!!.resources.getString(R.string.tvModelNAme))
            text = modelName
        }

        // The starting index of -1 fails the continue button's >= 0 check, so nothing proceeds
        // until a row is chosen.
        adapter = SingleSelectionAdapter(
            lifecycleActivity!!,
            tvNames,
            -1,
            null
        )

        requireView().findViewById<ListView>(R.id.list_view)?.apply {
            adapter = this@Setup2Fragment.adapter
        }

        requireView().findViewById<ImageView>(R.id.back_button_1)?.setOnClickListener() {
            // Clears the chosen TV on the communicator before leaving, so a later step does not
            // see an earlier choice.
            VSSuperTVCommunicator.getInstance().setTV(null)
            findNavController().navigateUp()
        }

        requireView().findViewById<ImageView>(R.id.help_button)?.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_setup2Fragment_to_configurationHelp)
        }

        mRefreshButton = requireView().findViewById(R.id.refresh_button)
        // Disables the button after a click. It becomes clickable again when a TV is found, when
        // the cooldown finishes, or at once if detection cannot start.
        requireView().findViewById<Button>(R.id.refresh_button)?.setOnClickListener {
            EventTracker.getInstance()?.saveEvent("CLICK_REFRESH_FOR_TV_SEARCH")
            val rb = requireView().findViewById<Button>(R.id.refresh_button)
            rb.isClickable = false
            startTvDetection()
        }
        requireView().findViewById<Button>(R.id.button_tv_setup_continue)?.setOnClickListener {
            // Bounds check against tvList. For example, a stale index of 2 after the list shrinks
            // to two entries is rejected.
            if(adapter.getMSelectedIndex() >= 0
                && adapter.getMSelectedIndex() < tvList.size)
            {
                // The TV is set on the communicator and then read back through its tv property;
                // navigation happens only if that read is non-null.
                VSSuperTVCommunicator.getInstance().setTV(tvList[adapter.getMSelectedIndex()])
                // Activate next (optional) setup step 3-4
                val tv = VSSuperTVCommunicator.getInstance().tv
                if (tv != null) {
                    // A missing, empty, or "NULL" key (in any letter case) skips to setup step 4;
                    // any other key goes to step 3.
                    if (tv.verificationKey.isNullOrEmpty() ||
                        tv.verificationKey.equals("NULL",true)) {
                        view.findNavController()
                            .navigate(R.id.action_setup2Fragment_to_setup4Fragment)
                    } else {
                        view.findNavController()
                            .navigate(R.id.action_setup2Fragment_to_setup3Fragment)
                    }
                }
            }
        }

        // check if WiFi is disabled && show the toast if it disabled
        if (!VSSuperTVCommunicator.getInstance().canStartDetectTvs()) {
            // Wifi is not enabled on this device.
            // Detection can't be started.
            Toast.makeText(
                requireContext(), getString(R.string.message_wifi_disabled_text),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun cancelTimer() {
        if(mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
    }

    /**
     * Both lists are cleared together to keep their indexes aligned for the continue button.
     */
    private fun resetTvList() {
        lifecycleActivity?.runOnUiThread {
            tvList.clear()
            tvNames.clear()
            adapter.notifyDataSetChanged()
            startRefreshCooldown()
        }
    }

    private fun startTvDetection() {
        // Stops any running detection before starting a new one.
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
        VSSuperTVCommunicator.getInstance().startDetectTVs()
        // check if WiFi is disabled && show the toast if it disabled
        if (!VSSuperTVCommunicator.getInstance().canStartDetectTvs()) {
            // No detection means no callback will re-enable the button, so it is re-enabled here.
            mRefreshButton?.isClickable = true
            // Wifi is not enabled on this device.
            // Detection can't be started.
            Toast.makeText(
                requireContext(), getString(R.string.message_wifi_disabled_text),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun startRefreshCooldown() {
        cancelTimer()
        // Runs for 2000 ms with a 1 ms tick interval. onTick does nothing, so only onFinish has an
        // effect.
        mTimer = object: CountDownTimer(2000, 1) {
            override fun onTick(millisUntilFinished: Long) {
                //do nothing
            }

            // Clears the timer reference first, so a later cancelTimer call finds nothing to
            // cancel.
            override fun onFinish() {
                cancelTimer()
                mRefreshButton?.isClickable = true
            }
        }.start()
    }

}
