/*
 * A remote key view that inflates its own layout, shows an icon or text only when the XML sets
 * them, and handles its own touches: a press dims the inflated root, and a release clicks,
 * restores it and gives haptic feedback. Listeners set from outside are only stored, and the one
 * listener the constructor installs calls whichever was stored last.
 */
package com.welderia.smartcenter.remote_control.presentation.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.RemoteKeyUiBinding

class RemoteKeyUI : ConstraintLayout {
    private lateinit var binding: RemoteKeyUiBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =
            DataBindingUtil.inflate(inflater, R.layout.remote_key_ui, this, true)
        // A key built without attributes, or without an icon or text, leaves those views as the
        // layout defines them.
        attrs?.also {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.RemoteKeyUI, 0, 0)
            val iconResource = typedArray.getDrawable(R.styleable.RemoteKeyUI_icon)
            val keyText = typedArray.getText(R.styleable.RemoteKeyUI_android_text)
            typedArray.recycle()
            iconResource?.also { i ->
                setIcon(i)
            }
            keyText?.also { t ->
                setText(t)
            }
        }
        // super is needed because this class's setOnClickListener only stores the listener; it is
        // read at click time, so one set later still gets the click.
        super.setOnClickListener {
            clickListener?.onClick(it)
        }
    }

    private fun setIcon(drawable: Drawable) = with(binding) {
        icon.setImageDrawable(drawable)
        icon.visibility = View.VISIBLE
    }

    private fun setText(keyText: CharSequence) = with(binding) {
        text.text = keyText
        text.visibility = View.VISIBLE
    }

    // a disabled key looks greyed out but still reports its clicks (the caller explains why it is disabled)
    fun setKeyDisable(disable: Boolean) {
        alpha = if (disable) 0.4f else 1f
    }

    fun onPressed() {
        // Only the inflated child is dimmed, so this multiplies with setKeyDisable's alpha on the
        // key itself: a disabled key held down shows about 0.4 × 0.68 ≈ 0.27.
        binding.root.alpha = 0.68f
    }

    fun onReleased() {
        binding.root.alpha = 1f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onPressed()
                true
            }
            MotionEvent.ACTION_UP -> {
                // Every release clicks, wherever the finger has moved by then.
                performClick()
                onReleased()
                this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                onReleased()
                true
            }
            else -> {
                super.onTouchEvent(event)
            }
        }
    }

    override fun performClick(): Boolean {
        // True is returned even when no listener is stored.
        super.performClick()
        return true
    }

    private var clickListener: OnClickListener? = null

    override fun setOnClickListener(l: OnClickListener?) {
        // Passing null leaves the key clickable but sends its clicks nowhere.
        clickListener = l
    }
}
