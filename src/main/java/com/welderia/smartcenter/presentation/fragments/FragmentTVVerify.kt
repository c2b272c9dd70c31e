/*
 * Collects a four-digit PIN in four one-character numeric fields and checks it through the hosting
 * TVDetectActivity. Each field's watcher stores its character in a pinDigit field and moves focus
 * to the next field, and the last one hides the keyboard once all four are filled. Next joins the
 * digits, parses them to Int and calls verifyPIN: on success it navigates to the set-name screen,
 * and on failure it clears the fields, refocuses the first one and logs a PIN_FAIL event.
 * displayPinButtonEvent gets 300 when the view is created and 0 on back, cancel and success. The
 * activity is cast unconditionally, so this fragment needs a TVDetectActivity host.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.Context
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
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.welderia.smartcenter.R
import com.welderia.smartcenter.hideSoftInput
import com.welderia.smartcenter.presentation.TVDetectActivity
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.smartcenter.showSoftInput
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

class FragmentTVVerify : Fragment(), IOnBackPressed {

    /**
     * Assigned in onCreateView; until then it is null, so the safe calls in onBackPressed and
     * onStop do nothing.
     */
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Kept so onBackPressed and onStop can reach the first PIN field's window token to hide the
     * keyboard.
     */
    private var rootView: ViewGroup? = null
    /**
     * Counts failed checks for this fragment instance only; it is not saved in the instance state
     * and grows only when the communicator has a current tv.
     */
    private var tryCount = 0

    /**
     * Each holds its field's single character or an empty string, and Next treats any empty one as
     * an incomplete PIN.
     */
    private var pinDigit1 = ""
    private var pinDigit2 = ""
    private var pinDigit3 = ""
    private var pinDigit4 = ""


    /**
     * Hides the keyboard and sends 0 to the activity, but neither navigates nor finishes here,
     * leaving that to the caller.
     */
    override fun onBackPressed() {
        inputMethodManager?.hideSoftInputFromWindow(rootView?.findViewById<EditText>(R.id.pin_entry1)?.windowToken, 0)
        with(getLifecycleActivity() as TVDetectActivity) {
            displayPinButtonEvent(0)
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_tvverify, container, false) as ViewGroup
        this.rootView = rootView

        rootView.findViewById<ProgressBar>(R.id.progress_bar)
                .progress = 2

        // The cast is non-nullable, so a null context makes it throw instead of leaving the field
        // null.
        inputMethodManager = getContext()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager


        // One shared filter array caps every field at one character, and the numeric input type
        // limits the keyboard to digits.
        val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(1))

        rootView.findViewById<EditText>(R.id.pin_entry1).filters = filterArray
        rootView.findViewById<EditText>(R.id.pin_entry1).inputType = InputType.TYPE_CLASS_NUMBER
        rootView.findViewById<EditText>(R.id.pin_entry2).filters = filterArray
        rootView.findViewById<EditText>(R.id.pin_entry2).inputType = InputType.TYPE_CLASS_NUMBER
        rootView.findViewById<EditText>(R.id.pin_entry3).filters = filterArray
        rootView.findViewById<EditText>(R.id.pin_entry3).inputType = InputType.TYPE_CLASS_NUMBER
        rootView.findViewById<EditText>(R.id.pin_entry4).filters = filterArray
        rootView.findViewById<EditText>(R.id.pin_entry4).inputType = InputType.TYPE_CLASS_NUMBER


        rootView.findViewById<EditText>(R.id.pin_entry1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimming drops whitespace and control characters, so a lone space counts as
                // empty; typing "7" stores "7" and moves focus to the second field, while deleting
                // it clears pinDigit1 without moving focus back.
                val text = s.toString().trim { it <= ' ' }
                if (text.length == 1) {
                    pinDigit1 = s.toString()
                    rootView.findViewById<EditText>(R.id.pin_entry2).requestFocus()
                } else {
                    pinDigit1 = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        rootView.findViewById<EditText>(R.id.pin_entry2).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString().trim { it <= ' ' }
                if (text.length == 1) {
                    pinDigit2 = s.toString()
                    rootView.findViewById<EditText>(R.id.pin_entry3).requestFocus()
                } else {
                    pinDigit2 = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        rootView.findViewById<EditText>(R.id.pin_entry3).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString().trim { it <= ' ' }
                if (text.length == 1) {
                    pinDigit3 = s.toString()
                    rootView.findViewById<EditText>(R.id.pin_entry4).requestFocus()
                } else {
                    pinDigit3 = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // The last field moves focus nowhere; after updating its digit it checks whether all four
        // are set.
        rootView.findViewById<EditText>(R.id.pin_entry4).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString().trim { it <= ' ' }
                if (text.length == 1) {
                    pinDigit4 = s.toString()
                } else {
                    pinDigit4 = ""
                }
                // Hide the keyboard once all four digits are entered
                if ((pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4).length == 4) {
                    (getLifecycleActivity() as TVDetectActivity).hideSoftInput(rootView.findViewById<EditText>(R.id.pin_entry4))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // Runs each time the view is created, so returning to this screen sends 300 to the
        // activity again.
        with(getLifecycleActivity() as TVDetectActivity) {
            displayPinButtonEvent(300)
        }


        rootView.findViewById<Button>(R.id.next_button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    // An incomplete PIN shows a toast only while the activity is alive and not
                    // finishing, and returns without calling verifyPIN.
                    if (pinDigit1.isEmpty() || pinDigit2.isEmpty() || pinDigit3.isEmpty() || pinDigit4.isEmpty()) {
                        if (getLifecycleActivity() != null && getLifecycleActivity()?.isFinishing == false) {
                            Toast.makeText(getLifecycleActivity(), getString(R.string.fill_the_blanks), Toast.LENGTH_SHORT).show()
                        }
                        return
                    }
                    val entryText = (pinDigit1 + pinDigit2 + pinDigit3 + pinDigit4)
                    // Always true after the check above. toInt drops leading zeros, so the entry
                    // 0,0,4,2 reaches verifyPIN as 42.
                    if (entryText.isNotEmpty()) {
                        with(getLifecycleActivity() as TVDetectActivity) {
                            if (verifyPIN(entryText.toInt())) {
                                // On success the activity gets 0 and the keyboard is hidden before
                                // navigation, because the first field's window token is gone once
                                // the view is replaced.
                                displayPinButtonEvent(0)
                                inputMethodManager?.hideSoftInputFromWindow(rootView.findViewById<EditText>(R.id.pin_entry1).windowToken, 0)
                                view?.findNavController()?.navigate(R.id.action_fragmentTVVerify_to_fragmentSetTVName)

                            } else {
                                // The digits are reset first; clearing each field also fires its
                                // watcher, which sets the same digit to "" again.
                                pinDigit1 = ""
                                pinDigit2 = ""
                                pinDigit3 = ""
                                pinDigit4 = ""
                                // The digit fields are cleared through the activity's view lookup
                                findViewById<EditText>(R.id.pin_entry1).text.clear()
                                findViewById<EditText>(R.id.pin_entry2).text.clear()
                                findViewById<EditText>(R.id.pin_entry3).text.clear()
                                findViewById<EditText>(R.id.pin_entry4).text.clear()
                                // Focus and keyboard return to the first field so the user can
                                // type the PIN again straight away.
                                rootView.findViewById<EditText>(R.id.pin_entry1).requestFocus()
                                (getLifecycleActivity() as TVDetectActivity).showSoftInput(rootView.findViewById<EditText>(R.id.pin_entry1))

                                // The event is saved only when the communicator reports a tv, with
                                // its software version code and the running count, so the third
                                // such failure sends TRY_COUNT "3".
                                val comm = VSSuperTVCommunicator.getInstance()
                                (comm.tv)?.let {
                                    tryCount++
                                    val params = Bundle()
                                    params.putString(EventType.TV_VERSION, it.softwareVersionCode.toString())
                                    params.putString(EventType.TRY_COUNT, tryCount.toString())
                                    EventTracker.getInstance()?.saveEvent(EventType.PIN_FAIL, params)
                                }
                            }
                        }
                    }
                }
            })

        // The back arrow goes through the activity's own back handling rather than calling this
        // fragment's onBackPressed directly.
        rootView.findViewById<ImageView>(R.id.back_button_3)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                getLifecycleActivity()?.onBackPressed()
            }
        })

        // Cancel sends 0 to the activity and finishes it without setting a result here.
        rootView.findViewById<TextView>(R.id.cancel_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                with(getLifecycleActivity() as TVDetectActivity) {
                    displayPinButtonEvent(0)
                }
                getLifecycleActivity()?.finish()
            }
        })

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Hides the keyboard when the fragment stops, so it does not stay open over whatever screen
     * comes next.
     */
    override fun onStop() {
        super.onStop()
        inputMethodManager?.hideSoftInputFromWindow(rootView?.findViewById<EditText>(R.id.pin_entry1)?.windowToken, 0)
    }

}
