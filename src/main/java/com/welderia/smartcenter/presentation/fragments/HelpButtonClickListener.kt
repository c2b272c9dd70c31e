/*
 * Click listener that navigates from the configuration screen to its help screen, using the given
 * view to find the navigation controller.
 */
package com.welderia.smartcenter.presentation.fragments

import android.view.View
import androidx.navigation.findNavController
import com.welderia.smartcenter.R

internal class HelpButtonClickListener (private val anchorView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        anchorView.findNavController().navigate(R.id.action_configurationFragment_to_configurationHelp)
    }
}
