/*
 * Shared click listener that asks the activity of ScheduledDownloadedFragment.hostFragment to
 * handle back, and does nothing when either is null.
 */
package com.welderia.smartcenter.presentation.fragments

import android.view.View

object BackPressClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ScheduledDownloadedFragment.hostFragment?.lifecycleActivity?.onBackPressed()
    }
}
