/*
 * Turns a touch area into a pointer pad by attaching a MouseHandler as its touch listener and
 * keeping that handler told of the screen rotation. onCreate logs the page-open event and sets the
 * tracked screen name; once the view exists, the current rotation is passed and TAP is stored as
 * the last page through a use case this fragment owns. Later configuration changes pass the
 * rotation again, and the back button navigates up without throwing.
 */
package com.welderia.smartcenter.remote_control.presentation.tap

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteTapBinding
import com.welderia.smartcenter.presentation.adapters.MouseHandler
import com.welderia.smartcenter.remote_control.PageItem
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.smartcenter.utilities.extensions.navigateUpSafe

// Touchpad: the finger's moves and taps go to the TV's pointer
class TapFragment : Fragment() {

    private lateinit var binding: FragmentRemoteTapBinding
    private val mouseHandler = MouseHandler()
    private val remoteControllerUseCase = RemoteControllerUseCase()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.getInstance()?.saveEvent(EventType.OPEN_TAP_PAGE)
        EventTracker.getInstance()?.setScreenName(EventType.REMOTE_MOUSE_MODE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_remote_tap, container, false)
        binding.tapArea.setOnTouchListener(mouseHandler)
        binding.btnBackTap.setOnClickListener { navigateUpSafe(findNavController()) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateRotation()
        // context is null once the fragment is detached, and the last page is then not stored.
        context?.let { remoteControllerUseCase.setLastPage(it, PageItem.TAP.value) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Called only when the activity handles configuration changes itself; otherwise the
        // fragment is recreated and onViewCreated sends the rotation.
        super.onConfigurationChanged(newConfig)
        updateRotation()
    }

    @Suppress("DEPRECATION")
    private fun updateRotation() {
        activity?.windowManager?.defaultDisplay?.let { mouseHandler.onConfigurationChanged(it.rotation) }
    }
}
