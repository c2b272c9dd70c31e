/*
 * Click listener that only dismisses the PopupWindow it was given and ignores the clicked view.
 */
package com.welderia.smartcenter.presentation.widgets

import android.view.View
import android.widget.PopupWindow

internal class SendCancelDismissListener(private val window: PopupWindow) : View.OnClickListener
{
    override fun onClick(v: View?) {
        window.dismiss() }
}
