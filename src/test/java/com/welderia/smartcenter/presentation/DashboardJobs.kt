package com.welderia.smartcenter.presentation

import android.app.AlarmManager
import android.app.NotificationManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.vv.monetizationsdk.services.AppServiceStarterBilal
import com.welderia.smartcenter.R
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.repos.AiringRepo
import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.presentation.adapters.CardRecyclerAdapter
import com.welderia.smartcenter.presentation.fragments.FragmentApplications
import com.welderia.smartcenter.utilities.AlarmReceiver
import com.welderia.smartcenter.utilities.ReminderStore
import com.welderia.smartcenter.utilities.getTVInstance
import com.welderia.standin.GuideServer
import com.welderia.standin.TopTvChannelsServer
import com.welderia.supertvcommunicator.EmptyTvDetectionListener
import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StandInBackend
import com.squareup.picasso.PicassoProvider
import stubs.tv.StandInTv

/**
 * The dashboard's jobs from the launcher, with the stand-in TV and servers on loopback addresses.
 * One job per class: each class runs in a JVM of its own (the app's singletons outlive a test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TheApp::class)
abstract class DashboardJobs {
    val app get() = RuntimeEnvironment.getApplication()
    private val tvs = arrayListOf<StandInTv>()
    private val net = 10 + kotlin.random.Random.nextInt(240)
    private val guide = GuideServer(File("stubs/data/eyeq-guide.xml"))
    lateinit var main: ActivityController<MainActivity>

    @Before
    fun guideServer() {
        // start(0) lets the guide server pick its port and returns its URL. The network check is
        // aimed at the same server's host and port.
        System.setProperty("smartcenter.eyeq.url", guide.start(0))
        System.setProperty("smartcenter.netcheck.host", "127.0.0.1")
        System.setProperty("smartcenter.netcheck.port", guide.port().toString())
    }

    @After
    fun stop() {
        VSSuperTVCommunicator.getInstance().endConnection()
        tvs.forEach { it.stop() }
        guide.stop()
    }

    /**
     * Each round advances the main looper by 20 ms and then sleeps 10 ms so background threads
     * also progress. After 20 seconds without until() holding, it throws an AssertionError.
     */
    fun idle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!until()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    // a TV set up earlier: found by discovery and started as the setup does; its channels are in the guide.
    // Each on a loopback address of its own: the TV's WebSocket port is fixed, other test runs may hold it on 127.0.0.1
    fun pair(vararg args: String): StandInTv {
        // Two guide channels, RSN 1 and 2, are always configured, and the caller's args such as a
        // name or a MAC follow them. The host uses tvs.size + 1 before this TV is added, so the
        // first pair gets .1 and the second .2.
        val tv = StandInTv.load("channel.1=Channel One|101|8442|1|101|1", "channel.2=Sport Two|102|8442|1|102|1",
            "host=127.$net.0.${tvs.size + 1}", *args).start()
        tvs += tv
        System.setProperty("smartcenter.ssdp.host", tv.host())
        var found: TV? = null
        VSSuperTVCommunicator.getInstance().setTVDetectionListener(object : EmptyTvDetectionListener() {
            // The override keeps the reported TV in found and returns 1. The wait below ends at
            // the first report.
            override fun onTVFound(foundTv: TV) = 1.also { found = foundTv }
        })
        VSSuperTVCommunicator.getInstance().startDetectTVs()
        idle { found != null }
        VSSuperTVCommunicator.getInstance().stopDetectTvs(false)
        runBlocking(Dispatchers.IO) { TVEstablisher.start(found!!.apply { displayName = tv.config.getProperty("name") }) }
        // Pairing counts as done only when the app's current TV has this TV's MAC and is online. A
        // later pair therefore waits until the app has moved to the newer TV.
        idle { getTVInstance()?.macAddress == tv.mac() && getTVInstance()!!.isOnline }
        return tv
    }

    fun launch(): View {
        // Android creates the manifest's providers with the process; Robolectric only when asked
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.eu.smartcenter.com.squareup.picasso")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The returned view is the dashboard's content container, where the tests look up every
        // dashboard widget.
        return main.get().findViewById(R.id.fragment_content)
    }

    fun openProgramFromRecommended(dash: View): ProgramActivity {
        val recommended = dash.findViewById<RecyclerView>(R.id.recommended_rv)
        idle { recommended.childCount > 0 }
        recommended.getChildAt(0).performClick()
        // A click on a card only records the started activity, so ProgramActivity is built from
        // that recorded intent.
        return Robolectric.buildActivity(ProgramActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    }
}

