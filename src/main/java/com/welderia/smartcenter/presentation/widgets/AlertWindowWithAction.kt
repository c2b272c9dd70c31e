/*
 * Shows a full-screen, focusable popup built from a caller-supplied layout as soon as the object
 * is constructed, and fills and wires it according to a mode string. There are three modes: a
 * delete confirmation that lists quoted items, an inactive-user prompt, and a channel-number
 * editor. The first two call back through onClick with a fixed key, and the editor calls listener
 * with a three-item list. All view work runs inside runOnUiThread on the given activity. The
 * keyboard service is kept in mImm so the editor's save and back handlers can hide the keyboard
 * after they dismiss the popup, and the activity's soft-input mode is set to pan while shown and
 * to always-hidden on dismiss.
 */
package com.welderia.smartcenter.presentation.widgets

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.utilities.events.EventTracker
import kotlin.jvm.internal.Ref

class AlertWindowWithAction(
        windowText: String,
        mlist: java.util.ArrayList<String>,
        activity: androidx.fragment.app.FragmentActivity?,
        @androidx.annotation.LayoutRes layout: Int,
    onClick: (String) -> Unit, //receives the key of the chosen action
    listener: (arrayList: java.util.ArrayList<String>) -> Unit //receives channel id, new index and programme name
) {
    var mText: String = ""


    /**
     * Set only in setupChannelEntryViews and read later by the save and back click handlers.
     */
    private var mImm: InputMethodManager? = null

    private fun addGlobalLayoutListenerToView(activity: androidx.fragment.app.FragmentActivity,view: View){
        val decorView = activity.window?.decorView
        // A mutable boolean box passed into the listener together with the decor view, the value
        // 150 and the target view, so the listener can keep state across layout passes.
        val marginApplied = Ref.BooleanRef()
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
            GlobalLayoutMarginListener(decorView, 150, marginApplied, view)
        )

    }

    /**
     * Construction alone shows the popup, because the class exposes no other way to display it.
     */
    init {
        showAlertWindow(windowText, mlist, activity, layout, onClick, listener)
    }

    private fun showAlertWindow(
            windowText: String,
            mlist: ArrayList<String>,
            activity: FragmentActivity?,
            @LayoutRes layout: Int,
            onClick: (String) -> Unit,
            listener: (arrayList: java.util.ArrayList<String>) -> Unit
    ) {


        // A null activity means nothing is inflated or shown.
        activity?.runOnUiThread {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(layout, null)
            // The final true makes the popup focusable, which the channel editor's EditText needs
            // to take keyboard input.
            val window = PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true)
            val parent = ConstraintLayout(activity)

            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // Anchored on a freshly created ConstraintLayout with zero offsets, after pan mode is
            // set so the keyboard shifts the window instead of resizing it.
            window.showAtLocation(parent, Gravity.BOTTOM, 0, 0)

            // Any other windowText shows the inflated layout with no text or handlers set.
            if (windowText == "deleteInformtionWindow") {
                view.findViewById<TextView>(R.id.text_message_id).text = activity.resources.getString(R.string.alert_deleted_message_text)
                var deletedItems = ""
                // Each item is quoted and followed by a space, so ["A","B"] becomes "\"A\" \"B\"
                // ".
                for (i in mlist.iterator()) {
                    deletedItems += "\"${i}\" "
                }
                view.findViewById<TextView>(R.id.tvs_name_id).text = deletedItems


                view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(
                        CancelDismissListener(window)
                )
                view.findViewById<Button>(R.id.btn_forget).setOnClickListener() {
                    onClick("forgetTv")
                    window.dismiss()
                }
            } else if (windowText == "channelListChangeNumber") {
                // mlist must hold at least two entries: the programme name at index 0 and the
                // channel id at index 1.
                view.findViewById<TextView>(R.id.text_pro_name_2).text = mlist[0]
                view.findViewById<TextView>(R.id.channel_id_2).text = mlist[1]




                view?.let { addGlobalLayoutListenerToView(activity,view.findViewById(R.id.save_channel)) }
                // The channel id is read back from the TextView just filled, so it equals
                // mlist[1].
                setupChannelEntryViews(view, activity, window, view.findViewById<TextView>(R.id.channel_id_2)?.text.toString(), listener)


            } else if (windowText == "RegisteredButInactiveUser") {
                view.findViewById<TextView>(R.id.text_message_id).text = activity.resources.getString(R.string.inactive_user_send_activation_mail)

                view.findViewById<TextView>(R.id.tvs_name_id).visibility = android.view.View.GONE
                view.findViewById<Button>(R.id.btn_forget).text = "Send"

                view.findViewById<Button>(R.id.btn_cancel).setOnClickListener(
                        SendCancelDismissListener(window))

                view.findViewById<Button>(R.id.btn_forget).setOnClickListener() {
                    onClick("sendActivationToMail")
                    window.dismiss()
                }

            }




            // Registered after the branches, so it applies to every mode.
            window.setOnDismissListener {
                activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }


        }
    }

    /**
     * cancel is the constructor's listener, which receives the edited values on save.
     */
    private fun setupChannelEntryViews(rootView: View, activity: Activity, window: PopupWindow, channelId: String, cancel: (arrayList: java.util.ArrayList<String>) -> Unit) {
        val mContext = activity.applicationContext

        mImm = activity.applicationContext?.
                getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
        rootView.findViewById<EditText>(R.id.channel_entry).requestFocus()
        // Focus is requested first so that the forced keyboard targets the channel entry field.
        mImm?.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_NOT_ALWAYS)
        var FilterArray: Array<InputFilter> = arrayOf<InputFilter>()
        // Together with the number input type, this limits the entry to at most four digits.
        FilterArray += InputFilter.LengthFilter(4)

        rootView.findViewById<EditText>(R.id.channel_entry).setFilters(FilterArray)
        rootView.findViewById<EditText>(R.id.channel_entry)?.inputType = InputType.TYPE_CLASS_NUMBER

        rootView.findViewById<android.widget.Button>(R.id.save_channel).setOnClickListener {

            if (rootView.findViewById<EditText>(R.id.channel_entry)?.text!!.toString().length == 0) {
                Toast.makeText(activity, mContext.getString(R.string.fill_the_blanks), Toast.LENGTH_SHORT).show()
            } else {
                // Parsing and re-formatting drops leading zeros, so "0042" becomes "42" and "0000"
                // becomes "0".
                val channelIndex =  rootView.findViewById<EditText>(R.id.channel_entry)?.text!!.toString().toInt().toString()
                // The normalised index must be one to four characters long; otherwise the same
                // fill-in toast is shown and the popup stays open.
                if (channelIndex.length!! < 1 || channelIndex.length!! > 4) {
                    Toast.makeText(activity, mContext.getString(R.string.fill_the_blanks), Toast.LENGTH_SHORT).show()
                } else {
                    EventTracker.getInstance()?.saveEvent("CHANGE_CHANNEL_INDEX")
                    // The order is channel id, new index, then programme name, which is the order
                    // the constructor's listener expects.
                    var arrayList = arrayListOf<String>()
                    arrayList.add(channelId)
                    arrayList.add(channelIndex)
                    arrayList.add(rootView.findViewById<TextView>(R.id.text_pro_name_2)?.text.toString())
                    cancel.invoke(arrayList)
                    window.dismiss()
                    // The keyboard is hidden using the entry field's window token after the popup
                    // is dismissed.
                    mImm?.hideSoftInputFromWindow(rootView.findViewById<EditText>(R.id.channel_entry).windowToken, 0)
                }
            }


        }
        // Back dismisses without calling the listener, so no change is reported.
        rootView.findViewById<ImageView>(R.id.channel_back_button_2).setOnClickListener {
            window.dismiss()
            mImm?.hideSoftInputFromWindow(rootView.findViewById<EditText>(R.id.channel_entry).windowToken, 0)
        }
    }


}
