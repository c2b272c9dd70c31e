/*
 * Turns finger gestures on a view into TouchCommand messages for the TV held by
 * VSSuperTVCommunicator, so the view works as a touchpad. Moves are throttled and sent relative to
 * the last position sent, after being rotated to match the screen orientation set through
 * onConfigurationChanged. A short tap sends a button command and switches to DRAG_MODE; a runnable
 * posted on the handler switches back after TOUCH_DELAY_THRESHOLD ms, and a release while in
 * DRAG_MODE ends the drag. The touch fields persist across events, so each gesture depends on
 * ACTION_DOWN resetting its starting point.
 */
package com.welderia.smartcenter.presentation.adapters

import android.os.Handler
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.MB90TV
import com.welderia.supertvcommunicator.TouchCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import kotlin.math.abs

class MouseHandler : View.OnTouchListener {

    companion object {
        /**
         * Of the moves that pass moveThreshold, only every fourth one is sent.
         */
        const val IGNORE_TOUCHES_BETWEEN_NUM = 4
        /**
         * In milliseconds; it is both the delay before the reset runnable and the window for a
         * fast second press.
         */
        const val TOUCH_DELAY_THRESHOLD = 100
        const val DRAG_MODE = 0
        const val TOUCH_MODE = 1
    }

    private val moveThreshold: Float = 1F
    private var lastTapTime: Long = 0
    private var mode = TOUCH_MODE

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var deltaX = 0f
    private var deltaY = 0f
    private var orientation = 0
    private var moveCount = 0
    private var accumulatedDistance = 0f
    private val handler = Handler()


    /**
     * Both runnables return to TOUCH_MODE; this one sends button flag 1 and the delayed variant
     * sends 0, neither with any movement.
     */
    private val resetRunnable: Runnable = Runnable {
        mode = TOUCH_MODE
        sendMovementDistanceToTV(1, 0, 0)
    }

    private val delayedResetRunnable: Runnable = Runnable {
        mode = TOUCH_MODE
        sendMovementDistanceToTV(0, 0, 0)
    }

    private fun selectResetRunnable(): Runnable {
        return when (VSSuperTVCommunicator.getInstance().tv) {
            // With no TV or an MB90TV the reset sends flag 1; any other TV gets the flag 0 reset.
            null, is MB90TV -> resetRunnable
            else -> delayedResetRunnable
        }
    }

    private fun sendMovementDistanceToTV(buttonFlag : Int, dx: Int, dy: Int) {
        var deltaX = 0
        var deltaY = 0
        // Map the movement to the TV's axes according to the screen rotation
        when (orientation) {
            0 -> {
                deltaX = dx
                deltaY = dy
            }
            // For example, with rotation 1, dx=5 and dy=2 become deltaX=-2 and deltaY=5. A
            // rotation outside 0 to 3 sends 0,0.
            1 -> {
                deltaX = -dy
                deltaY = dx
            }
            2 -> {
                deltaX = -dx
                deltaY = -dy
            }
            3 -> {
                deltaX = dy
                deltaY = -dx
            }
        }

        val value = object : TouchCommand(deltaX, deltaY, buttonFlag) {
            // Send failures are ignored.
            override fun onFailure(statusCode: BaseCommand.StatusCode) {
            }
        }
        value.sendToTV(value)
    }


    fun onConfigurationChanged(rotation: Int) {
        orientation = rotation
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Keeps a parent container from taking over the gesture.
        v?.parent?.requestDisallowInterceptTouchEvent(true)
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                deltaX = abs(lastTouchX - x)
                deltaY = abs(lastTouchY - y)
                // Uses the x plus y distance: from (10,10) to (13,14) gives 3+4=7, which is above
                // moveThreshold.
                accumulatedDistance += deltaX + deltaY
                val distance = deltaX + deltaY
                if (distance > moveThreshold) {
                    // The postfix increment tests the count before raising it, so counts 0, 4, 8
                    // are sent. moveCount is never reset, so the pattern carries across gestures.
                    if (moveCount++ % IGNORE_TOUCHES_BETWEEN_NUM == 0) {
                        var dx = (x - lastTouchX).toInt()
                        var dy = (y - lastTouchY).toInt()
                        sendMovementDistanceToTV(0, dx, dy)
                        // The last position only advances when a move is sent, so skipped moves
                        // add up into the next delta.
                        lastTouchX = x
                        lastTouchY = y
                    }
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                lastTouchX = x
                lastTouchY = y
                accumulatedDistance = 0F
                val currentTime = System.currentTimeMillis()
                v?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // A press within 100 ms of the last tap cancels the pending resetRunnable, which
                // leaves the mode in DRAG_MODE.
                if (currentTime - lastTapTime < TOUCH_DELAY_THRESHOLD) {
                    handler.removeCallbacks(resetRunnable)
                }
            }

            MotionEvent.ACTION_UP -> {
                val dx = (event.x - lastTouchX).toInt()
                val dy = (event.y - lastTouchY).toInt()
                // Sends any movement left since the last position sent.
                sendMovementDistanceToTV(0, dx, dy)
                // Under 8 pixels of total travel for the gesture counts as a tap.
                val isSmallMovement = accumulatedDistance < 8
                if (mode == DRAG_MODE) {
                    mode = TOUCH_MODE
                    sendMovementDistanceToTV(1, 0, 0)
                } else if (isSmallMovement) {
                    mode = DRAG_MODE
                    sendMovementDistanceToTV(1, 0, 0)
                    // The tap time is recorded so a quick follow-up press can cancel this reset.
                    handler.postDelayed(selectResetRunnable(), TOUCH_DELAY_THRESHOLD.toLong())
                    lastTapTime = System.currentTimeMillis()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture only resets the mode and sends nothing.
                mode = TOUCH_MODE
            }
        }
        // Always consumes the event, so the view receives the whole gesture.
        return true
    }

}
