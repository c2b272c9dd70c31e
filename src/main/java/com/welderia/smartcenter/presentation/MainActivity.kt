/*
 * Routes the launch. With no TV in the communicator and none connected before, it hands off to
 * SetupActivity and finishes; otherwise it shows the bottom-navigation tabs. Each selection
 * replaces the content fragment through showTab, and openTab lets fragments switch tabs by
 * selecting a menu item, which fires the same listener. Back presses reach a content fragment
 * implementing IOnBackPressed before the default handling.
 */
package com.welderia.smartcenter.presentation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.fragments.FragmentApplications
import com.welderia.smartcenter.presentation.fragments.FragmentDashboard
import com.welderia.smartcenter.presentation.fragments.FragmentProfile
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.remote_control.presentation.RemoteControlMainFragment
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

// The launcher: with no TV set up yet it opens the setup, else the main tabs
class MainActivity : AppCompatActivity() {
    private lateinit var bottomNavigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a TV just picked in the setup is being stored while this starts
        if (VSSuperTVCommunicator.getInstance().tv == null && !TVEstablisher.hasPreviousConnectedTv()) {
            startActivity(Intent(this, SetupActivity::class.java))
            // finish removes this activity, so pressing back from setup does not return to an
            // empty main screen.
            finish()
            // The method returns before setContentView, so bottomNavigation stays uninitialised on
            // this path.
            return
        }
        setContentView(R.layout.activity_main)
        bottomNavigation = findViewById(R.id.bottom_navigation)
        bottomNavigation.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            // Returning true marks the item as selected in the bar.
            true
        }
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the shown fragment.
        if (savedInstanceState == null) showTab(bottomNavigation.selectedItemId)
    }

    private fun showTab(menuItemId: Int) {
        val fragment: Fragment = when (menuItemId) {
            R.id.navigation_remote -> RemoteControlMainFragment.newInstance()
            R.id.navigation_applications -> FragmentApplications()
            R.id.navigation_profile -> FragmentProfile.newInstance()
            else -> FragmentDashboard()
        }
        // Removes the "profile" back-stack entry and every entry above it, so a tab switch leaves
        // no profile screens to go back into.
        supportFragmentManager.popBackStack("profile", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit()
    }

    fun openTab(menuItemId: Int) {
        // Setting selectedItemId fires the item listener, which calls showTab.
        bottomNavigation.selectedItemId = menuItemId
    }

    fun setBottomNavVisibility(visibility: Int) {
        bottomNavigation.visibility = visibility
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_content)
        if (fragment is IOnBackPressed) fragment.onBackPressed()
        // The default back handling runs even after the fragment has handled the press.
        super.onBackPressed()
    }
}
