package com.welderia.smartcenter.presentation.widgets

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.welderia.smartcenter.utilities.extensions.setMargin
import kotlin.jvm.internal.Ref

class GlobalLayoutMarginListener(private val decorView: View,
                                 private val threshold: Int,
                                 private val marginApplied:  Ref.BooleanRef,
                                 private val targetView: View): ViewTreeObserver.OnGlobalLayoutListener {

    private var previousHeight = 0
    private val visibleFrame = Rect()

    val actionButtonMargin: Int

    init {
        // initialized this listener after the view created, hence the layoutParams
        // would have the previously set margin
        val params = targetView.layoutParams as? ViewGroup.MarginLayoutParams
        actionButtonMargin= params?.bottomMargin ?: 0
    }


    override fun onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame)
        val currentHeight = visibleFrame.height()
        if (previousHeight != 0) {
            if (previousHeight > currentHeight + threshold) {
                // In case of keyboard visibility, resizing margin based on the keyboard height
                val currentMargin = decorView.height - visibleFrame.bottom

                // The first time, the target view's own height is subtracted from the margin
                targetView.setMargin(0, if (!marginApplied.element) {
                    marginApplied.element = true
                    currentMargin - targetView.height

                } else currentMargin, 0, 0)
            } else if (previousHeight + threshold < currentHeight) {
                // Resizing it back to the original margin
                targetView.setMargin(0,
                        actionButtonMargin , 0, 0)

            }
        }
        previousHeight = currentHeight
    }
}
