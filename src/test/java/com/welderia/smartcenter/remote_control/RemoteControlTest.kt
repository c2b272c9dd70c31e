/*
 * Runs the app's remote tab under Robolectric against a StandInTv. openRemote finds the TV through
 * VSSuperTVCommunicator and runs TVEstablisher.start off the main thread. It waits for the TV's
 * app map and the app list, then builds MainActivity and selects the remote tab. Each test presses
 * keys, touches views, feeds speech results or opens dialogs, then compares what the TV received
 * (keys, keyboard, mouse, browserUrl, wakeUps) with values from Mapper. stopTheTv ends the
 * connection, stops the TV and puts the SSDP host back.
 */
package com.welderia.smartcenter.remote_control

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.supertvcommunicator.Mapper
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.TVDetectionListener
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import stubs.tv.StandInTv

/** The remote tab of the running app against the stand-in TV: each key reaches the TV with the code Mapper gives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TheApp::class)
class RemoteControlTest {
    /**
     * Set by openRemote, which every test calls first; stopTheTv relies on that.
     */
    private lateinit var tv: StandInTv
    private lateinit var activity: MainActivity

    @After
    fun stopTheTv() {
        VSSuperTVCommunicator.getInstance().endConnection()
        tv.stop()
        System.setProperty("smartcenter.ssdp.host", "127.0.0.1")
    }

    /**
     * Advances the main looper's clock by the given time, so delayed posts such as key repeats
     * run.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls for up to 20 seconds; check throws IllegalStateException with "timed out" once the
     * deadline passes.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(20)
            Thread.sleep(20)
        }
    }

    /**
     * Expected codes come from Mapper, the same table the class comment names for the keys.
     */
    private fun codes(vararg keys: String) = keys.map { Mapper.getInstance().getValueForMessage(it) }

    // as after the setup: the TV found on the network, paired and connected; then the app's main screen, remote tab
    private fun openRemote(vararg tvSettings: String) {
        // a loopback address of its own: the TV's WebSocket port is fixed, and other test runs may hold it on 127.0.0.1
        System.setProperty("smartcenter.ssdp.host", "127.0.0.23")
        // The TV listens on the same address the SSDP property was just set to.
        tv = StandInTv.load("host=127.0.0.23", *tvSettings).start()
        var found: TV? = null
        VSSuperTVCommunicator.getInstance().setTVDetectionListener(object : TVDetectionListener {
            override fun onTVFound(tv: TV): Int { found = tv; return 0 }
            override fun onTvDetectionStopped(shouldSearchFurther: Boolean) {}
            override fun onTvDetectionStarted() {}
            override fun tvRemovedByFilter(tvName: String?, filterTVName: String?) {}
        })
        VSSuperTVCommunicator.getInstance().startDetectTVs()
        await { found != null }
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
        // Started on the IO dispatcher and polled with await instead of being awaited, so the main
        // looper keeps being pumped meanwhile.
        val started = GlobalScope.async(Dispatchers.IO) { TVEstablisher.start(found!!) }
        await { started.isCompleted }
        // The screen is built only after the TV's portal app map and the app list are both filled.
        await { VSSuperTVCommunicator.getInstance().tv.portalAppMap.isNotEmpty() && AppRepo.getAllAppsList() != null }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        showTab(R.id.navigation_remote)
    }

    private fun showTab(id: Int) {
        // Setting the selected item switches tabs as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
        idle()
    }

    /**
     * The remote tab holds its own navigation host inside the fragment in fragment_content.
     */
    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.fragment_content)!!
        .childFragmentManager.findFragmentById(R.id.remote_control_nav_host_fragment) as NavHostFragment

    /**
     * The nav host's last child fragment is taken to be the dialog just opened.
     */
    private fun dialogView(): View = (navHost().childFragmentManager.fragments.last() as DialogFragment).requireView()

    /**
     * Each id is clicked in turn, with 50 ms of looper time after each click.
     */
    private fun click(vararg ids: Int) = ids.forEach { activity.findViewById<View>(it).performClick(); idle() }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // One MotionEvent per call with the given action and position, dispatched straight to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
    }

    private fun page(index: Int) {
        // Index 0 is the home page of the remote and 1 the second page.
        activity.findViewById<ViewPager2>(R.id.remote_view_pager).currentItem = index
        idle()
    }

    @Test
    fun homePagesAndNumbersKeysReachTheTv() {
        openRemote()
        await { VSSuperTVCommunicator.getInstance().tv.isPVREnabled } // the TV's PVR state came (the map starts with every app off)
        click(R.id.OKRemoteKey, R.id.leftArrowRemoteKey, R.id.rightArrowRemoteKey, R.id.upArrowRemoteKey, R.id.downArrowRemoteKey,
            R.id.backRemoteKey, R.id.exitRemoteKey, R.id.remote_control_d_pad_program_up, R.id.remote_control_d_pad_program_down,
            R.id.key_play, R.id.key_pause, R.id.key_stop, R.id.key_rewinds, R.id.key_forwards, R.id.key_mute)
        page(1)
        click(R.id.key_menu, R.id.key_info, R.id.key_source, R.id.key_ratio, R.id.key_record, R.id.key_color)
        // The colour key opens a popup; its four keys are clicked directly on the popup's content
        // view.
        val colours = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        listOf(R.id.red_key, R.id.green_key, R.id.yellow_key, R.id.blue_key).forEach { colours.findViewById<View>(it).performClick() }
        click(R.id.numbersPageRemoteKey, R.id.buttonNumberZero, R.id.buttonNumberOne, R.id.buttonNumberTwo, R.id.buttonNumberThree,
            R.id.buttonNumberFour, R.id.buttonNumberFive, R.id.buttonNumberSix, R.id.buttonNumberSeven, R.id.buttonNumberEight,
            R.id.buttonNumberNine, R.id.buttonInfo, R.id.buttonGuide, R.id.numberPageMuteRemoteKey,
            R.id.numbers_page_program_up_button, R.id.numbers_page_program_down_button,
            R.id.numbers_page_volume_up_button, R.id.numbers_page_volume_down_button)
        // Expected codes follow the click order; the ratio key maps to BUTTON_SCREEN, and the
        // colour keys come after record.
        val expected = codes("BUTTON_OK", "BUTTON_LEFT", "BUTTON_RIGHT", "BUTTON_UP", "BUTTON_DOWN", "BUTTON_BACK", "BUTTON_EXIT",
            "BUTTON_PROG_UP", "BUTTON_PROG_DOWN", "BUTTON_PLAY", "BUTTON_PAUSE", "BUTTON_STOP", "BUTTON_REWIND", "BUTTON_FORWARD",
            "BUTTON_MUTE", "BUTTON_MENU", "BUTTON_INFO", "BUTTON_SOURCE", "BUTTON_SCREEN", "BUTTON_RECORD",
            "BUTTON_RED", "BUTTON_GREEN", "BUTTON_YELLOW", "BUTTON_BLUE") + codes(*Array(10) { "BUTTON_$it" }) +
            codes("BUTTON_INFO", "BUTTON_EPG", "BUTTON_MUTE", "BUTTON_PROG_UP", "BUTTON_PROG_DOWN", "BUTTON_VOL_UP", "BUTTON_VOL_DOWN")
        // Waits for at least as many keys as expected; the sorted comparison then fails on any
        // extra, missing or wrong code.
        await { tv.keys.size >= expected.size }
        // fire-and-forget commands go out in parallel (SmartCenterCommandSender): the arrival order is free
        assertEquals(expected.sorted(), tv.keys.sorted())
    }

    @Test
    fun youtubeOpensFromTheTvsAppsNetflixAndRecordShowTheInfoWhenMissing() {
        // With these TV settings Netflix and PVR are unavailable, so their keys must show the info
        // icon instead of sending anything.
        openRemote("app.2=Radio", "special_apps=Netflix:0|PVR:0")
        click(R.id.key_youtube)
        await { tv.browserUrl != null }
        // The YouTube key opens, in the TV's browser, the URL the app list holds for YouTube.
        assertEquals(AppRepo.getAllAppsList()!!.first { it.name == "YouTube" }.url, tv.browserUrl)
        val first = activity.findViewById<View>(R.id.firstViewPager)
        click(R.id.key_netflix)
        assertTrue(first.findViewById<View>(R.id.infoIcon).isShown)
        page(1)
        val record = activity.findViewById<View>(R.id.key_record)
        // The record key is dimmed when PVR is unavailable.
        assertTrue(record.alpha < 1f)
        click(R.id.key_record)
        assertTrue(activity.findViewById<View>(R.id.secondViewPager).findViewById<View>(R.id.infoIcon).isShown)
        // The short wait lets any late key arrive; the list must stay empty, as YouTube goes
        // through the browser.
        Thread.sleep(300)
        assertEquals(emptyList<String>(), tv.keys.toList())
    }

    @Test
    fun heldVolumeRepeatsUntilReleased() {
        openRemote()
        val volumeUp = activity.findViewById<View>(R.id.remote_control_d_pad_volume_up)
        // The key is held for 1000 ms of looper time and then released.
        touch(volumeUp, MotionEvent.ACTION_DOWN, 5f, 5f)
        idle(1000)
        touch(volumeUp, MotionEvent.ACTION_UP, 5f, 5f)
        // The extra idling and the sleep below show that nothing more is sent after release,
        // leaving exactly four volume-up codes.
        idle(1000)
        await { tv.keys.size >= 4 }
        Thread.sleep(300)
        assertEquals(codes("BUTTON_VOL_UP", "BUTTON_VOL_UP", "BUTTON_VOL_UP", "BUTTON_VOL_UP"), tv.keys.toList())
    }

    @Test
    fun keyboardSendsTypedTextAndBackspace() {
        openRemote()
        click(R.id.keyboardView)
        val keyboard = dialogView().findViewById<EditText>(R.id.keyboard)
        // Trace: "H" sends H, appending sends i, deleting the i sends one backspace (length 3),
        // then replacing the remaining "H" with "Ok" sends one more backspace and "Ok":
        // "Hi\b\bOk", length 6.
        keyboard.setText("H")
        await { tv.keyboard.length == 1 }
        keyboard.append("i")
        await { tv.keyboard.length == 2 }
        keyboard.text.delete(1, 2)
        await { tv.keyboard.length == 3 }
        assertEquals("Hi\b", tv.keyboard.toString())
        keyboard.text.replace(0, 1, "Ok") // a correction replaces the word typed: it is rubbed out on the TV, not repeated
        await { tv.keyboard.length == 6 }
        assertEquals("Hi\b\bOk", tv.keyboard.toString())
    }

    @Test
    fun touchpadSendsMovesAndATap() {
        openRemote()
        click(R.id.touchpadView)
        val pad = activity.findViewById<View>(R.id.tapArea)
        // A drag from (10,10) to (30,20) gives the move "20 10 0", a move of 20 and 10; the press
        // and release at (50,50) gives the tap "0 0 1".
        touch(pad, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(pad, MotionEvent.ACTION_MOVE, 30f, 20f)
        touch(pad, MotionEvent.ACTION_UP, 30f, 20f)
        touch(pad, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(pad, MotionEvent.ACTION_UP, 50f, 50f)
        idle(200)
        await { tv.mouse.size == 5 }
        // Messages are sorted before comparing, since arrival order is not fixed; three of the
        // five carry no movement and no tap.
        assertEquals(listOf("0 0 0", "0 0 0", "0 0 0", "0 0 1", "20 10 0"), tv.mouse.map { it.joinToString(" ") }.sorted())
    }

    @Test
    fun voicePhraseSendsItsKeyAndAnUnknownOneNothing() {
        openRemote()
        // The microphone needs the audio permission to be granted before it is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(R.id.microphoneView, R.id.microphoneImage)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // "good morning" matches nothing; in the second result "Volume Up" is not the first
        // alternative but still matches, so it sends one volume-up key.
        for (heard in listOf(arrayListOf("good morning"), arrayListOf("hello", "Volume Up"))) {
            recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard) })
        }
        await { tv.keys.isNotEmpty() }
        Thread.sleep(300)
        assertEquals(codes("BUTTON_VOL_UP"), tv.keys.toList())
    }

    @Test
    fun powerDialogSendsThePowerKeyAndWakeOnLan() {
        openRemote()
        click(R.id.powerView)
        // The dialog's power button sends both the power key and a Wake-on-LAN packet.
        dialogView().findViewById<View>(R.id.powerButton).performClick()
        // the TV, on, takes the power key and ignores the Wake-on-LAN packet sent with it: it ends off
        await { tv.wakeUps.isNotEmpty() && tv.keys.isNotEmpty() && !tv.on }
        assertEquals(codes("BUTTON_POWER"), tv.keys.toList())
        // The wake-up packet names the TV's own MAC address.
        assertEquals(listOf(tv.mac()), tv.wakeUps.toList())
    }

    @Test
    fun reopensTheLastPageSeen() {
        openRemote()
        // The numbers page must be shown again after leaving the remote tab and coming back.
        click(R.id.numbersPageRemoteKey)
        showTab(R.id.navigation_dashboard)
        showTab(R.id.navigation_remote)
        assertEquals(R.id.numbersFragment, navHost().navController.currentDestination!!.id)
        // Going back to the home page is also remembered on the next return to the tab.
        click(R.id.numbersPageBackButton)
        showTab(R.id.navigation_dashboard)
        showTab(R.id.navigation_remote)
        assertEquals(R.id.fragmentRemoteControlHomeFragment, navHost().navController.currentDestination!!.id)
    }
}
