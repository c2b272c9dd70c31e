/*
 * Dialog click listener that ignores every click, whichever button was pressed.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.DialogInterface

object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}

}
