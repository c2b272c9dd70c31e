/*
 * Shows the notification settings screen in portrait with the bottom navigation hidden, and flips
 * a toggle each time its surrounding row is tapped. The companion's newInstance should be used to
 * create the fragment: it stores a host fragment in a static field, and the screen's back button
 * later asks that host's activity to handle back. The on/off state lives only in toggleState,
 * which starts at 0 with each new instance and is not written to the saved-state bundle.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed

class NotificationSettingsFragment : Fragment(), IOnBackPressed {
    /**
     * 0 means off and 1 means on, and the row's click handler keeps the ToggleButton's checked
     * state in step with it.
     */
    private var toggleState = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (lifecycleActivity as MainActivity).setBottomNavVisibility(View.GONE)
        val b = inflater.inflate(R.layout.profile_notification,container,false) as ViewGroup
        b.findViewById<ConstraintLayout>(R.id.layout_toggle).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The ToggleButton is set from code on every tap, so a tap on the row from 0
                    // checks it and the next tap unchecks it.
                    if (toggleState == 0) {
                        toggleState = 1
                        b.findViewById<ToggleButton>(R.id.real_toggle).isChecked = true
                    } else {
                        toggleState = 0
                        b.findViewById<ToggleButton>(R.id.real_toggle).isChecked = false
                    }
                }

            })
        b.findViewById<ImageButton>(R.id.notification_back).setOnClickListener {
            // Uses the fragment passed to newInstance rather than this one, so if null was passed
            // the tap does nothing.
            hostFragment?.lifecycleActivity?.onBackPressed()
        }

        return b
    }

    companion object {

        // Fragment whose activity handles the back button of this screen
        private var hostFragment: Fragment? = null
        /**
         * Each call overwrites the shared hostFragment, so every instance uses the host from the
         * most recent call.
         */
        fun newInstance(fragment: Fragment?): NotificationSettingsFragment {
            this.hostFragment = fragment
            return NotificationSettingsFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed() {

    }
}
