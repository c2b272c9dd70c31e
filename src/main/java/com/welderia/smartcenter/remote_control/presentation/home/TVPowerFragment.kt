package com.welderia.smartcenter.remote_control.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentTvPowerBinding
import com.welderia.smartcenter.remote_control.domain.RemoteControllerUseCase
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType

// Power dialog of the remote (nav destination) and of the dashboard (shown with show(fm, tag)):
// the power key for a TV that is on, Wake-on-LAN for one that is off
class TVPowerFragment : DialogFragment() {

    private lateinit var binding: FragmentTvPowerBinding
    private val remoteControllerUseCase = RemoteControllerUseCase()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tv_power, container, false)
        binding.powerButton.setOnClickListener {
            EventTracker.getInstance()?.saveEvent(EventType.TV_POWER_OFF_ON)
            remoteControllerUseCase.sendPowerKeyCommand()
            dismiss()
        }
        return binding.root
    }
}
