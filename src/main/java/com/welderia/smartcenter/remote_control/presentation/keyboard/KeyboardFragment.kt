/*
 * A full-screen dialog that takes typing from the soft keyboard and sends it to KeyboardViewModel
 * as small edits, not whole strings. A TextWatcher compares the field's text before and after each
 * change. When the text grows, the new tail goes to onInputChanged, after one handleDeleteKey for
 * each replaced letter. When it shrinks, a single handleDeleteKey is sent. A key listener also
 * passes on the delete key and handles back. Back, or a tap on the surrounding layout, hides the
 * soft keyboard and navigates up. The binding and view model are created in onCreateView, and the
 * later callbacks rely on them.
 */
package com.welderia.smartcenter.remote_control.presentation.keyboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.welderia.smartcenter.presentation.fragments.lifecycleActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteKeyboardBinding
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.extensions.navigateUpSafe

class KeyboardFragment : DialogFragment() {


    private lateinit var viewModel: KeyboardViewModel
    private lateinit var binding: FragmentRemoteKeyboardBinding
    /**
     * When true, the next afterTextChanged call skips sending and clears the flag, so one text
     * change can happen without reaching the view model.
     */
    var internalTextUpdate = false

    companion object {
        fun newInstance() = KeyboardFragment()
    }
    private val tag = "KeyboardFragment"

    /**
     * Hides the soft keyboard only while the fragment's view still has a window token, then
     * navigates up; the back key uses this.
     */
    private fun navigateUpAndHideKeyboard() {
        val inputMethodManager =
            (lifecycleActivity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        val view1 = this.view?.windowToken
        if (view1 != null) {
            inputMethodManager.hideSoftInputFromWindow(
                view1,
                0
            )
        }
        navigateUpSafe(findNavController())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens.
        lifecycleActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        EventTracker.getInstance()?.saveEvent("OPEN_KEYBOARD")
        EventTracker.getInstance()?.setScreenName("REMOTE_KEYBOARD")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_remote_keyboard, container, false
        )

        // The view model is scoped to this fragment, so it survives configuration changes of the
        // dialog.
        viewModel = ViewModelProvider(this).get(KeyboardViewModel::class.java)
        binding.viewModel = viewModel

        binding.keyboard.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                if (internalTextUpdate) {
                    internalTextUpdate = false
                } else if (s != null && s.length > previousString.length) {
                    // only the newly appended part is sent, after a backspace for each replaced letter
                    val kept = s.toString().commonPrefixWith(previousString)
                    // For previous "helo" and new "hello" the kept prefix is "hel", so one delete
                    // is sent, then "lo".
                    repeat(previousString.length - kept.length) { viewModel.handleDeleteKey() }
                    val inputChanges: String =
                        s.toString().removePrefix(kept)
                    viewModel.onInputChanged(inputChanges)
                }

                // The cursor always goes back to the end, so typing appends and the prefix
                // comparison sees growth at the tail.
                binding.keyboard.setSelection(binding.keyboard.text.length);

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                if (isDebugBuild) Log.d(tag, "beforeTextChanged($s, start:$start, count:$count, after:$after)")
                // This snapshot of the text before each edit is what afterTextChanged diffs
                // against.
                previousString = if (s == null) {
                    ""
                } else {
                    s.toString()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isDebugBuild) Log.d(tag, "onTextChanged($s, start:$start, before:$before, count:$count)")
                // Runs when the edit removed more characters than it added. Only one delete is
                // sent however many went: deleting a selected "abc" gives before 3, count 0 and a
                // single handleDeleteKey.
                if (count < before) {
                    viewModel.handleDeleteKey()
                }
            }

        })

        return binding.root
    }

    /**
     * Text of the field just before the current edit, written by beforeTextChanged and read in
     * afterTextChanged.
     */
    var previousString = ""

    override fun onResume() {
        super.onResume()
        // Stretches the dialog over the whole screen with a transparent window background, so only
        // the layout's own drawing shows; this is reapplied on every resume.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()
        // Forces the soft keyboard open only if the field actually took focus.
        if(binding.keyboard.requestFocus()) {
            val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.keyboard.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean {
                // only key-down events are handled; others are consumed
                if (keyEvent.action != KeyEvent.ACTION_DOWN) {
                    return true
                }
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        navigateUpAndHideKeyboard()
                    }
                    KeyEvent.KEYCODE_DEL -> {
                        viewModel.handleDeleteKey()

                    }
                }
                // Returning false lets the field handle the key too, so delete still changes the
                // visible text.
                return false
            }
        })

        // A tap on the area around the field closes the dialog the same way as back.
        binding.keyboardLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                val inputMethodManager =
                    (lifecycleActivity?.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
                val view1 = view.windowToken
                if (view1 != null) {
                    inputMethodManager.hideSoftInputFromWindow(
                        view1,
                        0
                    )
                }
                navigateUpSafe(findNavController())
            }

        })

        // Strongly dims the screen content behind the dialog.
        dialog?.window?.setDimAmount(0.88f)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
