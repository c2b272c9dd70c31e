/*
 * Voice remote page. A tap on the microphone image checks the RECORD_AUDIO permission, starts
 * Android's speech recogniser and passes the recognised phrases to MicrophoneViewModel, which
 * sends the matching key. The recogniser is created on the first tap, reused afterwards, and
 * destroyed together with the view. The listening animation shows from the start of listening
 * until a result or an error arrives. A list shows the phrases the view model accepts.
 */
package com.welderia.smartcenter.remote_control.presentation.microphone

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welderia.smartcenter.R
import com.welderia.smartcenter.databinding.FragmentRemoteMicrophoneBinding
import com.welderia.smartcenter.remote_control.PageItem
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import com.welderia.smartcenter.utilities.extensions.navigateSafe
import com.welderia.smartcenter.utilities.extensions.navigateUpSafe

class MicrophoneFragment : Fragment(), RecognitionListener {

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results for any other request code are ignored.
         */
        const val REQUEST_RECORD_AUDIO = 7
    }

    private lateinit var viewModel: MicrophoneViewModel
    private lateinit var binding: FragmentRemoteMicrophoneBinding
    /**
     * Nullable so it can be created on demand and dropped in onDestroyView.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this).get(MicrophoneViewModel::class.java)
        // Logged in onCreate, so a view recreated from the back stack does not log the visit
        // again.
        EventTracker.getInstance()?.saveEvent(EventType.OPEN_MICROPHONE)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_remote_microphone, container, false)
        binding.viewModel = viewModel
        binding.btnBackMicrophone.setOnClickListener { navigateUpSafe(findNavController()) }
        binding.powerView.setOnClickListener { findNavController().navigateSafe(R.id.TVPowerFragment) }
        binding.microphoneImage.setOnClickListener { startListening() }
        binding.microphoneCommandsRV.layoutManager = LinearLayoutManager(context)
        // The phrase list is computed once per view and sorted by the view model.
        binding.microphoneCommandsRV.adapter = CommandsAdapter(viewModel.getCommands(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records this page as the last one opened, using the MICROPHONE page value.
        context?.let { viewModel.setLastPage(it, PageItem.MICROPHONE.value) }
    }

    private fun startListening() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Without permission it only asks for it and returns. Listening starts again only from
            // onRequestPermissionsResult, when permission is granted.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            return
        }
        // Reuses the existing recogniser, so the listener is set only once per recogniser.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            speechRecognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        recognizer.startListening(intent)
        binding.microphoneAnimation.visibility = View.VISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as for a cancelled request, counts as not granted.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startListening()
        }
    }

    override fun onResults(results: Bundle?) {
        binding.microphoneAnimation.visibility = View.INVISIBLE
        // A missing bundle or result list sends nothing; the animation is already hidden.
        val phrases = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: return
        context?.let { viewModel.onSpeechResults(it, phrases) }
    }

    override fun onError(error: Int) {
        // Any error code only hides the animation; nothing is retried.
        binding.microphoneAnimation.visibility = View.INVISIBLE
    }

    /**
     * These remaining listener callbacks are required by RecognitionListener and need no action
     * here.
     */
    override fun onReadyForSpeech(params: Bundle?) {}
    override fun onBeginningOfSpeech() {}
    override fun onRmsChanged(rmsdB: Float) {}
    override fun onBufferReceived(buffer: ByteArray?) {}
    override fun onEndOfSpeech() {}
    override fun onPartialResults(partialResults: Bundle?) {}
    override fun onEvent(eventType: Int, params: Bundle?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the recogniser together with the view and clears the field, so the next view
        // creates a new one.
        speechRecognizer?.destroy()
        speechRecognizer = null
    }

    // the phrases of "commands you can say"
    private class CommandsAdapter(private val commands: List<String>) : RecyclerView.Adapter<CommandsAdapter.CommandVH>() {
        class CommandVH(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommandVH {
            val textView = TextView(parent.context)
            /**
             * setPadding takes raw pixels, not dp.
             */
            textView.setPadding(0, 8, 0, 8)
            /**
             * The colour is an ARGB literal with full alpha. It exceeds the Int range as a
             * literal, which is why toInt is needed.
             */
            textView.setTextColor(0xFFD8DEE9.toInt())
            return CommandVH(textView)
        }

        override fun onBindViewHolder(holder: CommandVH, position: Int) {
            holder.textView.text = commands[position]
        }

        override fun getItemCount(): Int = commands.size
    }
}
