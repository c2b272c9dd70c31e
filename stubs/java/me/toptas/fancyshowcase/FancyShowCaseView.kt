// Stand-in for me.toptas.fancyshowcase.FancyShowCaseView (library not served): a dimmed layer over the activity
// that frames the focused view, shows the custom view and goes away on hide() (or on a touch when closeOnTouch).
package me.toptas.fancyshowcase

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.listener.OnViewInflateListener

/**
 * An overlay FrameLayout: show() inflates any custom layout into it, then adds it full-size over
 * the activity's decor view; onDraw outlines the focused view's on-screen bounds; hide() detaches
 * it, then calls the dismiss listener and queueListener.
 */
class FancyShowCaseView private constructor(private val activity: Activity, private val builder: Builder) :
    FrameLayout(activity) {

    internal var queueListener: (() -> Unit)? = null
    private val focusRect = Rect()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    init {
        setWillNotDraw(false)
        setBackgroundColor(0xB3000000.toInt())
        isClickable = true
    }

    fun show() {
        builder.layout?.let { layout ->
            builder.inflateListener?.onViewInflated(LayoutInflater.from(activity).inflate(layout, this, false).also { addView(it) })
        }
        if (builder.closeOnTouch) setOnClickListener { hide() }
        (activity.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this) ?: return
        builder.dismissListener?.onDismiss(null)
        queueListener?.invoke()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val focus = builder.focusView ?: return
        focus.getGlobalVisibleRect(focusRect)
        borderPaint.color = builder.borderColor
        borderPaint.strokeWidth = builder.borderSize.toFloat()
        // Only an outline is stroked over the dim background, so the focused view stays dimmed,
        // unlike the library, which clears the focus shape.
        if (builder.shape == FocusShape.CIRCLE) {
            canvas.drawCircle(focusRect.exactCenterX(), focusRect.exactCenterY(), maxOf(focusRect.width(), focusRect.height()) / 2f, borderPaint)
        } else {
            canvas.drawRoundRect(RectF(focusRect), 16f, 16f, borderPaint)
        }
    }

    // a touch on the focused view goes through to it when enableTouchOnFocusedView
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (builder.touchOnFocus && focusRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) return false
        return super.dispatchTouchEvent(ev)
    }

    class Builder(private val activity: Activity) {
        internal var focusView: View? = null
        internal var shape = FocusShape.CIRCLE
        internal var borderColor = 0
        internal var borderSize = 0
        internal var touchOnFocus = false
        internal var layout: Int? = null
        internal var inflateListener: OnViewInflateListener? = null
        internal var closeOnTouch = true
        internal var dismissListener: DismissListener? = null

        fun focusOn(view: View) = apply { focusView = view }
        fun focusShape(focusShape: FocusShape) = apply { shape = focusShape }
        fun focusBorderColor(color: Int) = apply { borderColor = color }
        fun focusBorderSize(size: Int) = apply { borderSize = size }
        fun enableTouchOnFocusedView(enable: Boolean) = apply { touchOnFocus = enable }
        fun customView(layoutResource: Int, listener: OnViewInflateListener?) = apply { layout = layoutResource; inflateListener = listener }
        fun closeOnTouch(close: Boolean) = apply { closeOnTouch = close }
        fun dismissListener(listener: DismissListener?) = apply { dismissListener = listener }
        fun build() = FancyShowCaseView(activity, this)
    }
}
