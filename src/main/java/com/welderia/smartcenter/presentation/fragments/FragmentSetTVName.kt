/*
 * Lets the user name the detected TV before setup continues. On view creation the text field is
 * prefilled from the communicator's current TV, using its display name first and then its name,
 * and skipping the placeholder values. Next writes the typed text back to the TV, starts a
 * background coroutine that logs an event and runs TVEstablisher, hides the keyboard and navigates
 * on. Back, stop and destroy only hide the keyboard, and every keyboard call requires the host to
 * be a TVDetectActivity.
 */
package com.welderia.smartcenter.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.welderia.smartcenter.KeyboardUtils
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.presentation.TVDetectActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.utilities.fbevents.SmartCenterEvents
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FragmentSetTVName : BaseFragment(), IOnBackPressed {

    /**
     * These two placeholders are used as fallbacks when the TV or its field is null, and any name
     * equal to one of them counts as unusable.
     */
    companion object {
        private const val TV_NAME_INVALID_VALUES = "-"
        private const val TV_NULL_NAME = "NULL"
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_settvname,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayName = VSSuperTVCommunicator.getInstance().tv?.displayName ?: TV_NAME_INVALID_VALUES

        val tvName = VSSuperTVCommunicator.getInstance().tv?.name ?: TV_NULL_NAME

        // For example, a display name of "NULL" with a name of "Living room" shows "Living room".
        // If both are placeholders, the field keeps its layout default.
        if (!listOf(TV_NAME_INVALID_VALUES, TV_NULL_NAME).contains(displayName)) {
            view?.findViewById<EditText>(R.id.name_entry)?.setText(displayName)
        } else if (!listOf(TV_NAME_INVALID_VALUES, TV_NULL_NAME).contains(tvName)) {
            view?.findViewById<EditText>(R.id.name_entry)?.setText(tvName)
        }

        view?.findViewById<Button>(R.id.next_button)?.setOnClickListener(
            NextButtonClickListener
                (this, view)
        )
        view?.findViewById<ImageView>(R.id.back_button_3)?.setOnClickListener {
            findNavController().navigateUp()
        }
        view?.findViewById<ImageView>(R.id.help_button)?.setOnClickListener(
            HelpButtonClickListener(view)
        )
        view?.findViewById<TextView>(R.id.cancel_button)?.setOnClickListener {
            getLifecycleActivity()?.finish()
        }
    }

    /**
     * Holds the fragment so it can read the name field and reach the host activity when clicked,
     * not when created.
     */
    private class NextButtonClickListener(
        private val fragment: FragmentSetTVName,
        private val rootView: View
    )
        : View.OnClickListener {
        override fun onClick(v: View?) {

            val nameEntry = fragment.view?.findViewById<EditText>(R.id.name_entry)
            // If the fragment's view is already gone, an empty name is used.
            val tvName = if (nameEntry != null) {
                nameEntry.text.toString()
            } else {
                ""
            }

            // The cast fails unless the fragment is attached to a TVDetectActivity.
            val tvDetectActivity = (fragment.getLifecycleActivity() as TVDetectActivity)

            val tv = VSSuperTVCommunicator.getInstance().tv

            // When the communicator has no TV, the click does nothing, including no navigation.
            tv?.let {
                // The name is set before the coroutine starts, so the event and TVEstablisher see
                // it. Empty or placeholder text is stored as typed.
                tv.displayName = tvName
                GlobalScope.launch {
                    // GlobalScope is not tied to the fragment's lifecycle, so this check is the
                    // only thing that skips the work once the fragment has detached.
                    if (fragment.getLifecycleActivity() != null) {

                        // FB Event
                        SmartCenterEvents.tvInfo(TheApp.applicationContext(), tv)

                        TVEstablisher.start(tv)
                    }
                }
                KeyboardUtils.hideSoftInput(
                    fragment.getLifecycleActivity() as TVDetectActivity,
                    tvDetectActivity.findViewById(R.id.name_entry)
                )

                // Navigation happens right away, without waiting for the launched coroutine.
                rootView.findNavController().navigate(R.id.action_fragmentSetTVName_to_fragmentTVSearchEnd)
            }
        }

    }

    private class HelpButtonClickListener(
        private val rootView: View
    )
        : View.OnClickListener {
        /**
         * Opens the configuration help screen and leaves the entered name unsaved.
         */
        override fun onClick(v: View?) {
            rootView.findNavController().navigate(R.id.action_fragmentSetTVName_to_configurationHelp)
        }

    }

    /**
     * Only hides the keyboard and does not change how the back press is handled.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(
            (getLifecycleActivity() as TVDetectActivity),
            view?.findViewById(R.id.name_entry)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // After onDestroyView the fragment's view is normally null, so the field passed here is
        // usually null.
        KeyboardUtils.hideSoftInput(
            (getLifecycleActivity() as TVDetectActivity),
            view?.findViewById(R.id.name_entry)
        )
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideSoftInput(
            (getLifecycleActivity() as TVDetectActivity),
            view?.findViewById(R.id.name_entry)
        )
    }
}
