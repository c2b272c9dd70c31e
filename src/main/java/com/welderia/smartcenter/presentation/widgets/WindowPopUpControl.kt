/*
 * Builds a full-screen popup from a layout resource on the activity's UI thread. When obj is a
 * DeleteTvAdapter, it becomes a TV deletion list whose delete button opens a confirmation window.
 * createWindow runs once from init and fills mPopupWindow and customView, which dismiss and
 * setButtonVisibility read later. The work is posted through runOnUiThread, so both fields can
 * still be null right after construction. They stay null if the activity is null, and then the
 * null-checked calls in the other methods do nothing.
 */
package com.welderia.smartcenter.presentation.widgets

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.adapters.DeleteTvAdapter
import com.welderia.smartcenter.utilities.events.EventTracker

class WindowPopUpControl constructor( var obj: Any,
                                      fActivity: FragmentActivity?,
                                      f: Fragment?,
                                      @LayoutRes layout : Int,
                                      onClick: ((Int) -> Unit)?) {

    /**
     * Stays null until the posted UI block has run.
     */
    var mPopupWindow    : PopupWindow? = null
    var customView      : ViewGroup? = null

    init {
        createWindow(fActivity,f,layout,onClick)
    }

    companion object{
        var count : Int = 0
    }

    /**
     * Hides the loading overlay before closing so it is not shown again if the same view is
     * reused. Any exception from these view calls is logged and then dropped.
     */
    fun dismiss(){
        try {
            customView?.findViewById<ConstraintLayout>(R.id.loading)?.visibility = View.GONE
            mPopupWindow?.dismiss()
        }catch (e : Exception){
            Log.e("WindowPopUpControl","error",e)
        }
    }

    /**
     * Only the "deleteProcess" title is handled, and the flag maps straight to the delete button's
     * enabled state; any other title changes nothing.
     */
    fun setButtonVisibility(actionTitle: String, isEnabled: Boolean) {
        when {
            (actionTitle == "deleteProcess") && !isEnabled -> customView?.findViewById<ConstraintLayout>(R.id.delete_btn)?.setEnabled(false)
            (actionTitle == "deleteProcess") && isEnabled -> customView?.findViewById<ConstraintLayout>(R.id.delete_btn)?.setEnabled(true)
        }
    }

    fun createWindow(activity: FragmentActivity?,f: Fragment?,@LayoutRes layout: Int, onClick: ((Int) -> Unit)?) {
        activity?.runOnUiThread {
            val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


            customView = inflater.inflate(layout, null) as ViewGroup


            // The last argument makes the popup focusable, so it takes key and touch input while
            // it is shown.
            mPopupWindow = PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)

            // setElevation exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                mPopupWindow?.setElevation(5.0f)
            }

            if (obj is DeleteTvAdapter){

                customView?.findViewById<ListView>(R.id.channel_id)?.adapter = obj as DeleteTvAdapter
                // The delete button starts disabled and waits for setButtonVisibility to enable
                // it.
                customView?.findViewById<ConstraintLayout>(R.id.delete_btn)?.setEnabled(false)
                customView?.findViewById<ConstraintLayout>(R.id.delete_btn)?.setOnClickListener {

                    EventTracker.getInstance()?.saveEvent("DELETE_TV")
                    // Opens a confirmation window listing the adapter's selected items. Only a
                    // "forgetTv" result shows the loading overlay and calls onClick with 1;
                    // dismiss hides that overlay again.
                    AlertWindowWithAction("deleteInformtionWindow"
                            ,(obj as DeleteTvAdapter).selectedList ,activity
                            , R.layout.is_deleted_tv, {result ->
                        if (result == "forgetTv") {
                            customView?.findViewById<ConstraintLayout>(R.id.loading)?.visibility = View.VISIBLE
                            onClick?.invoke(1)
                        }
                    },{})
                }

                customView?.findViewById<LinearLayout>(R.id.cross_layout_delete)?.setOnClickListener {

                    mPopupWindow?.dismiss()
                }

                customView?.findViewById<LinearLayout>(R.id.channel_list)?.setOnClickListener {

                    mPopupWindow?.dismiss()
                }
            }
            // The popup is not shown once the activity is finishing.
            if (!activity.isFinishing) {
                mPopupWindow?.showAtLocation(
                        ConstraintLayout(activity) as View,
                        Gravity.BOTTOM, 0, 0)
            }
        }
    }
}
