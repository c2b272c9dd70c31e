/*
 * Animation listener whose start, repeat and end callbacks are all empty, so attaching it changes
 * nothing about an animation.
 */
package com.welderia.smartcenter.presentation.fragments

import android.view.animation.Animation

class ImageFragmentOnViewCreatedClosure : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}

}
