// Stand-in for FancyShowCaseView's me.toptas.fancyshowcase.listener.OnViewInflateListener (library not served).
package me.toptas.fancyshowcase.listener

import android.view.View

interface OnViewInflateListener {
    fun onViewInflated(view: View)
}
