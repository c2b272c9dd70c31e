/*
 * Shows or hides the soft keyboard for an activity; the extension and @JvmName top-level functions
 * only forward to KeyboardUtils, and every path returns quietly when the activity or input manager
 * is missing.
 */
package com.welderia.smartcenter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun hideSoftInput(activity: Activity?, view: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        // Hiding needs only a window token, so it falls back from the given view to the focused
        // view to the decor view.
        val target = view ?: activity.currentFocus ?: activity.window?.decorView ?: return
        imm.hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun showSoftInput(activity: Activity?, view: View?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        val target = view ?: activity.currentFocus
        if (target != null) {
            target.requestFocus()
            imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // No view to show against, so a forced toggle is used instead.
            @Suppress("DEPRECATION")
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }
}

fun Activity.hideSoftInput(view: View? = null) = KeyboardUtils.hideSoftInput(this, view)

fun Activity.showSoftInput(view: View? = null) = KeyboardUtils.showSoftInput(this, view)

@JvmName("hideSoftInputOf")
fun hideSoftInput(activity: Activity?, view: View?) = KeyboardUtils.hideSoftInput(activity, view)

@JvmName("showSoftInputOf")
fun showSoftInput(activity: Activity?, view: View?) = KeyboardUtils.showSoftInput(activity, view)
