/*
 * Runs the dashboard screen of a TV companion app. It shows the selected TV and its connection
 * state, a grid of most-used apps that can open a URL on the TV, primetime and recommended program
 * carousels, a top-channels child fragment, ad banners, a program and channel search popup, and a
 * TV picker popup. Data comes from LiveData in AppRepo, AiringRepo and TVEstablisher, and these
 * observers are registered in onViewCreated. Scroll positions of the carousels are saved to
 * AiringRepo in onPause and restored once on the next view creation. A first-run flag in shared
 * preferences decides whether the onboarding tips are shown.
 */
package com.welderia.smartcenter.presentation.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.Brand
import com.welderia.smartcenter.R
import com.welderia.smartcenter.State
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.CHFROMTV
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.data.repos.AiringRepo
import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.domain.entities.Application
import com.welderia.smartcenter.hideSoftInput
import com.welderia.smartcenter.presentation.ChannelActivity
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.MirrorActivity
import com.welderia.smartcenter.presentation.ProgramActivity
import com.welderia.smartcenter.presentation.RemindersActivity
import com.welderia.smartcenter.presentation.TVDetectActivity
import com.welderia.smartcenter.presentation.TVEstablisher
import com.welderia.smartcenter.presentation.adapters.CardRecyclerAdapter
import com.welderia.smartcenter.presentation.adapters.GridAdapterDashboard
import com.welderia.smartcenter.presentation.adapters.SearchResultAdapter
import com.welderia.smartcenter.presentation.adapters.TvData
import com.welderia.smartcenter.presentation.adapters.TvInfoAdapter
import com.welderia.smartcenter.presentation.fragments.core.BaseFragment
import com.welderia.smartcenter.remote_control.presentation.home.TVPowerFragment
import com.welderia.smartcenter.showSoftInput
import com.welderia.smartcenter.toptvchannels.presentation.main.TopTvChannelActionListener
import com.welderia.smartcenter.toptvchannels.presentation.main.TopTvChannelsFragment
import com.welderia.smartcenter.utilities.OemDrawableHandler
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.extensions.WrapContentLinearLayoutManager
import com.welderia.smartcenter.utilities.extensions.setVisible
import com.welderia.smartcenter.utilities.extensions.showDialog
import com.welderia.smartcenter.utilities.getTVInstance
import com.welderia.smartcenter.utilities.isTVActive
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.ResponsiveCommand
import com.welderia.supertvcommunicator.SetBrowserURLCommand
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import com.vv.monetizationsdk.interfaces.AdCampaign
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener
import com.vv.monetizationsdk.util.RPSDK
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.toptas.fancyshowcase.FancyShowCaseQueue
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.DismissListener
import me.toptas.fancyshowcase.listener.OnViewInflateListener
import java.util.Locale

/**
 * Fragment that also acts as a CoroutineScope on the main thread, so a bare launch in
 * loadTvListAndShow runs on the UI thread and switches to IO itself.
 */
class FragmentDashboard : BaseFragment(), CoroutineScope {

    /**
     * SupervisorJob, so a failing child coroutine does not cancel the others launched in this
     * scope.
     */
    private val job: Job = SupervisorJob()
    /**
     * Combines the job with Dispatchers.Main, so coroutines started with launch begin on the UI
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    /**
     * Dashboard banner campaign. It is replaced in onResume and destroyed before each replacement,
     * in onDestroy and when the search popup opens.
     */
    private var adCampaign: AdCampaign? = null
    /**
     * Set in onViewCreated before any updateApps call. The cached-app load and both app observers
     * depend on this order.
     */
    private lateinit var appAdapter: GridAdapterDashboard
    /**
     * Latest guide from AiringRepo, mapping each channel to its programs. Both the search popup
     * and openChannel read it, and it stays empty until the guide LiveData emits a non-null map.
     */
    private var channelProgramsMap: Map<DBCH, List<DBProgram>> = emptyMap()
    /**
     * Created only by showOnboarding. mClickListener reads it, so the listener must not fire
     * before the onboarding has run.
     */
    private lateinit var queue: FancyShowCaseQueue
    /**
     * Last non-null primetime list received from AiringRepo. It is submitted to the carousel
     * adapter and checked to hide the spinner.
     */
    private var primetimeEvents: List<DBProgram> = emptyList()
    /**
     * Last non-null recommended list, handled the same way as primetimeEvents.
     */
    private var recommendedEvents: List<DBProgram> = emptyList()

    /**
     * Attached to the second onboarding tip. Both callbacks do nothing.
     */
    private val dismissListener = object : DismissListener {
        override fun onDismiss(id: String?) {}
        override fun onSkipped(id: String?) {}
    }

    /**
     * Hides the tip the queue is showing, which lets the queue move on to the next tip. The
     * onboarding buttons are wired to this listener.
     */
    private var mClickListener = View.OnClickListener {
        queue.current?.hide()
    }

