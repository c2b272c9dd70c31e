/*
 * Shows the app's version name and hides the main activity's bottom navigation. It opens the
 * privacy policy or the notification settings in the activity's content container. Each of those
 * screens is pushed onto a back-stack entry, so going back returns to this screen.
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
import com.welderia.smartcenter.BuildConfig
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.utilities.events.EventTracker

// The app's version, with the privacy policy and the notification settings
class AboutFragment : Fragment() {
    /**
     * Replaces whatever R.id.fragment_content holds and tags it with the new fragment's simple
     * class name. It does nothing while the activity is finishing or this fragment is no longer
     * added, so a late click starts no transaction.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the activity to portrait as soon as this screen is created.
        lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (lifecycleActivity as MainActivity).setBottomNavVisibility(View.GONE)
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        view.findViewById<TextView>(R.id.about_version).text = getString(R.string.about_version, BuildConfig.VERSION_NAME)
        // Delegates to the activity's back handling, which takes the user back past this screen's
        // back-stack entry.
        view.findViewById<ImageButton>(R.id.about_back).setOnClickListener { lifecycleActivity?.onBackPressed() }
        view.findViewById<View>(R.id.about_privacy_policy).setOnClickListener {
            // Logs the privacy policy visit before the screen is swapped, and only when an
            // EventTracker instance exists.
            EventTracker.getInstance()?.saveEvent("OPEN_PRIVACY_POLICY")
            replaceFragment(PrivacyPolicyFragment.newInstance())
        }
        view.findViewById<View>(R.id.about_notification_settings).setOnClickListener {
            replaceFragment(NotificationSettingsFragment.newInstance(this))
        }
        return view
    }
}
