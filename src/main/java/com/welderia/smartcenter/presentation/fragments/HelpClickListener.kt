/*
 * Handles any click by navigating from the anchor view's navigation controller to the
 * configuration help destination.
 */
package com.welderia.smartcenter.presentation.fragments

import android.view.View
import androidx.navigation.findNavController
import com.welderia.smartcenter.R

internal class HelpClickListener(
    private val anchorView: View
) : View.OnClickListener {
    override fun onClick(originalView: View?) {
        anchorView.findNavController().navigate(R.id.action_fragmentTVSearch_to_configurationHelp)
    }
}