    /**
     * Builds two tips and shows them in order: the first highlights the dashboard header, the
     * second the primetime carousel. closeOnTouch(false) means only the buttons in the custom
     * layouts close a tip, through mClickListener.
     */
    private fun showOnboarding() {
        // enableTouchOnFocusedView lets taps reach the header while the first tip covers the
        // screen.
        val tipViewFirst = FancyShowCaseView.Builder(requireActivity())
            .focusOn(requireView().findViewById(R.id.dashboard_header) as ConstraintLayout)
            .focusShape(FocusShape.ROUNDED_RECTANGLE)
            .focusBorderColor(ContextCompat.getColor(requireContext(), R.color.colorTVListButton))
            .focusBorderSize(3)
            .enableTouchOnFocusedView(true)
            .customView(R.layout.onboarding_view, object : OnViewInflateListener {
                override fun onViewInflated(view: View) {
                    // The continue button inside the inflated layout hides this tip so the queue
                    // can show the second one.
                    view.findViewById<View>(R.id.btn_onboarding_continue).setOnClickListener(
                        mClickListener
                    )
                }
            })
            .closeOnTouch(false)
            .build()


        val tipViewSecond = FancyShowCaseView.Builder(requireActivity())
            .focusOn(requireView().findViewById(R.id.primetime_rv) as RecyclerView)
            .focusShape(FocusShape.ROUNDED_RECTANGLE)
            .focusBorderColor(ContextCompat.getColor(requireContext(), R.color.colorTVListButton))
            .focusBorderSize(3)
            .customView(R.layout.onboarding_view2, object : OnViewInflateListener {
                override fun onViewInflated(view: View) {
                    // The close button hides the last tip, which ends the queue.
                    view.findViewById<View>(R.id.btn_onboarding_close).setOnClickListener(
                        mClickListener
                    )
                }
            })
            .closeOnTouch(false)
            .dismissListener(dismissListener)
            .build()

        // queue must be assigned before any button click, because mClickListener dereferences it.
        queue = FancyShowCaseQueue()
            .add(tipViewFirst)
            .add(tipViewSecond)
        queue.show()
    }

    /**
     * Locks the activity to sensor portrait and shows the bottom navigation before inflating. The
     * cast assumes the host is MainActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        (activity as MainActivity).setBottomNavVisibility(View.VISIBLE)
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    /**
     * Shows the disconnected flag when not connected and dims the mirror button to 20 % opacity.
     * Full opacity is restored when connected.
     */
    private fun updateConnectionUi(isConnected: Boolean) {
        val disconnectedFlag = (requireView().findViewById(R.id.disconnected_flag) as ImageView)
        disconnectedFlag.setVisible(isConnected.not())
        (requireView().findViewById(R.id.mirror) as? ImageButton)?.alpha = if (isConnected) 1F else 0.2F
    }

    /**
     * Chooses the label and connection state from the stored TV instance and isTVActive(). With no
     * TV the button reads no_tv and the UI shows disconnected. With an inactive TV the upper-cased
     * name is shown but still as disconnected. Only for an active TV does the connectedToActiveTV
     * argument decide the state.
     */
    private fun updateTvSelection(connectedToActiveTV: Boolean) {
        val currentTV = getTVInstance()
        when {
            currentTV == null -> {
                (requireView().findViewById(R.id.tv_selection) as Button).text = getString(R.string.no_tv)
                updateConnectionUi(false)
            }
            !isTVActive() -> {
                (requireView().findViewById(R.id.tv_selection) as Button).text = currentTV.displayName.uppercase(Locale.getDefault())
                updateConnectionUi(false)
            }
            isTVActive() -> {
                val tvName = currentTV.displayName.uppercase(Locale.getDefault())
                (requireView().findViewById(R.id.tv_selection) as Button).text = currentTV.displayName.uppercase(Locale.getDefault())
                updateConnectionUi(connectedToActiveTV)
            }
        }
    }

    /**
     * Replaces the adapter's whole list and redraws it on the UI thread, because the LiveData and
     * cache callers do not promise the thread.
     */
    private fun updateApps(apps: ArrayList<Application>) {
        appAdapter.apps = apps
        getLifecycleActivity()?.runOnUiThread { appAdapter.notifyDataSetChanged() }
    }

    /**
     * Wires the header buttons once the view exists and observes the most-used apps a second time
     * through the same updateApps path.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let { setupClickListeners(it) }

        AppRepo.getMostlyUsedApps().observe(viewLifecycleOwner, Observer { apps ->
            if (apps != null) {
                updateApps(apps)
            }
        })
    }

    /**
     * Reads the stored channels of the current TV on a GlobalScope background coroutine and passes
     * them to h on that background thread. h is not called when the fragment has no context or no
     * TV is set. It receives null when the TV has no MAC address or the DAO is missing.
     */
    private fun getMyTvChannelList(h: (List<CHFROMTV>?) -> Unit) {
        GlobalScope.launch {
            if (context != null) {
                val db = TVDataBase.getInstance(requireContext())
                val tv = VSSuperTVCommunicator.getInstance().tv

                if (tv != null) {
                    // Channels are keyed by the TV's MAC address and sorted by serviceRSN, so a TV
                    // returning RSNs 12, 3 and 7 yields the order 3, 7, 12.
                    val channelsFromTv = tv.macAddress?.let { mac ->
                        db.tvChannelDao()?.getAll(mac)
                    }?.sortedBy { it.serviceRSN }

                    h(channelsFromTv)
                }
            }
        }
    }

