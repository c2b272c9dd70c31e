/*
 * First setup screen: it inflates its layout and links three taps to navigation. Back returns to
 * the previous destination, next moves to the second setup screen, and help opens the
 * configuration help screen. The handlers are attached in onViewCreated, once the view exists,
 * because they look up their buttons on it.
 */
package com.welderia.smartcenter.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment

class Setup1Fragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tv_setup_1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls skip a handler when its ID is not found in the inflated layout, rather
        // than crashing.
        requireView().findViewById<ImageView>(R.id.back_button_1)?.setOnClickListener {
            // navigateUp goes to whatever destination is above this one, not to a fixed screen.
            findNavController().navigateUp()
        }
        requireView().findViewById<Button>(R.id.next_button)?.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_setup1Fragment_to_setup2Fragment)
        }
        requireView().findViewById<ImageView>(R.id.help_button)?.setOnClickListener {
            view.findNavController()
                .navigate(R.id.action_setup1Fragment_to_configurationHelp)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
