package com.welderia.smartcenter.presentation.fragments

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) { /* empty */ }
}
