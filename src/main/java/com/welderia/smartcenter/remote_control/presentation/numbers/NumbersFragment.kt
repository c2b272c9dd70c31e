/*
 * Number-pad page of the remote. It binds NumbersViewModel to the layout, wires the back, power
 * and volume buttons, and records this page as the last one opened.
 */
package com.welderia.smartcenter.remote_control.presentation.numbers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteControlNumbersPageBinding
import com.welderia.smartcenter.remote_control.PageItem
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.smartcenter.utilities.extensions.navigateSafe
import com.welderia.smartcenter.utilities.extensions.navigateUpSafe

class NumbersFragment : Fragment() {

    private lateinit var viewModel: NumbersViewModel
    private lateinit var binding: FragmentRemoteControlNumbersPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model lives across configuration changes.
        viewModel = ViewModelProvider(this).get(NumbersViewModel::class.java)
        // Logged in onCreate, once per fragment instance, so a view recreated from the back stack
        // logs nothing.
        EventTracker.getInstance()?.saveEvent(EventType.OPEN_NUMBERS_PAGE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_remote_control_numbers_page, container, false)
        binding.viewModel = viewModel
        binding.numbersPageBackButton.setOnClickListener { navigateUpSafe(findNavController()) }
        // Opens the shared power dialog destination.
        binding.powerView.setOnClickListener { findNavController().navigateSafe(R.id.TVPowerFragment) }
        binding.numbersPageVolumeUpButton.setOnClickListener { viewModel.onVolumeUpClicked() }
        binding.numbersPageVolumeDownButton.setOnClickListener { viewModel.onVolumeDownClicked() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the fragment has no context.
        context?.let { viewModel.setLastPage(it, PageItem.NUMBERS.value) }
    }
}