    /**
     * Loads every stored TV on the IO dispatcher, then picks the next step on the main thread.
     * With no TVs stored it starts detection. Otherwise it opens the picker with the connected TV
     * preselected.
     */
    private fun loadTvListAndShow() {
        launch {
            val tvDataArrayList = arrayListOf<TvData>()
            // Written inside the IO block and read after it. This works because withContext
            // suspends until the block is done.
            var deviceMacAddress = ""

            val listOfDevices = withContext(Dispatchers.IO) {
                with(TVDataBase.getInstance(requireContext())) {
                    // The MAC of the TV the database marks as connected, or an empty string when
                    // there is none.
                    deviceMacAddress = tvDao()?.getConnectedTv()?.mac_address.orEmpty()
                    // Saves the current TV's present IP address under its MAC before the list is
                    // read, so the picker shows the fresh address.
                    getTVInstance()?.let {
                        it.inetAddress?.hostAddress?.let { tvHostAddress ->
                            tvDao()?.updateTV(it.macAddress.orEmpty(), tvHostAddress)
                        }
                    }

                    // The DBTV list is both returned as listOfDevices and turned into TvData rows
                    // in the same order. Index i in one list matches index i in the other.
                    tvDao()?.getAllTVsSync().orEmpty().also { array ->
                        array.forEach { tv ->
                            tvDataArrayList.add(
                                TvData(
                                    tv.display_name ?: "-",
                                    tv.ip_address ?: "",
                                    tv.mac_address ?: "",
                                    tv
                                )
                            )
                        }
                    }
                }
            }

            // Both lists are built from the same query, so an empty tvDataArrayList also means no
            // devices.
            if (tvDataArrayList.isEmpty()) {
                startTvDetect()
            } else {
                if (listOfDevices.isNotEmpty()) {
                    selectTvByMac(tvDataArrayList, listOfDevices, deviceMacAddress)
                }
            }
        }
    }

    /**
     * All lookups go through requireView(), so this must run only while the view exists. The
     * mirror button opens MirrorActivity only when a TV is active, and otherwise shows the
     * no-connection dialog.
     */
    private fun setupClickListeners(view: View) {
        (requireView().findViewById(R.id.bell) as ImageButton).setOnClickListener {
            startActivity(Intent(getLifecycleActivity(), RemindersActivity::class.java))
        }

        (requireView().findViewById(R.id.mirror) as ImageButton).setOnClickListener {
            if (isTVActive()) {
                startActivity(Intent(getLifecycleActivity(), MirrorActivity::class.java))
            } else {
                showDialog(childFragmentManager, State.NO_CONNECTION)
            }
        }

        (requireView().findViewById(R.id.power_of_dashboard) as ImageButton).setOnClickListener {
            showPowerDialog()
        }

        (requireView().findViewById(R.id.dash_search_bar) as TextView).setOnClickListener {
            showSearchPopup()
        }

        (requireView().findViewById(R.id.tv_selection) as Button).setOnClickListener {
            loadTvListAndShow()
        }
    }

    /**
     * Adds the top-channels fragment to the topTvChannels container through the activity's
     * fragment manager. The tag is what updateTopTvChannels later looks up.
     */
    private fun addTopTvChannelsFragment() {
        getLifecycleActivity()?.let {
            val topTvChannelsFragment = TopTvChannelsFragment.newInstance()
            topTvChannelsFragment.setCallback(object: TopTvChannelActionListener {
                override fun onChannelClicked(channelId: String, channelName: String, channelNumber: Int) {
                    // -1 marks a channel with no number, and such clicks send nothing.
                    if (channelNumber != -1) {
                        sendChannelCommand(channelNumber.toString())
                    }
                }
            })
            it.supportFragmentManager.beginTransaction().replace(R.id.topTvChannels, topTvChannelsFragment, "TopTvChannelsFragment").commit()
        }
    }

    /**
     * Refreshes the TV button and connection UI on each status change, but only while the fragment
     * has a view.
     */
    private fun observeTvConnection() {
        TVEstablisher.tvConnectionStatus.observe(viewLifecycleOwner, Observer { connected ->
            view?.let {
                updateTvSelection(connected)
            }
        })
    }

