/*
 * Extension helpers for LiveData, views, dialogs, navigation and RecyclerView layout; the
 * navigation and layout ones catch one exception type and carry on instead of crashing.
 */
package com.welderia.smartcenter.utilities.extensions

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.State
import com.welderia.smartcenter.dialogs.InfoDialogFragment
import java.util.Locale

fun <T> MutableLiveData<T>.postValueIfNew(newValue: T) {
    // Compares with the current value only, so a value posted but not yet delivered is not seen:
    // two quick posts of the same new value both go out.
    if (value != newValue) postValue(newValue)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // INVISIBLE keeps the view's space, while remove and setVisible(false) use GONE, which frees
    // it.
    visibility = View.INVISIBLE
}

fun View.remove() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        // Setting layoutParams again makes the view lay out with the new margins; a view without
        // margin params is left unchanged.
        layoutParams = it
    }
}

fun FragmentManager.showDialog(state: State) {
    InfoDialogFragment.newInstance().apply { setState(state) }.showNow(this, InfoDialogFragment.FRAGMENT_NAME)
}

@JvmName("showDialogIn")
fun showDialog(fragmentManager: FragmentManager, state: State) = fragmentManager.showDialog(state)

// navigates only when the current destination knows the action (a second tap on the same button does nothing)
fun NavController.navigateSafe(@IdRes resId: Int) {
    try {
        navigate(resId)
    } catch (e: IllegalArgumentException) {
        Log.w("NavController", "navigateSafe: ${e.message}")
    }
}

fun navigateUpSafe(navController: NavController): Boolean = try {
    // False means either that there is nothing to go back to or that the navigation was rejected.
    navController.navigateUp()
} catch (e: IllegalArgumentException) {
    false
}

/**
 * Follows the device locale, so "i" becomes "İ" under Turkish, for example.
 */
fun String.upper(): String = uppercase(Locale.getDefault())

// a LinearLayoutManager that survives adapter updates made while a layout pass is running
class WrapContentLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("WrapContentLinearLayoutManager", "onLayoutChildren: ${e.message}")
        }
    }
}
