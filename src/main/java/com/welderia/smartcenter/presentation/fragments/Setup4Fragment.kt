/*
 * Runs a setup step where the user names the TV held by the shared VSSuperTVCommunicator
 * singleton. On view creation it fills the name field from that TV's displayName, or from its name
 * if displayName is missing. Next writes the typed text back into the TV's displayName, stores the
 * TV on the hosting SetupActivity as selectedTV, hides the keyboard and moves to the next step.
 * The hosting activity must be a SetupActivity, because every keyboard call casts to it.
 */
package com.welderia.smartcenter.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.welderia.smartcenter.KeyboardUtils
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.SetupActivity
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

class Setup4Fragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tv_setup_4, container, false)
    }
    /**
     * By the time onDestroy runs, the view has already been torn down, so the safe call can pass a
     * null EditText here.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtils.hideSoftInput(
            getLifecycleActivity() as SetupActivity,
            view?.findViewById<EditText>(R.id.name_entry)
        )
    }

    /**
     * Hides the keyboard whenever this screen leaves the foreground, not only when the Next button
     * is used.
     */
    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideSoftInput(
            getLifecycleActivity() as SetupActivity,
            view?.findViewById<EditText>(R.id.name_entry)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // "-" and "NULL" stand for a missing TV or a missing value, so the check below can treat
        // both the same way.
        val codeFound = VSSuperTVCommunicator.getInstance().tv?.displayName ?: "-"
        val modelNameFound = VSSuperTVCommunicator.getInstance().tv?.name ?: "NULL"

        val et: EditText? = requireView().findViewById(R.id.name_entry)

        // Find the ImageView for the back button
        val backButton1: ImageView? = requireView().findViewById(R.id.back_button_1)

        // Find the ImageView for the help button
        val helpButton: ImageView? = requireView().findViewById(R.id.help_button)

        // Find the Button for the next button
        val nextButton: Button? = requireView().findViewById(R.id.next_button)

        // Example: displayName is null and name is "Den" gives codeFound "-" and modelNameFound
        // "Den", so the field shows "Den". If both are missing, the field keeps its layout text.
        if (codeFound !in listOf("-", "NULL")) {
            et?.setText(codeFound)
        } else if (modelNameFound !in listOf("-", "NULL")) {
            et?.setText(modelNameFound)
        }

        // Set click listener for the back button
        backButton1?.setOnClickListener {
            // Navigate up to go back to the previous fragment
            findNavController().navigateUp()
        }

        // Set click listener for the help button
        helpButton?.setOnClickListener {
            view.findNavController().navigate(R.id.action_setup4Fragment_to_configurationHelp)
        }

        // Set click listener for the next button
        nextButton?.setOnClickListener {
            // Reads the field at click time, so any edits the user made after the prefill are
            // included.
            val nameEntry = requireView().findViewById<EditText>(R.id.name_entry)
            val name = nameEntry.text.toString()

            val activity = getLifecycleActivity() as SetupActivity

            val tv = VSSuperTVCommunicator.getInstance().tv
            // With no TV present, the click does nothing: no name is saved and there is no
            // navigation.
            tv?.let {
                tv.displayName = name // Set new display name
                activity.selectedTV = tv

                // Hide keyboard before navigation
                KeyboardUtils.hideSoftInput(
                    getLifecycleActivity() as SetupActivity,
                    activity.findViewById(R.id.name_entry)
                )

                // Navigate to the next fragment
                view.findNavController().navigate(R.id.action_setup4Fragment_to_setup5Fragment)
            }
        }
    }


    /**
     * Only delegates to the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
