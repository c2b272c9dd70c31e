package com.welderia.smartcenter.presentation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welderia.smartcenter.R
import com.welderia.smartcenter.presentation.widgets.IOnBackPressed
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.DisplayPinCommand
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

// First-launch setup: onboarding, configuration, help and setup steps 1-5 (navigation graph setup_nav_graph)
class SetupActivity : AppCompatActivity() {
    var selectedTV: TV? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)
    }

    // the PIN the user typed against the one the TV gave in its description
    fun verifyPIN(pin: Int): Boolean = verifyTvPin(pin)

    // shows the PIN on the TV for the given seconds (0 takes it away)
    fun displayPinButtonEvent(delay: Int) = displayTvPin(delay)

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment
        if (fragment is IOnBackPressed) fragment.onBackPressed()
        super.onBackPressed()
    }
}

internal fun verifyTvPin(pin: Int): Boolean =
    VSSuperTVCommunicator.getInstance().tv?.verificationKey?.trim()?.toIntOrNull() == pin

internal fun displayTvPin(timeout: Int) {
    val command = object : DisplayPinCommand(timeout) {
        override fun onFailure(error: BaseCommand.StatusCode) {}
    }
    command.sendToTV(command)
}
