/*
 * Builds the remote's home page. It inflates the data-bound layout, binds the view model, logs the
 * page event and screen name, and wires tiles that navigate to the keyboard, touchpad, microphone,
 * numbers and power pages. The two volume keys use touch listeners instead of click listeners.
 * That way the view model gets a call with true on press and false on release, along with the
 * button's id. Once the view exists, a pager and its dot indicator are set up and HOME is stored
 * as the last page.
 */
package com.welderia.smartcenter.remote_control.presentation.home

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.presentation.fragments.getLifecycleActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteControlHomeBinding
import com.welderia.smartcenter.remote_control.PageItem
import com.welderia.smartcenter.remote_control.presentation.home.viewpager.ViewPagerAdapter
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.extensions.navigateSafe

class RemoteControlHomeFragment : Fragment() {

    companion object {
        fun newInstance() = RemoteControlHomeFragment()
    }

    private lateinit var viewModel: RemoteControlHomeFragmentViewModel
    private lateinit var binding: FragmentRemoteControlHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_remote_control_home, container, false)
        // The view model is scoped to this fragment and must be assigned before binding.viewModel
        // reads the lateinit field.
        viewModel = ViewModelProvider(this).get(RemoteControlHomeFragmentViewModel::class.java)
        binding.viewModel = viewModel
        // Both events are logged each time the view is created, including on returning from a
        // child page, not only on the first visit.
        EventTracker.getInstance()?.saveEvent("REMOTE_MAIN_PAGE")
        EventTracker.getInstance()?.setScreenName("REMOTE_HOME")
        // Each tile navigates by an action id, so these actions must start from this home
        // destination in the nested graph.
        binding.keyboardView.setOnClickListener() {
            findNavController().navigateSafe(R.id.action_fragmentRemoteControlHomeFragment_to_fragmentKeyboardFragment )
        }

        binding.touchpadView.setOnClickListener(){
            findNavController().navigateSafe(R.id.action_fragmentRemoteControlHomeFragment_to_tapFragment)
        }

        binding.microphoneView.setOnClickListener(){
            findNavController().navigateSafe(R.id.action_fragmentRemoteControlHomeFragment_to_microphoneFragment)
        }

        binding.remoteControlButtonsLayout.numbersPageRemoteKey.setOnClickListener(){
            findNavController().navigateSafe(R.id.action_fragmentRemoteControlHomeFragment_to_numbersFragment)
        }

        binding.powerView.setOnClickListener(){
            findNavController().navigateSafe(R.id.action_fragmentRemoteControlHomeFragment_to_TVPowerFragment)
        }

        // On press, the key shows its pressed state, gives haptic feedback and reports true with
        // its id. On release, it restores the state, reports false, then calls performClick so
        // normal click handling still sees a click. Any other action, such as a move, goes to the
        // view's own onTouchEvent.
        binding.remoteControlDpadLayout.remoteControlDPadVolumeUp.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                return when(event?.action){
                    MotionEvent.ACTION_DOWN -> {
                        binding.remoteControlDpadLayout.remoteControlDPadVolumeUp.onPressed()
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        viewModel.onButtonsLongClicked(true, v.id)
                        true
                    }
                    MotionEvent.ACTION_UP ->{
                        binding.remoteControlDpadLayout.remoteControlDPadVolumeUp.onReleased()
                        viewModel.onButtonsLongClicked(false, v.id)
                        v.performClick()
                        true
                    }
                    else -> {
                        v.onTouchEvent(event)
                    }
                }
            }
        })

        // Same press and release handling as volume up. v.id tells the view model which of the two
        // keys sent the call.
        binding.remoteControlDpadLayout.remoteControlDPadVolumeDown.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                return when(event?.action){
                    MotionEvent.ACTION_DOWN -> {
                        binding.remoteControlDpadLayout.remoteControlDPadVolumeDown.onPressed()
                        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        viewModel.onButtonsLongClicked(true, v.id)
                        true
                    }
                    MotionEvent.ACTION_UP ->{
                        binding.remoteControlDpadLayout.remoteControlDPadVolumeDown.onReleased()
                        viewModel.onButtonsLongClicked(false, v.id)
                        v.performClick()
                        true
                    }
                    else -> {

                        v.onTouchEvent(event)
                    }
                }
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager gets its adapter only when the host activity is available. The dots indicator
        // is attached to that same pager right after.
        getLifecycleActivity()?.let {activity ->
            binding.remoteViewPager.adapter = ViewPagerAdapter(activity)
            binding.dotsIndicator.setViewPager2(binding.remoteViewPager)
        }
        // HOME is written each time this view is created, so the host screen's restore step maps
        // it to the home destination and does no extra navigation.
        context?.let { viewModel.setLastPage(it, PageItem.HOME.value) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