class DashboardTvTest : DashboardJobs() {
    @Test
    fun dashboardShowsTheTvNameAndConnectionState() {
        val tv = pair("name=Living Room")
        val dash = launch()
        val disconnected = dash.findViewById<View>(R.id.disconnected_flag)
        // The selector shows the display name in upper case: Living Room becomes LIVING ROOM.
        assertEquals("LIVING ROOM", dash.findViewById<Button>(R.id.tv_selection).text)
        assertEquals(View.GONE, disconnected.visibility)
        // the TV goes to standby (`off` on its console): shown disconnected
        tv.turnOff()
        idle { disconnected.visibility == View.VISIBLE }
        // on again with its own remote: the app connects again by itself, without a relaunch
        tv.turnOn()
        idle { disconnected.visibility == View.GONE }
    }
}

class SwitchTvTest : DashboardJobs() {
    @Test
    fun switchingToTheSecondStoredTvConnectsToIt() {
        // Bedroom is paired first with its own MAC, then Living Room. Living Room is therefore the
        // current TV at launch, and Bedroom is the stored one to switch to.
        pair("name=Bedroom", "mac=02:00:00:00:00:02")
        pair("name=Living Room")
        val dash = launch()
        dash.findViewById<View>(R.id.tv_selection).performClick()
        idle { shadowOf(app).latestPopupWindow?.isShowing == true }
        // The rows are built through the list's adapter rather than read from laid-out children.
        // single fails unless exactly one row's button starts with Bedroom.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.tv_list_view)
        (0 until list.count).map { list.adapter.getView(it, null, list).findViewById<Button>(R.id.btn_radio) }
            .single { it.text.startsWith("Bedroom") }.performClick()
        // The switch is confirmed first by MAC and online state, then by the selector's upper-case
        // name.
        idle { getTVInstance()?.macAddress == "02:00:00:00:00:02" && getTVInstance()!!.isOnline }
        idle { dash.findViewById<Button>(R.id.tv_selection).text == "BEDROOM" }
    }
}

class PopularAppTest : DashboardJobs() {
    @Test
    fun popularAppOpensOnTheTvAndTheLastCellOpensTheApplications() {
        val tv = pair()
        val grid = launch().findViewById<RecyclerView>(R.id.dash_gridview)
        // Four grid cells are expected. The first must send the first most-used app's URL to the
        // TV's browser, and the fourth must open the applications fragment.
        idle { grid.childCount == 4 }
        grid.getChildAt(0).performClick()
        idle { tv.browserUrl != null }
        assertEquals(AppRepo.mostlyUsedAppsList!![0].url, tv.browserUrl)
        grid.getChildAt(3).performClick()
        idle { main.get().supportFragmentManager.findFragmentById(R.id.fragment_content) is FragmentApplications }
    }
}

class GuideListsTest : DashboardJobs() {
    @Test
    fun primetimeAndRecommendedShowTheGuidePrograms() {
        pair()
        val dash = launch()
        // The adapter is taken before its list fills, and idle waits for its first item.
        val recommended = dash.findViewById<RecyclerView>(R.id.recommended_rv).adapter as CardRecyclerAdapter
        idle { recommended.itemCount > 0 }
        assertEquals("Night Film", recommended.currentList[0].TITLE) // rank 1
        // The primetime cards must be exactly the repository's published primetime events.
        assertEquals(AiringRepo.primetimeEvents.value, (dash.findViewById<RecyclerView>(R.id.primetime_rv).adapter as CardRecyclerAdapter).currentList)
    }
}

