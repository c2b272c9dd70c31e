/*
 * Collects a four-digit PIN in four one-character numeric fields and checks it through the host
 * SetupActivity when Next is pressed. Each field's text watcher copies its content into a matching
 * pinDigit field and moves focus to the next field. The Next handler reads only those pinDigit
 * fields, so they must stay in step with the views. A correct PIN hides the keyboard and navigates
 * to the next setup screen. A wrong PIN clears all four fields, refocuses the first and, when a TV
 * instance exists, logs a failure event with a running attempt count. Several `as SetupActivity`
 * casts mean any other host activity throws a ClassCastException.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.welderia.smartcenter.R
import com.welderia.smartcenter.hideSoftInput
import com.welderia.smartcenter.presentation.SetupActivity
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.showSoftInput
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

class Setup3Fragment : Fragment(), IOnBackPressed {
    private var rootView: View? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Each pinDigit holds either one character or "". Only the text watchers and the wrong-PIN
     * branch write them.
     */
    private var pinDigit1 = ""
    private var pinDigit2 = ""
    private var pinDigit3 = ""
    private var pinDigit4 = ""

    /**
     * Counts wrong PINs only while a TV instance is available. It is not saved in the state
     * Bundle, so a new fragment instance starts again at 0.
     */
    private var tryCount = 0

    override fun onBackPressed() {
        // Hides the keyboard using the first field's window token; a null rootView yields a null
        // token. onCreateView passes 300 to displayPinButtonEvent and this passes 0.
        inputMethodManager?.hideSoftInputFromWindow(rootView?.findViewById<EditText>(R.id.pin_entry1)?.windowToken, 0)
        (lifecycleActivity as SetupActivity).displayPinButtonEvent(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the host activity to portrait while this fragment is in use.
        lifecycleActivity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.tv_setup_3, container, false)
        val progressBar = rootView!!.findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.setProgress(2)
        inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // One LengthFilter(1) array is shared by all four fields, so each field holds at most one
        // character. That is why a trimmed length of 1 means the field is filled.
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(1)
        rootView!!.findViewById<EditText>(R.id.pin_entry1).filters = FilterArray
        rootView!!.findViewById<EditText>(R.id.pin_entry1).inputType = InputType.TYPE_CLASS_NUMBER
        rootView!!.findViewById<EditText>(R.id.pin_entry2).filters = FilterArray
        rootView!!.findViewById<EditText>(R.id.pin_entry2).inputType = InputType.TYPE_CLASS_NUMBER
        rootView!!.findViewById<EditText>(R.id.pin_entry3).filters = FilterArray
        rootView!!.findViewById<EditText>(R.id.pin_entry3).inputType = InputType.TYPE_CLASS_NUMBER
        rootView!!.findViewById<EditText>(R.id.pin_entry4).filters = FilterArray
        rootView!!.findViewById<EditText>(R.id.pin_entry4).inputType = InputType.TYPE_CLASS_NUMBER
        rootView!!.findViewById<EditText>(R.id.pin_entry1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The trim drops characters up to and including space, so a lone space counts as
                // empty. For example, typing "7" stores "7" and moves focus to pin_entry2, and
                // deleting it stores "".
                if (s.toString().trim { it <= ' ' }.length == 1) {
                    pinDigit1 = s.toString()
                    rootView!!.findViewById<EditText>(R.id.pin_entry2).requestFocus()
                } else {
                    pinDigit1 = ""
                }
            }
        })
        rootView!!.findViewById<EditText>(R.id.pin_entry2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.toString().trim { it <= ' ' }.length == 1) {
                    pinDigit2 = s.toString()
                    rootView!!.findViewById<EditText>(R.id.pin_entry3).requestFocus()
                } else {
                    pinDigit2 = ""
                }
            }
        })
        rootView!!.findViewById<EditText>(R.id.pin_entry3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.toString().trim { it <= ' ' }.length == 1) {
                    pinDigit3 = s.toString()
                    rootView!!.findViewById<EditText>(R.id.pin_entry4).requestFocus()
                } else {
                    pinDigit3 = ""
                }
            }
        })
        rootView!!.findViewById<EditText>(R.id.pin_entry4).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The last field has no field to advance to. Instead, once all four digits are
                // present it hides the keyboard.
                if (s.toString().trim { it <= ' ' }.length == 1) {
                    pinDigit4 = s.toString()
                } else {
                    pinDigit4 = ""
                }
                // Each pinDigit is 0 or 1 characters long, so a length of 4 means every field is
                // filled. For example, "1"+"2"+""+"4" has length 3 and the keyboard stays up.
                if ((pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4).length == 4) {
                    val activity: SetupActivity = lifecycleActivity as SetupActivity
                    hideSoftInput(activity, rootView!!.findViewById<EditText>(R.id.pin_entry4))
                }
            }
        })
        // Forwards to the activity's own back handling, which in turn may reach this fragment's
        // onBackPressed.
        val backButton: ImageView? = rootView!!.findViewById(R.id.back_button_1)
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                lifecycleActivity?.onBackPressed()
            }
        })

        val helpButton: ImageView? = rootView!!.findViewById(R.id.help_button)
        helpButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the fragment's view to find the NavController; if the view is gone, nothing
                // happens.
                view?.findNavController()?.navigate(R.id.action_setup3Fragment_to_configurationHelp)
            }
        })

        val nextButton: Button? = rootView!!.findViewById(R.id.next_button)
        nextButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // All four digits must be present; otherwise the else branch shows a toast asking
                // the user to fill the blanks.
                if (pinDigit1.isNotEmpty() && pinDigit2.isNotEmpty() && pinDigit3.isNotEmpty() && pinDigit4.isNotEmpty()) {
                    val pin = pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4
                    if (pin.isNotEmpty()) {
                        // PIN check
                        val activity: SetupActivity = lifecycleActivity as SetupActivity
                        // The PIN is passed as an Int, so leading zeros are lost: "0123" arrives
                        // as 123.
                        if (activity.verifyPIN(pin.toInt())) {
                            // On success the pin-button event is reset with 0 and the keyboard is
                            // hidden before navigation, so the keyboard does not carry over to the
                            // next screen.
                            activity.displayPinButtonEvent(0)
                            inputMethodManager?.hideSoftInputFromWindow(rootView!!.findViewById<EditText>(R.id.pin_entry1).windowToken, 0)
                            view?.findNavController()?.navigate(R.id.action_setup3Fragment_to_setup4Fragment)
                        } else {
                            // The pinDigit fields are reset directly. Clearing each EditText below
                            // also fires its watcher, which sets the same field to "" again.
                            // Clearing pin_entry4 then sees a combined length of 0 and does not
                            // hide the keyboard.
                            pinDigit1 = ""
                            pinDigit2 = ""
                            pinDigit3 = ""
                            pinDigit4 = ""
                            rootView!!.findViewById<EditText>(R.id.pin_entry1).text.clear()
                            rootView!!.findViewById<EditText>(R.id.pin_entry2).text.clear()
                            rootView!!.findViewById<EditText>(R.id.pin_entry3).text.clear()
                            rootView!!.findViewById<EditText>(R.id.pin_entry4).text.clear()
                            // Focus returns to the first field and the keyboard is shown again, so
                            // the user can retype at once.
                            rootView!!.findViewById<EditText>(R.id.pin_entry1).requestFocus()
                            val activity: SetupActivity = lifecycleActivity as SetupActivity
                            showSoftInput(activity, rootView!!.findViewById<EditText>(R.id.pin_entry1))
                            // The failure is logged, and tryCount advanced, only when the
                            // communicator has a TV. With no TV, wrong attempts are neither
                            // counted nor recorded.
                            val tv = VSSuperTVCommunicator.getInstance().tv
                            if (tv != null) {
                                tryCount++
                                val tags = Bundle()
                                // Both tags are sent as strings: the TV software version code and
                                // the attempt count for this fragment instance.
                                tags.putString(EventType.TV_VERSION, tv.softwareVersionCode.toString())
                                tags.putString(EventType.TRY_COUNT, tryCount.toString())
                                EventTracker.getInstance()?.saveEvent(EventType.PIN_FAIL, tags)
                            }
                        }
                    }
                } else {
                    // The toast is skipped when there is no activity or the activity is finishing.
                    if (lifecycleActivity != null && !lifecycleActivity!!.isFinishing) {
                        Toast.makeText(lifecycleActivity, getString(R.string.fill_the_blanks), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
        (lifecycleActivity as SetupActivity).displayPinButtonEvent(300)
        return rootView
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the fragment stops, using the same safe-call chain as
        // onBackPressed because rootView may still be null.
        inputMethodManager?.hideSoftInputFromWindow(
            rootView?.findViewById<EditText>(R.id.pin_entry1)?.windowToken,
            0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds the fragment with no arguments Bundle; all state starts empty and is filled in by
         * onCreateView.
         */
        fun newInstance(): Setup3Fragment {
            val setup3Fragment = Setup3Fragment()
            return setup3Fragment
        }
    }
}
