/*
 * Hosts the remote-control pages in a nested navigation host and reopens the page that was last
 * saved. Hardware volume key presses on the root view become remote volume commands through the
 * view model. On view creation the nested graph is set first. Then the saved page number is read
 * and, unless it maps to home, the host navigates to that page.
 */
package com.welderia.smartcenter.remote_control.presentation

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.R
import com.welderia.smartcenter.remote_control.PageItem
import com.welderia.smartcenter.utilities.extensions.navigateSafe

class RemoteControlMainFragment : Fragment() {

    companion object {
        fun newInstance() = RemoteControlMainFragment()
    }

    private lateinit var viewModel: RemoteControlMainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(RemoteControlMainViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_remote_control_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

                // Only ACTION_DOWN is handled, so key-up events send nothing. The volume keys
                // return true to consume the event, and every other key returns false so the
                // system still handles it.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_VOLUME_UP -> {
                            viewModel.onVolumeUpClicked()
                            return true
                        }
                        KeyEvent.KEYCODE_VOLUME_DOWN -> {
                            viewModel.onVolumeDownClicked()
                            return true
                        }
                    }
                }
                return false
            }

        })
        val navHostFragment = childFragmentManager.findFragmentById(R.id.remote_control_nav_host_fragment) as NavHostFragment
        // The graph is set in code here, so the host has a graph before navigateSafe runs below.
        navHostFragment.findNavController().setGraph(R.navigation.remote_control_nav_graph)

        // With no context the home value is used. Otherwise the stored number is mapped to a
        // destination; for example, PageItem.TAP's value gives tapFragment. Any number matching
        // none of these four falls back to home.
        val startDest = when (getContext()?.let { viewModel.getLastPage(it) } ?: PageItem.HOME.value) {
            PageItem.HOME.value -> R.id.fragmentRemoteControlHomeFragment
            PageItem.MICROPHONE.value -> R.id.microphoneFragment
            PageItem.TAP.value -> R.id.tapFragment
            PageItem.NUMBERS.value -> R.id.numbersFragment
            else -> R.id.fragmentRemoteControlHomeFragment
        }
        // Only non-home pages trigger navigation; home leaves the host on its graph's start
        // destination.
        if (startDest != R.id.fragmentRemoteControlHomeFragment){
            navHostFragment.navController.navigateSafe(startDest)
        }
    }
}
