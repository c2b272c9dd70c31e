/*
 * Closes the wrapped popup window on every click, whatever view was clicked or whether it is null.
 */
package com.welderia.smartcenter.presentation.fragments

import android.view.View
import android.widget.PopupWindow

class DismissPopupListener(private val window : PopupWindow) : View.OnClickListener {
    override fun onClick(view: View?) {
        window.dismiss()
    }
}
