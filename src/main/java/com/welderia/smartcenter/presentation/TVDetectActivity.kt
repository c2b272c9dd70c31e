/*
 * Hosts the TV-adding flow in its layout. PIN checks and PIN display are passed on to top-level
 * functions. The back key goes first to the current navigation fragment, if that fragment handles
 * back itself.
 */
package com.welderia.smartcenter.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed

// Adds a TV: search, PIN, name, end (navigation graph tv_detect_nav_graph)
class TVDetectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_detect)
    }

    fun verifyPIN(pin: Int): Boolean = verifyTvPin(pin)

    fun displayPinButtonEvent(delay: Int) = displayTvPin(delay)

    override fun onBackPressed() {
        // The current destination is the primary navigation fragment of the nav host's child
        // manager, not a fragment of this activity's own manager.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment
        if (fragment is IOnBackPressed) fragment.onBackPressed()
        // The default back handling runs only while the activity is not finishing, for example
        // after the fragment's own handler has called finish().
        if (!isFinishing) super.onBackPressed()
    }
}