    /**
     * Sets up the whole dashboard. It draws the TV state, handles first-run onboarding and the OEM
     * logo, and builds the app grid and the two carousels with their data observers. Last, it adds
     * the top-channels fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateTvSelection(isTVActive())
        observeTvConnection()

        // The first-run flag defaults to true, so a fresh install shows onboarding once. The flag
        // is written as false right after showOnboarding starts.
        val prefs: SharedPreferences? = getLifecycleActivity()?.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        val isFirstRun = prefs?.getBoolean("isFirstRun", true)!!
        if (isFirstRun) {
            showOnboarding()
            // Update preference value
            getLifecycleActivity()?.getSharedPreferences("PREFERENCE",
                Context.MODE_PRIVATE)?.edit()?.putBoolean("isFirstRun", false)?.apply()
        }


        (activity as MainActivity).setBottomNavVisibility(View.VISIBLE)
        // The OEM logo observer is registered only when the Brand.OEM name equals "oem" ignoring
        // case. Null bitmaps leave the default image.
        if ("oem".equals(Brand.OEM.name, ignoreCase = true)) {
            OemDrawableHandler.MAINLOGO.liveData().observe(viewLifecycleOwner, Observer { bitmap: Bitmap? ->
                if (bitmap != null) {
                    (requireView().findViewById(R.id.imageView6) as ImageView).setImageBitmap(bitmap)
                }
            })
        }

        // Two click paths. A visibility of 1 plays a press animation and then opens the
        // applications tab. Otherwise, for positions 0 to 6, an app whose URL is neither empty nor
        // the literal string "null" is logged and its URL is sent to the TV browser.
        appAdapter = GridAdapterDashboard(object : GridAdapterDashboard.ItemClickListener {
            override fun onItemClick(view: View, position: Int, visibility: Int) {
                if (visibility == 1) {
                    view.animate().alpha(0.5f).scaleX(0.8f).scaleY(0.8f).withEndAction {
                        view.animate().alpha(1.0f).scaleX(1f).scaleY(1f)
                        (getLifecycleActivity() as MainActivity?)!!.openTab(R.id.navigation_applications)
                    }
                } else {
                    // Clicks on positions outside 0..6 are ignored.
                    if (position in 0..6) {
                        if ((appAdapter.apps[position].url != "null") && (appAdapter.apps[position].url != "")) {
                            view.animate().alpha(0.5f).scaleX(0.8f).scaleY(0.8f).withEndAction {
                                view.animate().alpha(1.0f).scaleX(1f).scaleY(1f)
                                val bundle = Bundle()
                                bundle.putString("item_pos", position.toString())
                                bundle.putString("app_name", appAdapter.apps[position].name)
                                EventTracker.getInstance()?.saveEvent("CLICK_POPULAR_APPLICATION", bundle)
                                // The command's failure and response callbacks are empty, so the
                                // dashboard gives no feedback after sending.
                                val command: ResponsiveCommand = object : SetBrowserURLCommand(appAdapter.apps[position].url) {
                                    override fun onFailure(statusCode: BaseCommand.StatusCode) {
                                    }

                                    override fun onResponseReady(status: String?) {
                                    }
                                }
                                command.sendToTV(command)
                            }
                        }
                    }
                }
            }
        })

        // Four-column grid of apps.
        requireView().findViewById<RecyclerView>(R.id.dash_gridview).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.dash_gridview).adapter = appAdapter

        // Initialize with cached apps
        AppRepo.mostlyUsedAppsList?.let { updateApps(it) }

        // Second source of updates after the cache. Null emissions keep the list already shown.
        AppRepo.getMostlyUsedApps().observe(viewLifecycleOwner, Observer { apps ->
            if (apps != null) {
                updateApps(apps)
            }
        })

        // Both carousels log their own click event with the item position and open ProgramActivity
        // for the tapped program.
        val primetimeAdapter = CardRecyclerAdapter { position, programToClick ->
            EventTracker.getInstance()?.saveEvent("CLICK_TODAYS_PRIMETIME", position.toString())
            openProgram(programToClick)
        }

        val recommendedAdapter = CardRecyclerAdapter { position, programToClick ->
            EventTracker.getInstance()?.saveEvent("CLICK_RECOMMENDED_PROGRAM", position.toString())
            openProgram(programToClick)
        }

        // Horizontal carousels. onPause later casts these layout managers to LinearLayoutManager
        // to read the first visible item.
        requireView().findViewById<RecyclerView>(R.id.primetime_rv).layoutManager = WrapContentLinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recommended_rv).layoutManager = WrapContentLinearLayoutManager(getLifecycleActivity(), LinearLayoutManager.HORIZONTAL, false)

        // Disable change animations
        requireView().findViewById<RecyclerView>(R.id.primetime_rv).itemAnimator = null
        // itemAnimator is null for both carousels, so submitting a new list does not animate the
        // changed items.
        requireView().findViewById<RecyclerView>(R.id.recommended_rv).itemAnimator = null

        requireView().findViewById<RecyclerView>(R.id.primetime_rv).adapter = primetimeAdapter
        requireView().findViewById<RecyclerView>(R.id.recommended_rv).adapter = recommendedAdapter

        // Flags to ensure the saved scroll position is restored once
        var pendingPrimetimeScroll = true
        // Locals captured by the observers below. Each is cleared after its first list, so the
        // saved position is applied only once per view and later updates keep the user's scroll.
        var pendingRecommendedScroll = true

        // A non-null list updates the field and adapter, and hides the spinner once the list is
        // non-empty. The saved index from AiringRepo is applied on the first emission only, and
        // any exception from the scroll is printed and ignored.
        AiringRepo.primetimeEvents.observe(viewLifecycleOwner, Observer { programs ->
            if (programs != null) {
                primetimeEvents = programs
                view?.findViewById<RecyclerView>(R.id.primetime_rv)?.let { rv ->
                    primetimeAdapter.submitList(primetimeEvents)
                    hideLoadingIfLoaded(primetimeEvents, requireView().findViewById(R.id.primetime_loading))
                    if (pendingPrimetimeScroll) {
                        try {
                            rv.scrollToPosition(AiringRepo.primetimeEventsPosition)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        pendingPrimetimeScroll = false
                    }
                }
            }
        })

        // Keeps channelProgramsMap current for search and openChannel. Null guides are ignored.
        AiringRepo.guide.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                channelProgramsMap = it
            }
        })

        // Same flow as the primetime observer, using the recommended adapter, spinner and saved
        // position.
        AiringRepo.recommendedEvents.observe(viewLifecycleOwner, Observer { programs ->
            if (programs != null) {
                recommendedEvents = programs
                view?.findViewById<RecyclerView>(R.id.recommended_rv)?.let { rv ->
                    recommendedAdapter.submitList(recommendedEvents)
                    hideLoadingIfLoaded(recommendedEvents, requireView().findViewById(R.id.recommended_loading))
                    if (pendingRecommendedScroll) {
                        try {
                            rv.scrollToPosition(AiringRepo.recommendedEventsPosition)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        pendingRecommendedScroll = false
                    }
                }
            }
        })

        addTopTvChannelsFragment()
    }

    /**
     * Registers another connection observer, then rebuilds the dashboard banner. It clears the
     * container, destroys the previous campaign and requests a new one. A refresh of the top
     * channels follows.
     */
    override fun onResume() {
        super.onResume()

        observeTvConnection()

        (requireView().findViewById(R.id.dash_banner_layout) as LinearLayout).removeAllViews()
        adCampaign?.destroy(getLifecycleActivity())

        adCampaign = RPSDK.initCampaignWithType(getLifecycleActivity(), "8", "2", object: OnCampaignEventListener {
            override fun onLoaded(p0: String?, p1: Int) {

            }

            // Called with the banner view. The container is made visible and the view is added,
            // but only while the fragment still has a view.
            override fun onLoaded(p0: String?, p1: Int, p2: View?) {
                view?.run {
                    findViewById<LinearLayout>(R.id.dash_banner_layout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.dash_banner_layout).addView(p2)
                }
            }

            override fun onFailed(p0: Int) {
                // Failures are only logged, and only in debug builds.
                if(isDebugBuild()) Log.d(TAG, "onFailed: ")
            }

            override fun onClicked() {

            }

            override fun onShown(p0: String?, p1: Int) {

            }

            override fun onRewarded(p0: String?, p1: Int) {

            }

        })

        updateTopTvChannels()
    }

