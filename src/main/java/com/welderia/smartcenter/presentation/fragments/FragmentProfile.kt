/*
 * Shows the profile screen: the current TV's name and connection state, plus a settings menu whose
 * rows open other screens in the activity's fragment_content container. onCreateView forces
 * portrait and shows the bottom navigation, and onViewCreated fills the TV panel from the
 * VSSuperTVCommunicator singleton. It then builds the menu and keeps the panel in step by
 * observing TVEstablisher.tvConnectionStatus. Row clicks flow from SettingsListAdapter into
 * onSettingsItemClicked, which logs an event and screen name before swapping fragments. Every view
 * update goes through requireView(), so it must only run while this fragment has a view.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.Brand
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentProfileBinding
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.utilities.OemDrawableHandler
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

class FragmentProfile : BaseFragment() {
    private lateinit var adapter: SettingsListAdapter
    /**
     * Adds the transaction to the back stack under "profile" so Back returns here, and tags the
     * new fragment with its class's simple name. Nothing is committed when there is no activity,
     * the activity is finishing, or this fragment is no longer added.
     */
    private fun replaceFragment(fragment: Fragment) {
        activity?.apply {
            if (!isFinishing && isAdded) {
                supportFragmentManager.beginTransaction().addToBackStack("profile").replace(
                    R.id.fragment_content, fragment, fragment::class.java.simpleName
                ).commit()
            }

        }
    }

    /**
     * Runs once from onViewCreated. With no TV, both name fields show "-" and the panel is hidden.
     * With a TV, both fields get its displayName and the status reads connected.
     */
    private fun updateTvInfo() {
        if (VSSuperTVCommunicator.getInstance().tv == null) {
            requireView().findViewById<TextView>(R.id.tv_name_id)?.text = "-"
            requireView().findViewById<TextView>(R.id.model_name)?.text = "-"
            requireView().findViewById<ConstraintLayout>(R.id.layout_profile_tv_info)?.visibility =
                View.GONE
        } else {
            val tvName = VSSuperTVCommunicator.getInstance().tv?.displayName
            requireView().findViewById<TextView>(R.id.tv_name_id)?.text = tvName
            requireView().findViewById<TextView>(R.id.model_name)?.text = tvName
            requireView().findViewById<TextView>(R.id.text_connect)?.text =
                getString(R.string.text_connected)
            requireView().findViewById<ConstraintLayout>(R.id.layout_profile_tv_info)?.visibility =
                View.VISIBLE
        }
        // Hide the TV info panel while the known TV is offline
        val tv = VSSuperTVCommunicator.getInstance().tv
        // An offline TV still gets its name and "connected" text written above, but the panel ends
        // up hidden. A later connection-status emission can show it again.
        if (tv != null && !tv.isOnline) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_profile_tv_info)?.visibility =
                View.GONE
        }
    }

    private fun setupSettingsList() {
        // Invoked once in this method, so the timers row title reflects the PVR state when the
        // view was created. The list is not rebuilt if that state changes later.
        val settingsItemsProvider = {
            val timersTitle =
                if (isPvrEnabled()) R.string.timers_recordings else R.string.timers
            val menuItems = listOf(
                SettingsListItem(R.string.my_tvs),
                SettingsListItem(R.string.channel_list),
                SettingsListItem(timersTitle),
                SettingsListItem(R.string.about)
            )

            menuItems
        }
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.divider_settings_rv)!!
        divider.setDrawable(drawable)
        requireView().findViewById<RecyclerView>(R.id.settingsRV).addItemDecoration(divider)
        adapter = SettingsListAdapter(
            requireContext(),
            settingsItemsProvider.invoke(),
            ::onSettingsItemClicked
        )
        requireView().findViewById<RecyclerView>(R.id.settingsRV).adapter = adapter
    }

    /**
     * Returns false when no TV is known; otherwise it asks the TV whether PVR is enabled.
     */
    private fun isPvrEnabled(): Boolean =
        if (VSSuperTVCommunicator.getInstance().tv == null) {
            false
        } else {
            VSSuperTVCommunicator.getInstance().tv!!.isPVREnabled()
        }

    /**
     * Dispatches on the header string resource ID. Both timer titles open the same screen, since
     * the title only varies with PVR. The first three destinations receive the fragment currently
     * in fragment_content, and About is created directly. Unmatched headers do nothing.
     */
    private fun onSettingsItemClicked(item: SettingsListItem) {
        when (item.header) {
            R.string.timers -> {
                EventTracker.getInstance()?.saveEvent("OPEN_REMINDERS_RECORDINGS")
                EventTracker.getInstance()?.setScreenName("ReminderRecord")
                val fragment = fragmentManager?.findFragmentById(R.id.fragment_content)
                replaceFragment(ScheduledDownloadedFragment.newInstance(fragment))
            }
            R.string.timers_recordings -> {
                EventTracker.getInstance()?.saveEvent("OPEN_REMINDERS_RECORDINGS")
                EventTracker.getInstance()?.setScreenName("ReminderRecord")
                val fragment = fragmentManager?.findFragmentById(R.id.fragment_content)
                replaceFragment(ScheduledDownloadedFragment.newInstance(fragment))
            }
            R.string.channel_list -> {
                EventTracker.getInstance()?.saveEvent("OPEN_CHANNEL_LIST")
                EventTracker.getInstance()?.setScreenName("ChannelList")
                val fragment = fragmentManager?.findFragmentById(R.id.fragment_content)
                replaceFragment(ChannelListFragment.newInstance(fragment))
            }

            R.string.my_tvs -> {
                EventTracker.getInstance()?.saveEvent("OPEN_MY_TVS")
                EventTracker.getInstance()?.setScreenName("TVList")
                val fragment = fragmentManager?.findFragmentById(R.id.fragment_content)
                replaceFragment(MyTvFragment.newInstance(fragment))
            }

            R.string.about -> {
                EventTracker.getInstance()?.saveEvent("OPEN_ABOUT")
                EventTracker.getInstance()?.setScreenName("AboutPage")
                replaceFragment(AboutFragment())
            }
        }
    }

    companion object {
        fun newInstance(): FragmentProfile {
            return FragmentProfile()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The cast throws if the host activity is not MainActivity.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        (activity as MainActivity).setBottomNavVisibility(View.VISIBLE)

        // Only the root view is kept; the binding object itself is not stored.
        val view: View =
            DataBindingUtil.inflate<FragmentProfileBinding>(inflater, R.layout.fragment_profile, container, false).root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Compares the enum constant's name case-insensitively against "oem", and observes the
        // logo only when it matches. Null bitmaps are skipped, so the layout's own image stays.
        if ("oem".equals(Brand.OEM.name, true)) {
            OemDrawableHandler.MAINLOGO.liveData()
                .observe(viewLifecycleOwner, Observer { iconBitmap ->
                    if (iconBitmap != null) {
                        requireView().findViewById<ImageView>(R.id.brand)
                            .setImageBitmap(iconBitmap)
                    }
                })
        }

        updateTvInfo()
        setupSettingsList()

        // Tied to viewLifecycleOwner, so requireView() is valid inside the callback. Null values
        // are ignored. With no TV the fields reset to "-" and the panel hides. When connected, the
        // names and connected text are shown. When disconnected with a known TV, the panel stays
        // visible with the not-connected text and the previously set names. For example, an
        // offline TV hidden by updateTvInfo reappears here once false is emitted.
        TVEstablisher.tvConnectionStatus.observe(
            viewLifecycleOwner
        ) { isConnected ->
            if (isConnected != null) {
                if (VSSuperTVCommunicator.getInstance().tv == null) {
                    requireView().findViewById<TextView>(R.id.tv_name_id)?.text = "-"
                    requireView().findViewById<TextView>(R.id.model_name)?.text = "-"
                    requireView().findViewById<ConstraintLayout>(R.id.layout_profile_tv_info)?.visibility =
                        View.GONE
                } else if (isConnected) {
                    val tvName = VSSuperTVCommunicator.getInstance().tv?.displayName
                    requireView().findViewById<TextView>(R.id.tv_name_id)?.text = tvName
                    requireView().findViewById<TextView>(R.id.model_name)?.text = tvName
                    requireView().findViewById<TextView>(R.id.text_connect)?.text =
                        getString(R.string.text_connected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_profile_tv_info)?.visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.text_connect)?.text =
                        getString(R.string.text_not_connect)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_profile_tv_info)?.visibility =
                        View.VISIBLE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
