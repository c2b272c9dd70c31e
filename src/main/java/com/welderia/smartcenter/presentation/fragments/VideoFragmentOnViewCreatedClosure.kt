/*
 * An animation listener whose start, end and repeat callbacks are all empty, so attaching it
 * reacts to no animation event.
 */
package com.welderia.smartcenter.presentation.fragments

import android.view.animation.Animation

class VideoFragmentOnViewCreatedClosure internal constructor() : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
