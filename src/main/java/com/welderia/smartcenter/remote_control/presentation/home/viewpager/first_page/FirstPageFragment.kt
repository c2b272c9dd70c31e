/*
 * Shows the first remote-control page: media keys wired to FirstPageViewModel, plus an info
 * snackbar on a transparent background. onCreate obtains the view model, and onCreateView inflates
 * the data-bound layout, binds the view model and builds the snackbar. onViewCreated then attaches
 * the click listeners, so it relies on viewModel, binding and infosnackBar already being set by
 * the two earlier steps. The YouTube and Netflix keys show the snackbar only when the view model
 * returns false.
 */
package com.welderia.smartcenter.remote_control.presentation.home.viewpager.first_page

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.BaseTransientBottomBar.ANIMATION_MODE_FADE
import com.google.android.material.snackbar.Snackbar
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteFirstPageBinding

class FirstPageFragment : Fragment() {
    companion object {
        fun newInstance() = FirstPageFragment()
    }

    private lateinit var viewModel: FirstPageViewModel
    private lateinit var binding: FragmentRemoteFirstPageBinding
    private lateinit var infosnackBar: Snackbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider, so the same instance survives
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this).get(FirstPageViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_remote_first_page,
                container,
                false
            )

        binding.setViewModel(viewModel)

        // Anchored to firstViewPager with empty text; what the user sees comes from the info
        // dialog layout added below.
        infosnackBar = Snackbar.make(binding.firstViewPager, "", Snackbar.LENGTH_SHORT)
        infosnackBar.setAnimationMode(ANIMATION_MODE_FADE)

        // Replace the snackbar's content with the info dialog layout on a transparent background
        val layout = infosnackBar.view as Snackbar.SnackbarLayout

        // Inflated with a null parent, so the layout's root layout parameters are not applied when
        // it is added.
        layout.addView(layoutInflater.inflate(R.layout.fragment_remote_control_info_dialog, null))

        layout.setBackgroundColor(Color.TRANSPARENT)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.keyPlay.setOnClickListener { viewModel.onPlayClicked() }
        binding.keyPause.setOnClickListener { viewModel.onPauseClicked() }
        binding.keyMute.setOnClickListener { viewModel.onMuteClicked() }
        binding.keyStop.setOnClickListener { viewModel.onStopClicked() }
        // A false result from onYoutubeClicked shows the info snackbar; a true result shows
        // nothing.
        binding.keyYoutube.setOnClickListener {
            if (!viewModel.onYoutubeClicked()) {
                infosnackBar.show()
            }

        }
        binding.keyNetflix.setOnClickListener {
            if (!viewModel.onNetflixClicked()) {
                infosnackBar.show()
            }

        }
        binding.keyRewinds.setOnClickListener { viewModel.onBackwardClicked() }
        binding.keyForwards.setOnClickListener { viewModel.onForwardClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
