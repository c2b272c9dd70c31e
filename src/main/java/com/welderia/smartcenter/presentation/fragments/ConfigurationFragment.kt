/*
 * Screen with a back button and two action buttons. The buttons are wired once the view exists,
 * and the inflated view is handed to the listeners so they can find the navigation controller.
 */
package com.welderia.smartcenter.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment

/**
 * Inherits from BaseFragment rather than Fragment directly.
 */
class ConfigurationFragment : BaseFragment() {

    companion object {
        fun newInstance(): ConfigurationFragment {
            return ConfigurationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_configuration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigating up returns to the previous destination on the back stack.
        this.view?.findViewById<ImageView>(R.id.back_button_1)?.setOnClickListener {
            findNavController().navigateUp()
        }

        // The listeners receive the view parameter, not this.view, so their anchor is non-null.
        this.view?.findViewById<Button>(R.id.next_button_0)?.setOnClickListener (NextButtonClickListener(view))

        // The help button opens the help screen through HelpButtonClickListener.
        this.view?.findViewById<ImageView>(R.id.help_button)?.setOnClickListener (HelpButtonClickListener(view))
    }

}
