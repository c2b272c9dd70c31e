/*
 * Help screen whose only control is a close button that navigates back up. It asks for portrait
 * orientation when created.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.welderia.smartcenter.R

class ConfigurationHelp : Fragment() {

    companion object {
        fun newInstance(): ConfigurationHelp {
            return ConfigurationHelp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request is skipped when no activity is attached.
        lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        val rootView = inflater.inflate(R.layout.configuration_help, container, false) as ViewGroup
        // The layout must contain close_button, otherwise setting the listener fails with a
        // NullPointerException.
        rootView.findViewById<TextView>(R.id.close_button).setOnClickListener {
            findNavController().navigateUp()
        }

        return rootView
    }

}
