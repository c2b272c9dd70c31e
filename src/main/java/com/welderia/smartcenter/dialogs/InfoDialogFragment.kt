/*
 * Shows a dialog whose icon, title and message are chosen from the State in currentState. Callers
 * create it with newInstance, call setState, then show it. The state is saved to the Bundle under
 * "state" and restored in onCreate, so a recreated dialog shows the same content. onViewCreated
 * fills the views once from that state, and dialogActiveButton dismisses the dialog.
 */
package com.welderia.smartcenter.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welderia.smartcenter.R
import com.welderia.smartcenter.State
import timber.log.Timber

class InfoDialogFragment:DialogFragment() {

    /**
     * The default IDLE has no branch in onViewCreated and falls into the throwing else branch, so
     * setState has to run before the view is created.
     */
    var currentState : State = State.IDLE

    companion object {
        @JvmStatic
        val FRAGMENT_NAME = "InfoDialogFragment"
        fun newInstance(): InfoDialogFragment {
            return InfoDialogFragment();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads back the name written by onSaveInstanceState. State.valueOf throws
        // IllegalArgumentException if that name matches no constant. With no saved bundle, the
        // value from setState is kept.
        savedInstanceState?.getString("state")?.let { currentState = State.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("state", currentState.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_info_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The width is 85% of the screen width, so 1080 px gives 918 px. The height follows the
        // content through WRAP_CONTENT.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = resources.displayMetrics.heightPixels

        // The layout is set in onStart because the dialog's window exists by then. If there is no
        // window, the safe call skips the resize.
        dialog!!.window?.setLayout(width,
            LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each handled state sets the icon, title and message. TIMEOUT, DLNA_IMAGE_ERROR and
        // DLNA_VIDEO_ERROR share the same title string and differ only in the message.
        when(currentState){
            State.NO_CONNECTION -> {
                requireView().findViewById<ImageView>(R.id.dialogIcon).setImageResource(R.drawable.ic_connection_error)
                val title: TextView = requireView().findViewById(R.id.dialogTitle)
                title.text = getString(R.string.dialog_title_text)

                val message: TextView = requireView().findViewById(R.id.dialogText)
                message.text = getString(R.string.dialog_desc_text)
            }
            State.TIMEOUT -> {
                requireView().findViewById<ImageView>(R.id.dialogIcon).setImageResource(R.drawable.ic_failed)
                val title: TextView = requireView().findViewById(R.id.dialogTitle)
                title.text = getString(R.string.portal_not_set_url_title)

                val message: TextView = requireView().findViewById(R.id.dialogText)
                message.text = getString(R.string.text_time_out)
            }
            State.DLNA_FORMAT_ERROR -> {
                requireView().findViewById<ImageView>(R.id.dialogIcon).setImageResource(R.drawable.ic_failed)
                val title: TextView = requireView().findViewById(R.id.dialogTitle)
                title.text = getString(R.string.not_suppport_dlna_format_title)

                val message: TextView = requireView().findViewById(R.id.dialogText)
                message.text = getString(R.string.not_suppport_dlna_format)
            }
            State.DLNA_IMAGE_ERROR -> {
                requireView().findViewById<ImageView>(R.id.dialogIcon).setImageResource(R.drawable.ic_failed)
                val title: TextView = requireView().findViewById(R.id.dialogTitle)
                title.text = getString(R.string.portal_not_set_url_title)

                val message: TextView = requireView().findViewById(R.id.dialogText)
                message.text = getString(R.string.dlna_image_not_setted)
            }
            State.DLNA_VIDEO_ERROR -> {
                requireView().findViewById<ImageView>(R.id.dialogIcon).setImageResource(R.drawable.ic_failed)
                val title: TextView = requireView().findViewById(R.id.dialogTitle)
                title.text = getString(R.string.portal_not_set_url_title)

                val message: TextView = requireView().findViewById(R.id.dialogText)
                message.text = getString(R.string.dlna_video_not_setted)
            }
            else -> {
                // Any other state, including the default IDLE, throws while the view is being set
                // up.
                throw NotImplementedError()
            }
        }

        val activateButton = requireView().findViewById<Button>(R.id.dialogActiveButton)
        activateButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
    }

    /**
     * currentState is read only in onViewCreated, so calling this after the view exists does not
     * change what is shown.
     */
    fun setState(state : State){
        currentState = state;
    }

    /**
     * The add is committed with commitAllowingStateLoss, so it is queued rather than run at once,
     * and it still goes ahead after the host has saved its state. An IllegalStateException is
     * logged at debug level and the dialog is not added.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().let {
                it.add(this, tag)
                it.commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            Timber.d(e.localizedMessage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
