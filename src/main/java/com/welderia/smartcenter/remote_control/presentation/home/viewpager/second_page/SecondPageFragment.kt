/*
 * Shows the second remote-control page: it inflates a data-bound layout and wires each key button
 * to the view model, which turns the tap into a named key command. When the connected TV reports
 * PVR as disabled, the record key is greyed out and a tap shows a prebuilt info snackbar instead.
 * The color key opens a popup with four color buttons, placed just above a guideline view. The
 * color key stays unclickable while the popup is open and for 250 ms after it closes. The view
 * model is created in onCreate, so it already exists when onCreateView assigns it to the binding.
 */
package com.welderia.smartcenter.remote_control.presentation.home.viewpager.second_page

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteSecondPageBinding
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

class SecondPageFragment : Fragment() {

    companion object {
        fun newInstance() = SecondPageFragment()
    }

    private lateinit var viewModel: SecondPageViewModel
    private lateinit var binding: FragmentRemoteSecondPageBinding
    private lateinit var infosnackBar: Snackbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same instance survives configuration changes; it must be
        // set before onCreateView binds it to the layout.
        viewModel = ViewModelProvider(this).get(SecondPageViewModel::class.java)

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {


        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_remote_second_page, container, false)

        binding.viewModel = viewModel

        // The snackbar is anchored to the pager and has empty text, because its visible content is
        // the info dialog layout added below on a transparent background. It is built once per
        // view and reused by every record-key tap.
        infosnackBar = Snackbar.make(binding.secondViewPager, "", Snackbar.LENGTH_SHORT)
        infosnackBar.animationMode = Snackbar.ANIMATION_MODE_SLIDE

        val infoSnackBarView = infosnackBar.view as Snackbar.SnackbarLayout
        infoSnackBarView.addView(layoutInflater.inflate(R.layout.fragment_remote_control_info_dialog, null))
        infoSnackBarView.setBackgroundColor(Color.TRANSPARENT)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only an explicit false disables the key: when tv is null, null == false evaluates to
        // false, so the key stays enabled.
        if (VSSuperTVCommunicator.getInstance().tv?.isPVREnabled == false) {
            binding.keyRecord.setKeyDisable(true)
        }

        binding.keyMenu.setOnClickListener(View.OnClickListener {
            viewModel.onMenuClicked()
        })

        binding.keyInfo.setOnClickListener(View.OnClickListener {
            viewModel.onInfoClicked()
        })

        binding.keySource.setOnClickListener(View.OnClickListener {
            viewModel.onSourceClicked()
        })

        binding.keyColor.setOnClickListener(View.OnClickListener {
            showColorPicker()
        })

        binding.keyRatio.setOnClickListener(View.OnClickListener {
            viewModel.onRatioClicked()
        })

        binding.keyRecord.setOnClickListener(View.OnClickListener {
            // Checked again on each tap rather than relying on the state at view creation; a null
            // tv falls through to sending the record command.
            if (VSSuperTVCommunicator.getInstance().tv?.isPVREnabled == false) {
                infosnackBar.show()
            } else {
                viewModel.onRecordClicked()
            }
        })

    }

    private fun showColorPicker() {
        val popup = PopupWindow(context)
        // Blocks further taps on the color key, so a second popup cannot open while this one is
        // showing.
        binding.keyColor.isClickable = false
        popup.isOutsideTouchable = true

        val dialogGuideline = binding.dialogGuideline
        val view =
                LayoutInflater
                        .from(dialogGuideline.context)
                        .inflate(R.layout.dialog_colors, null)
        // Measuring with UNSPECIFIED lets the content report its natural size, which positioning
        // needs before the popup has been laid out.
        val widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthMeasureSpec, heightMeasureSpec)

        popup.contentView = view

        val redKey = popup.contentView.findViewById<ImageView>(R.id.red_key)
        val greenKey = popup.contentView.findViewById<ImageView>(R.id.green_key)
        val yellowKey = popup.contentView.findViewById<ImageView>(R.id.yellow_key)
        val blueKey = popup.contentView.findViewById<ImageView>(R.id.blue_key)

        redKey.setOnClickListener(View.OnClickListener {
            viewModel.onRedColorClicked()
        })
        greenKey.setOnClickListener(View.OnClickListener {
            viewModel.onGreenColorClicked()
        })
        yellowKey.setOnClickListener(View.OnClickListener {
            viewModel.onYellowColorClicked()
        })
        blueKey.setOnClickListener(View.OnClickListener {
            viewModel.onBlueColorClicked()
        })

        // A transparent background means only the dialog layout's own drawing is visible.
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val location = IntArray(2)

        binding.dialogGuideline.getLocationOnScreen(location)

        // Center the popup horizontally over the guideline, just above it
        val size = Size(popup.contentView.measuredWidth, popup.contentView.measuredHeight)
        // For example, with the guideline at x=500 and 100 wide and a popup 300 wide, x = 500 -
        // (300 - 100) / 2 = 400. The popup then spans 400 to 700, centered on 550, and y = top -
        // height puts its bottom edge on the guideline's top.
        popup.showAtLocation(
                binding.dialogGuideline, Gravity.TOP or Gravity.START,
                location[0] - (size.width - binding.dialogGuideline.width) / 2,
                location[1] - size.height
        )
        popup.setOnDismissListener {
            // Re-enabling only after 250 ms means a touch that dismisses the popup by landing on
            // the color key does not immediately reopen it.
            Handler(Looper.getMainLooper()).postDelayed({
                binding.keyColor.isClickable = true
            }, 250)
        }
    }

}