class SearchTest : DashboardJobs() {
    @Test
    fun searchFindsProgramsAndTheChannelWhoseScreenOpensItsPrograms() {
        pair()
        val dash = launch()
        // The guide must hold both channels before the search popup opens, so the unfiltered count
        // below is known.
        idle { AiringRepo.guide.value?.size == 2 }
        dash.findViewById<View>(R.id.dash_search_bar).performClick()
        val popup = shadowOf(app).latestPopupWindow.contentView
        val results = popup.findViewById<RecyclerView>(R.id.rv_search_results)
        idle { results.adapter!!.itemCount == 2 + AiringRepo.guide.value!!.values.sumOf { it.size } } // channels and airings
        popup.findViewById<EditText>(R.id.search_bar).setText("match")
        // Typing match leaves only the airings titled Match of the Day. A false isLayoutRequested
        // means the rows are laid out, so a view holder exists at position 0.
        idle { results.adapter!!.itemCount == AiringRepo.guide.value!!.values.flatten().count { it.TITLE == "Match of the Day" } && !results.isLayoutRequested }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle { shadowOf(main.get()).peekNextStartedActivity() != null }
        assertEquals("Match of the Day", (shadowOf(main.get()).nextStartedActivity.getSerializableExtra("program_activity_programs") as DBProgram).TITLE)
        popup.findViewById<EditText>(R.id.search_bar).setText("sport")
        // Typing sport leaves one result, the channel Sport Two. Its click starts ChannelActivity
        // with the channel as a serializable extra.
        idle { results.adapter!!.itemCount == 1 && results.childCount == 1 }
        results.getChildAt(0).performClick()
        idle { shadowOf(main.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals("Sport Two", (intent.getSerializableExtra("channel_activity_programs") as DBCH).name)

        val channel = Robolectric.buildActivity(ChannelActivity::class.java, intent).setup().get()
        val schedule = channel.findViewById<RecyclerView>(R.id.channel_schedule_rv)
        idle { schedule.childCount > 1 }
        schedule.getChildAt(1).performClick() // row 0 is the day
        idle { shadowOf(channel).peekNextStartedActivity() != null }
        val program = Robolectric.buildActivity(ProgramActivity::class.java, shadowOf(channel).nextStartedActivity).setup().get()
        assertEquals("Match of the Day", program.findViewById<TextView>(R.id.program_title).text)
    }
}

class ReminderTest : DashboardJobs() {
    @Test
    fun phoneReminderIsListedCanBeDeletedAndFiresItsNotification() {
        pair()
        val dash = launch()
        // The first recommended card opens Night Film, the rank-1 program. Its phone-reminder
        // button is pressed here and again after the delete.
        val program = openProgramFromRecommended(dash)
        val remind = program.findViewById<View>(R.id.remind_me_phone)
        remind.performClick()
        dash.findViewById<View>(R.id.bell).performClick()
        val reminders = Robolectric.buildActivity(RemindersActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        val list = reminders.findViewById<RecyclerView>(R.id.reminders_rv)
        idle { list.childCount == 1 }
        assertEquals("Night Film", list.getChildAt(0).findViewById<TextView>(R.id.title).text)
        // A lambda, so each call reads the current schedule. It keeps only the alarms whose
        // pending intent targets AlarmReceiver.
        val alarms = { shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name } }
        // The swipe callback is called directly. The delete must empty the adapter, the
        // ReminderStore entries for the TV's MAC and the AlarmReceiver alarm.
        reminders.swipeToDelete.onSwiped(list.getChildViewHolder(list.getChildAt(0)), 0)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(listOf<Any>(), ReminderStore(app).getAll(getTVInstance()!!.macAddress))
        assertEquals(listOf<Any>(), alarms())

        remind.performClick()
        // Pressing remind again schedules exactly one alarm. Sending its pending intent runs
        // AlarmReceiver as if the alarm had fired.
        alarms().single().operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idle { notifications.allNotifications.isNotEmpty() }
        // The notification text begins with the program title followed by a comma and a space.
        assertTrue(shadowOf(notifications.allNotifications[0]).contentText.startsWith("Night Film, "))
    }
}

class RecordTest : DashboardJobs() {
    @Test
    fun recordingOnTheTvAddsARecordToTheTv() {
        val tv = pair()
        val dash = launch()
        // The record button is pressed only once the app's TV reports PVR enabled. It must then
        // add one record named Night Film to the TV and show the success toast.
        idle { getTVInstance()!!.isPVREnabled }
        openProgramFromRecommended(dash).findViewById<View>(R.id.record_on_tv).performClick()
        idle { tv.records.isNotEmpty() && ShadowToast.getLatestToast() != null }
        assertEquals("Night Film", tv.records.values.single().name)
        assertEquals(app.getString(R.string.vrh_record_success), ShadowToast.getTextOfLatestToast())
    }
}

class TopChannelTest : DashboardJobs() {
    @Test
    @Config(qualifiers = "de-rDE") // no location asked: the top channels of the phone's country
    fun topChannelClickSwitchesTheTvChannel() {
        val server = TopTvChannelsServer(File("stubs/data/toptvchannels.json"))
        val url = server.start(0)
        System.setProperty("smartcenter.toptvchannels.url", url)
        System.setProperty("smartcenter.location.url", url)
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // The TV is configured with channel=2, and the click on the top channel Channel One must
        // bring its currentRsn to 1.
        val tv = pair("channel=2")
        val dash = launch()
        idle { AiringRepo.guide.value?.size == 2 }
        // The activity is paused and resumed once the guide holds both channels. After that the
        // top list is expected to show one channel.
        main.pause().resume()
        val top = dash.findViewById<RecyclerView>(R.id.top_tv_channels_list)
        idle { top.childCount == 1 }
        top.getChildAt(0).performClick() // Channel One
        idle { tv.currentRsn == 1 }
        server.stop()
    }
}

class BannerTest : DashboardJobs() {
    @Test
    fun bannerShowsTheSyncedCampaignImage() {
        val backend = StandInBackend.load(StandInBackend.DEFAULT_FILE).start(0)
        System.setProperty("monetizationsdk.backend", "http://127.0.0.1:" + backend.port())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5c0ffee5c0ffee55")
        pair()
        val banner = launch().findViewById<LinearLayout>(R.id.dash_banner_layout)
        // the first campaign request signs the device in and starts the sync service
        idle { shadowOf(app).peekNextStartedService()?.component?.className?.endsWith("AppServiceStarter") == true }
        // Robolectric only records the started service, so the sync starter is built directly from
        // that recorded intent and the app.
        AppServiceStarterBilal(shadowOf(app).nextStartedService, app as TheApp)
        // After the sync starter runs, the activity is paused and resumed, and the banner is
        // expected to gain one image.
        main.pause().resume()
        idle { banner.childCount == 1 }
        assertEquals(24, ((banner.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap.width)
        backend.stop()
    }
}

class PowerTest : DashboardJobs() {
    @Test
    fun powerDialogSendsThePowerKey() {
        val tv = pair()
        launch().findViewById<View>(R.id.power_of_dashboard).performClick()
        // The dialog is looked up by its tag and used only once its view exists, so requireView
        // below finds a view.
        idle { main.get().supportFragmentManager.findFragmentByTag("PowerOnOfDialog")?.view != null }
        (main.get().supportFragmentManager.findFragmentByTag("PowerOnOfDialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.powerButton).performClick()
        idle { "1012" in tv.keys }
    }
}
