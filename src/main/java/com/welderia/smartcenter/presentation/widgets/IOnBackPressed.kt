/*
 * Single-method contract for types that handle a back press themselves.
 */
package com.welderia.smartcenter.presentation.widgets

interface IOnBackPressed {
    fun onBackPressed()

}