    /**
     * Asks the top-channels fragment to refresh only while it is visible. If the tag is not found,
     * or the found fragment is of another type, the cast throws and the exception is logged
     * instead of escaping.
     */
    private fun updateTopTvChannels() {
        try {
            getLifecycleActivity()?.let {
                val topTvChannelsFragment = it.supportFragmentManager.findFragmentByTag("TopTvChannelsFragment") as TopTvChannelsFragment
                if (topTvChannelsFragment.isVisible) {
                    topTvChannelsFragment.update()
                }
            }
        } catch (exception: Exception) {
            Log.e("TopTvChannelsFragment", "top tv cannot be updated", exception)
        }
    }

    /**
     * Releases the dashboard banner campaign when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adCampaign?.destroy(getLifecycleActivity())
    }

    /**
     * Saves the first visible index of each carousel into AiringRepo. onViewCreated reads these
     * indexes back the next time the view is built.
     */
    override fun onPause() {
        super.onPause()
        // Save primetime position from RecyclerView
        AiringRepo.primetimeEventsPosition =
            (requireView().findViewById<RecyclerView>(R.id.primetime_rv)?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // Save recommended position from RecyclerView
        AiringRepo.recommendedEventsPosition =
            (requireView().findViewById<RecyclerView>(R.id.recommended_rv)?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    }


    /**
     * Hides the spinner only for a non-empty list. An empty list, such as a guide with no
     * primetime programs, leaves the spinner showing.
     */
    private fun hideLoadingIfLoaded(eventList: List<DBProgram>, loadingView: ProgressBar) {
        if ((eventList.size) > 0) {
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Shows the TV picker as a popup under the drop-menu anchor. It returns early when the
     * activity is gone or finishing, or when the anchor view is missing. selectedPos is the row
     * shown as chosen, and -1 marks none.
     */
    private fun showTvDropDown(allTVs: ArrayList<TvData>, listOfDevices: List<DBTV>, selectedPos: Int) {
        val activity = getLifecycleActivity() ?: return
        if (activity.isFinishing) return
        view?.findViewById<ConstraintLayout>(R.id.tv_select_drop_menu) ?: return

        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.tv_list, null)

        // Focusable popup, full width and sized to its content.
        val mPopupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.elevation = 5.0f
        getContext()
        val tvListView = popupView.findViewById<ListView>(R.id.tv_list_view)
        // Rows come from allTVs. A tap is matched back to a stored DBTV by MAC address rather than
        // by index.
        val adapter = TvInfoAdapter(activity, allTVs, selectedPos, object : TvSelectionCallback {
            override fun onTvSelected(position: Int) {
                val tvData = allTVs[position]
                // When no stored device has the row's MAC, nothing is connected and the popup just
                // closes.
                val tvTemp = listOfDevices.find { it.mac_address == tvData.macAddress }
                tvTemp?.let {
                    // Connects in the background and refreshes the top channels in the completion
                    // callback, since the channel list depends on the connected TV.
                    TVEstablisher.establishTVConnectionAsync(activity, it) {
                        updateTopTvChannels()
                    }

                    (tvListView.adapter as TvInfoAdapter).also { aInf ->
                        aInf.setSelectedIndex(position)
                        aInf.notifyDataSetChanged()
                    }
                }
                mPopupWindow.dismiss()
            }

            // Removes the row only from the in-memory list passed in, then closes the popup.
            override fun onRemoveDeviceAtPosition(position: Int) {
                allTVs.removeAt(position)
                mPopupWindow.dismiss()
            }
        })
        tvListView.adapter = adapter
        val button = popupView.findViewById<Button>(R.id.tv_add_button)
        // Adding a TV disconnects the current one, starts zeroconf discovery and opens detection,
        // in that order.
        button?.setOnClickListener {
            mPopupWindow.dismiss()
            TVEstablisher.disconnectTV(activity)
            TVEstablisher.addDeviceWithZeroconfSupport(activity)
            startTvDetect()
        }
        // The popup must be shown before its window exists. Only then can the window parameters
        // below be read and changed.
        mPopupWindow.showAsDropDown(requireView().findViewById(R.id.tv_select_drop_menu))
        // On API 23 and above the code takes the content view's parent as the window's root view.
        // Its layout params are then cast to WindowManager.LayoutParams.
        val container: View = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPopupWindow.contentView.parent as View
        } else {
            mPopupWindow.contentView
        }
        val context = mPopupWindow.contentView?.context
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = container.layoutParams as WindowManager.LayoutParams
        // Setting flags replaces every existing window flag with FLAG_DIM_BEHIND. Together with
        // dimAmount 0.7 this darkens the screen behind the popup.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.7f
        wm.updateViewLayout(container, p)
        mPopupWindow.update()
    }

    /**
     * Finds the index of the first device whose MAC equals deviceMacAddress and opens the picker
     * with it. For MACs [A, B, C] and B connected the result is 1. An empty MAC, or one that is
     * not listed, gives -1.
     */
    private fun selectTvByMac(
        allTVs: ArrayList<TvData>,
        listOfDevices: List<DBTV>,
        deviceMacAddress: String
    ) {
        var selectedPos: Int = -1
        for ((pos, tv) in listOfDevices.withIndex()) {
            if (tv.mac_address == deviceMacAddress) {
                selectedPos = pos //tv instance pos to select in the list
                break
            }
        }

        showTvDropDown(allTVs, listOfDevices, selectedPos)
    }

    /**
     * Opens TVDetectActivity for a result with request code 2, unless the activity is absent or
     * finishing.
     */
    private fun startTvDetect() {
        getLifecycleActivity()?.takeIf { it.isFinishing.not() }
            ?.let { startActivityForResult(Intent(it, TVDetectActivity::class.java), 2) }
    }

    /**
     * Builds a DBCH field by field from a stored TV channel, with an empty string in the second
     * position.
     */
    internal fun convertToDbch(ch: CHFROMTV): DBCH {
        return DBCH(
            ch.gn_id,
            "",
            ch.mac_address,
            ch.logo,
            ch.serviceRSN,
            ch.name,
            ch.serviceHandle,
            ch.onID,
            ch.tsID,
            ch.sID,
            ch.type,
            ch.networkName,
            ch.width,
            ch.height
        )
    }

    /**
     * Collects the programs of each guide entry whose channel gn_id equals the chosen one. It
     * stores them in AiringRepo.temp_programList_hack before opening ChannelActivity with the
     * channel as an extra, so the program list must be set first.
     */
    private fun openChannel(dbch: DBCH) {
        val programsToSet = arrayListOf<DBProgram>();
        channelProgramsMap.entries.forEach { sch ->

            if (sch.key.gn_id == dbch.gn_id) {
                sch.value.forEach { programsToSet.add(it); }
            }
        }


        AiringRepo.temp_programList_hack = programsToSet;
        getLifecycleActivity()?.let {
            it.hideSoftInput()
        }
        val intent = Intent(getLifecycleActivity(), ChannelActivity::class.java)
        intent.putExtra("channel_activity_programs", dbch)
        startActivity(intent)
    }

    /**
     * Shows the TV power dialog on the activity's fragment manager, and does nothing without an
     * activity.
     */
    private fun showPowerDialog() {
        val powerFragment: DialogFragment = TVPowerFragment()
        getLifecycleActivity()?.let {
            powerFragment.show(it.supportFragmentManager, "PowerOnOfDialog")
        }
    }


    /**
     * Hides the keyboard that the search popup may have opened, then opens ProgramActivity with
     * the program as an extra.
     */
    private fun openProgram(pressedProgram: DBProgram) {
        getLifecycleActivity()?.let {
            it.hideSoftInput()
        }
        val intent: Intent = Intent(getLifecycleActivity(), ProgramActivity::class.java)
        intent.putExtra("program_activity_programs", pressedProgram)
        startActivity(intent)
    }

    /**
     * Sends a channel-number command only when the communicator has a TV. The number string is
     * passed as both constructor arguments.
     */
    private fun sendChannelCommand(numberCommand: String) {
        if (VSSuperTVCommunicator.getInstance().tv != null) {
            val value: BaseCommand = ChannelNumberCommand(numberCommand, numberCommand)
            value.sendToTV(value)
        }
    }

    /**
     * Opens a full-screen search over guide channels and programs. Results start empty and are
     * filled once the TV's stored channels load. Each keystroke rebuilds the filtered list. The
     * popup also swaps the dashboard banner for a small search banner that is destroyed when the
     * popup closes.
     */
    private fun showSearchPopup() {
        val activity = getLifecycleActivity() ?: return
        EventTracker.getInstance()?.saveEvent("PROGRAM_CHANNEL_SEARCH");

        val inflater = (activity as MainActivity).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.application_search, null)
        val mPopupWindow =
            PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        mPopupWindow.elevation = 5.0f
        popupView.findViewById<EditText>(R.id.search_bar).requestFocus()

        activity.showSoftInput()

        (popupView.findViewById(R.id.search_result_header) as TextView).text = getString(R.string.programs)
        (popupView.findViewById(R.id.search_bar) as EditText).hint = getString(R.string.search_on_programs)

        (popupView.findViewById(R.id.close) as ImageButton).setOnClickListener { mPopupWindow.dismiss() }

        // Flattens the guide into (channel, program) pairs once, at popup creation. Guide updates
        // that arrive while the popup is open are not reflected in this list.
        val programChannelList: ArrayList<Pair<DBCH, DBProgram>> = arrayListOf()
        channelProgramsMap.forEach { (dbch, programlist) ->
            programlist.forEach {
                programChannelList.add(Pair(dbch, it))
            }
        }

        // Mutable lists typed as Any, so one list can hold DBCH items and (DBCH, DBProgram) pairs.
        // aprogramList is the full set, afilteredProgramList is what the adapter shows, and aquery
        // holds the current search words.
        val aprogramList = arrayListOf<Any>()
        val afilteredProgramList = arrayListOf<Any>()
        val aquery = arrayListOf<Any>()

        val aresultToProgram = hashMapOf<Any, Any>()

        var adapter: SearchResultAdapter

        // Channels open ChannelActivity and programs open ProgramActivity, each with its own
        // event. Any other item type does nothing.
        val aOnResultClickListener : (Any?) -> Unit = {
            if (it is DBCH) {
                openChannel(it)
                EventTracker.getInstance()?.saveEvent("CLICK_CHANNEL_ON_SEARCH");
            } else if (it is DBProgram) {
                openProgram(it)
                EventTracker.getInstance()?.saveEvent("CLICK_PROGRAM_ON_SEARCH");
            }
        }


        // The label of each item comes from its toString.
        adapter = SearchResultAdapter(activity, aprogramList, { item: Any -> item.toString() }, aOnResultClickListener)
        adapter.setHasStableIds(true)
        adapter.searchString = ""


        // Called from a background thread, so the list and adapter are updated on the UI thread
        val dchChannelsLoadedCallback : (List<CHFROMTV>?) -> Unit = {
            activity.runOnUiThread {
                aprogramList.clear()
                channelProgramsMap.forEach { (t, _) ->
                    aprogramList.add(t)
                }
                aprogramList.addAll(programChannelList)
                afilteredProgramList.clear()
                afilteredProgramList.addAll(aprogramList)
                adapter.items = afilteredProgramList
                adapter.searchString = ""
                adapter.notifyDataSetChanged()
            }
        }
        // The callback runs only when getMyTvChannelList finds a context and a TV, so with no TV
        // the search list stays empty.
        getMyTvChannelList(dchChannelsLoadedCallback)

        (popupView.findViewById(R.id.search_bar) as EditText?)?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.d("afilteredProgramList", "afilteredProgramList: ${afilteredProgramList.size}")
                Log.d("aprogramList", "aprogramList: ${aprogramList.size}")
                Log.d("aquery", "aquery: ${aquery.size}")

                // A single leading space or line break is ignored, so the list is not filtered on
                // it.
                if (s.length == 1) {
                    if (s[s.length-1] == ' ' || s[s.length-1] == '\n' || s[s.length-1] == '\r') {
                        return
                    }
                }
                // In a TextWatcher, before > count means the edit removed more characters than it
                // added, for example a backspace. This branch handles shrinking text, and the else
                // branch handles typing.
                if (before > count) {
                    afilteredProgramList.clear();
                    aquery.clear()
                    // Query words come from splitting on space, newline and carriage return, with
                    // blank pieces dropped. For example, "late  news" gives [late, news].
                    aquery.addAll(s.split(' ','\n', '\r'))
                    aquery.removeIf{(it as String).isBlank()}
                    adapter.searchString = aquery.joinToString(separator = " ") { it as String }
                    // Main.immediate runs the block at once when the code is already on the main
                    // thread. The lists are therefore rebuilt before this callback returns.
                    CoroutineScope(Dispatchers.Main.immediate).launch {

                        aprogramList.forEach {
                            // An empty query word list lets every channel through.
                            val block = (aquery.size == 0);
                            // Channels match on the whole trimmed text as a substring of the name,
                            // for example "bbc" matches "BBC One".
                            if (it is DBCH && (block || (it.name ?: "").contains(s.toString().trim(), ignoreCase = true))) {
                                afilteredProgramList.add(it)
                            } else if (it is Pair<*, *>) {
                                // The raw text, including any trailing space, is tried first as a
                                // substring of the title.
                                if (
                                    (it.second as DBProgram).TITLE.contains(s, ignoreCase = true)
                                    )
                                {
                                    afilteredProgramList.add(it)
                                }  else {
                                    // c becomes 1 at the first title word that equals a query word
                                    // and then stops counting. With text "news " and title "The
                                    // News", the substring test fails, "News" equals "news", and c
                                    // = 1 equals the one query word, so the title is added.
                                    var parts = (it.second as DBProgram).TITLE.split(' ', '\n', '\r');
                                    var c = 0;
                                    parts.forEach {
                                        if (c==0 && it.isNotBlank() && aquery.any { q -> (q as String).equals(it, ignoreCase = true) }) {
                                            ++c;
                                        }
                                    }
                                    if (c == aquery.size) {
                                        afilteredProgramList.add(it);
                                    }
                                }
                            }

                        }
                        // The adapter keeps the same list object and is told to redraw it.
                        withContext(Dispatchers.Main.immediate) {
                            adapter.items = afilteredProgramList
                            adapter.notifyDataSetChanged()
                        }

                    }

                } else {
                    afilteredProgramList.clear();
                    aquery.clear()
                    aquery.addAll(s.split(' ','\n', '\r'))
                    aquery.removeIf{(it as String).isBlank()}
                    adapter.searchString = aquery.joinToString(separator = " ") { it as String }
                    CoroutineScope(Dispatchers.Main.immediate).launch {

                        aprogramList.forEach {
                            val block = (aquery.size == 0);
                            // Channel rule, the same as in the deletion branch.
                            if (it is DBCH) {
                                if (block || (it.name ?: "").contains(s.toString().trim(), ignoreCase = true)) {
                                    afilteredProgramList.add(it)
                                }
                            }  else if (it is Pair<*, *>) {
                                if ((it.second as DBProgram).TITLE.contains(s, ignoreCase = true))
                                {
                                    afilteredProgramList.add(it)
                                }
                                else {
                                    var parts = (it.second as DBProgram).TITLE.split(' ', '\n', '\r');
                                    // The last word typed, used by the prefix test below.
                                    val last_query_word = aquery.last() as String;

                                    // When the text ends in a non-space character, or the last
                                    // word is among the query words, a title is added only if c,
                                    // which stops at 1, equals the number of query words.
                                    if (s[s.length-1].isWhitespace() == false || aquery.any { q -> (q as String).equals(last_query_word, ignoreCase = true) }) {
                                        var c = 0
                                        parts.forEach {
                                            if (c == 0 && aquery.any { q -> (q as String).equals(it, ignoreCase = true) }) {
                                                c += 1;
                                            }
                                        }

                                        if (c == aquery.size) {
                                            afilteredProgramList.add(it);
                                        }
                                    }
                                    else {
                                        // Counts a title word that starts with the last query word
                                        // and also equals one of the earlier query words. The
                                        // title is added when one such word is found.
                                        var c = 0;
                                        parts.forEach {
                                            if (c==0 &&
                                                it.startsWith(last_query_word, ignoreCase = true)
                                                &&  aquery.stream().limit(aquery.size.toLong()-1).anyMatch { a-> (a as String).equals(it, ignoreCase = true) }

                                            ) {
                                                c += 1;
                                            }
                                        }

                                        if (c == 1) {
                                            afilteredProgramList.add(it);
                                        }
                                    }
                                }
                            }

                        }
                        withContext(Dispatchers.Main.immediate) {
                            adapter.items = afilteredProgramList
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })


        // Results are separated by the app's divider drawable.
        var divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        var drawable: Drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.divider)!!
        divider.setDrawable(drawable)
        popupView.findViewById<RecyclerView>(R.id.rv_search_results).addItemDecoration(divider)
        popupView.findViewById<RecyclerView>(R.id.rv_search_results)?.adapter = adapter

        val orientation = activity.resources.configuration.orientation
        // One result column in portrait and two in landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupView.findViewById<RecyclerView>(R.id.rv_search_results).layoutManager = GridLayoutManager(activity, 1, LinearLayoutManager.VERTICAL, false)
        } else {
            popupView.findViewById<RecyclerView>(R.id.rv_search_results).layoutManager = GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false)
        }

        if (isDebugBuild())
            Log.d(TAG, "banner init")

        val search_banner_view = popupView.findViewById(R.id.search_banner) as LinearLayout
        search_banner_view.removeAllViews()
        // Destroys the dashboard banner campaign while the search popup is open. onResume creates
        // a new one.
        adCampaign?.destroy(getLifecycleActivity())

        val adCampaignSmallBanner = RPSDK.initCampaignWithType(getLifecycleActivity(), "3", "3", object : OnCampaignEventListener {
            override fun onLoaded(unitID: String?, tid: Int) {


            }

            // The loaded banner view is cast to ImageView, scaled to fit, and replaces whatever
            // the search banner container holds.
            override fun onLoaded(unitID: String?, tid: Int, view: View?) {
                view?.let {
                    (it as ImageView).apply {
                        adjustViewBounds = true
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    popupView.findViewById<LinearLayout>(R.id.search_banner).removeAllViews()
                    popupView.findViewById<LinearLayout>(R.id.search_banner).addView(it)
                }
            }

            override fun onRewarded(campaignId: String?, transactionID: Int) {
            }

            override fun onClicked() {
            }

            override fun onFailed(tid: Int) {
            }

            override fun onShown(campaignId: String?, transactionID: Int) {
            }
        })

        // The small banner lives only as long as the popup.
        mPopupWindow.setOnDismissListener {
            adCampaignSmallBanner.destroy(activity)
        }


        // Centred over the dashboard's container view.
        mPopupWindow.showAtLocation(requireView().findViewById<View>(R.id.container), Gravity.CENTER, 0, 0)
    }

    companion object {
        /**
         * Log tag for this fragment's debug messages.
         */
        private const val TAG = "FragmentDashboard"
    }
}
