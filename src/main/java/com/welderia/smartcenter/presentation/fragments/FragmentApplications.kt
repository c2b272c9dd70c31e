/*
 * Shows a grid of applications from AppRepo, keeps it in step with the repository's live list, and
 * turns a tap on a grid item or a search result into a SetBrowserURLCommand sent to the TV.
 * onCreate sets portrait orientation, shows the bottom navigation and installs a default font
 * through ViewPump. onViewCreated creates appAdapter and wires the click handlers, and
 * onActivityCreated then subscribes to AppRepo.getAllApps(). The apps field is shared state:
 * updateApps replaces it along with the adapter's list, and the search popup filters it on every
 * keystroke. Each onResume builds a new ad campaign into the adLayout container, and onDestroy
 * releases the last one.
 */
package com.welderia.smartcenter.presentation.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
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
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.welderia.smartcenter.R
import com.welderia.smartcenter.State
import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.domain.entities.Application
import com.welderia.smartcenter.presentation.MainActivity
import com.welderia.smartcenter.presentation.MirrorActivity
import com.welderia.smartcenter.presentation.adapters.AppGridAdapter
import com.welderia.smartcenter.presentation.adapters.SearchResultAdapter
import com.welderia.smartcenter.utilities.isTVActive
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.extensions.showDialog
import com.welderia.supertvcommunicator.BaseCommand
import com.welderia.supertvcommunicator.ResponsiveCommand
import com.welderia.supertvcommunicator.SetBrowserURLCommand
import com.vv.monetizationsdk.interfaces.AdCampaign
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener
import com.vv.monetizationsdk.util.RPSDK

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

/**
 * The host must be a MainActivity, because onCreate and showSearchPopup cast the activity to it
 * with as, which throws if it is anything else or null.
 */
class FragmentApplications : Fragment() {
    val TAG = "FragmentApplications"
    /**
     * Assigned in onViewCreated; updateApps writes to it, so calling updateApps before the view
     * exists throws UninitializedPropertyAccessException.
     */
    lateinit var appAdapter: AppGridAdapter
    /**
     * The list the grid shows; the same reference is handed to appAdapter, and the search popup
     * filters from it.
     */
    var apps = ArrayList<Application>()
    /**
     * Holds the most recent campaign so that onResume and onDestroy can destroy it before it is
     * replaced or dropped.
     */
    private var adCampaign: AdCampaign? = null

    private fun updateApps(list: ArrayList<Application>) {
        // An empty emission is ignored, so the grid is never cleared. ArrayList != compares
        // element by element, so a list equal to the current one causes no redraw.
        if (list.isNotEmpty() && this.apps != list) {
            this.apps = list
            this.appAdapter.apps = apps
            // The redraw is posted to the UI thread. If lifecycleActivity is null, apps and the
            // adapter list are still swapped, but no notify happens.
            this.lifecycleActivity?.runOnUiThread {
                this.appAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The response and failure handlers are empty, so the outcome of sending the URL to the TV is
     * ignored.
     */
    private fun sendTheComand(url: String) {
        val value: ResponsiveCommand = object : SetBrowserURLCommand(url) {
            override fun onResponseReady(status: String?) {}
            override fun onFailure(statusCode: BaseCommand.StatusCode) {}
        }
        value.sendToTV(value)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and
        // each recreated view registers a new one.
        AppRepo.getAllApps().observe(
            this.viewLifecycleOwner,
            object : Observer<ArrayList<Application>> {
                override fun onChanged(list: ArrayList<Application>) {
                    if (null != list) {
                        // In debug builds only, logs the size of the incoming list, not its
                        // contents.
                        if (this@FragmentApplications.isDebugBuild()) {
                            Log.d(this@FragmentApplications.TAG, list.size.toString())
                        }
                        this@FragmentApplications.updateApps(list)
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.lifecycleActivity?.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        (this.lifecycleActivity as MainActivity).setBottomNavVisibility(View.VISIBLE);
        // ViewPump.init configures font inflation for the whole process, and it is called again
        // each time this fragment is created.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_applications, container, false);
        return view;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the campaign created by the last onResume. It can be null if the fragment never
        // resumed.
        adCampaign?.destroy(lifecycleActivity)
    }

    override fun onResume() {
        super.onResume()
        // The container is emptied and the old campaign destroyed before a new one is requested,
        // so returning to the fragment shows one fresh ad rather than stacking them.
        val parent = requireView().findViewById<LinearLayout>(R.id.adLayout)
        parent.removeAllViews()
        adCampaign?.destroy(lifecycleActivity)
        adCampaign = RPSDK.initCampaignWithType(
            getLifecycleActivity(),
            "8",
            "3",
            object : OnCampaignEventListener {
                override fun onLoaded(id: String?, code: Int, adView: View?) {
                    if (isDebugBuild()) {
                        Log.d(TAG, "onLoaded: ")
                    }
                    // The ad can arrive after the view is gone. The container is looked up from
                    // the current view, and if that view is null the ad is dropped.
                    val parent = this@FragmentApplications.view
                        ?.findViewById<LinearLayout>(R.id.adLayout) ?: return
                    // The container is made visible only when an ad view arrives; onFailed leaves
                    // its visibility unchanged.
                    parent.visibility = View.VISIBLE
                    parent.addView(adView)
                }

                override fun onLoaded(id: String?, code: Int) {

                }

                override fun onShown(id: String?, code: Int) {

                }

                override fun onClicked() {

                }

                override fun onFailed(code: Int) {
                    if (isDebugBuild()) {
                        Log.d(TAG, "onFailed: $code")
                    }
                }

                override fun onRewarded(id: String?, code: Int) {

                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment has no activity at this point.
        this.appAdapter = AppGridAdapter(
            this.getLifecycleActivity()!!
        )

        val apps_gridview: GridView = this.requireView().findViewById(R.id.apps_gridview)
        apps_gridview.adapter = this.appAdapter

        this.requireView().findViewById<ImageButton>(R.id.mirror)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Mirroring opens only when isTVActive() is true; otherwise a NO_CONNECTION
                    // dialog is shown in the child fragment manager.
                    if (isTVActive()) {
                        startActivity(Intent(getLifecycleActivity(), MirrorActivity::class.java))
                    } else {
                        showDialog(childFragmentManager, State.NO_CONNECTION)
                    }
                }
            })

        apps_gridview.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                itemView: View?,
                position: Int,
                id: Long
            ) {
                val clickEventData = Bundle()
                clickEventData.putString("item_pos", position.toString())
                // position indexes appAdapter.apps, the same list the grid is drawing.
                clickEventData.putString("app_name", appAdapter.apps[position].name)
                EventTracker.getInstance()?.saveEvent("CLICK_APPLICATION", clickEventData)

                // Press feedback: in 50 ms the item shrinks to 0.8 scale and 0.5 alpha. The end
                // action starts the restore to 1 with the default duration and sends the URL, so
                // the command goes out when the shrink ends, not at the tap.
                val anim = itemView!!.animate()
                val startScale = .8f;
                val endScale = 1f;
                anim.alpha(0.5f).scaleX(startScale).scaleY(startScale)
                    .setDuration(50)
                    .withEndAction {
                        anim.alpha(1f).scaleX(endScale)
                            .scaleY(endScale)
                        this@FragmentApplications.sendTheComand(appAdapter.apps[position].url)
                    }
            }
        }

        this.requireView().findViewById<TextView>(R.id.app_search_bar).setOnClickListener {
            EventTracker.getInstance()?.saveEvent("APPLICATION_SEARCH")
            this.showSearchPopup()
        }

        // Fills the grid from the cached list at once, so it is not empty until the LiveData
        // emits; null means nothing is cached yet.
        val allAppsList = AppRepo.getAllAppsList()
        if (null != allAppsList) {
            this.updateApps(allAppsList)
        }

        // The mirror button's dimming is set once, when the view is created, and is not refreshed
        // in onResume.
        if (isTVActive()) {
            this.requireView().findViewById<ImageButton>(R.id.mirror)?.setAlpha(1.0f)
        } else {
            this.requireView().findViewById<ImageButton>(R.id.mirror)?.setAlpha(0.2f)
        }
    }

    fun showSearchPopup() {
        //initialize the popup window
        val activity : MainActivity = this.getLifecycleActivity() as MainActivity
        val layoutInflater =
            activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView =
            layoutInflater.inflate(R.layout.application_search, null)
        // A focusable popup that matches the parent in both dimensions, so it covers the fragment
        // and takes key input for the search field.
        val popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            true
        )

        // elevation exists only from API 21, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.elevation = 5.0f
        }

        // If context is null, the cast to a non-null InputMethodManager throws.
        val imm = this@FragmentApplications.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        popupView.findViewById<EditText>(R.id.search_bar).requestFocus();
        // Focus is requested first so that the keyboard, toggled open here, types into the search
        // bar.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS)

        popupView.findViewById<ImageButton>(R.id.close).setOnClickListener(DismissPopupListener(popupWindow))

        // This instance is shared with SearchResultAdapter. The TextWatcher refills it in place,
        // so it must not be replaced by a new list.
        val filteredApps = ArrayList<Any>()
        // Sends the submitted string to the TV as a browser URL and hides the keyboard; the popup
        // itself stays open.
        val onSearchSubmit : (String) -> Unit = {
            this@FragmentApplications.sendTheComand(it)
            imm.hideSoftInputFromWindow(popupView.findViewById<EditText>(R.id.search_bar).windowToken, 0)
        }
        val adapter = SearchResultAdapter(activity, filteredApps, onSearchSubmit, NoOpLambda)
        popupView.findViewById<EditText>(R.id.search_bar).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Rebuilt from apps on every change. Typing "ma" keeps names containing "ma" in
                // any case, such as "Maps" and "Gmail". Empty text matches every name, so all apps
                // are listed; a null s leaves the list empty.
                filteredApps.clear()
                s?.let {
                    filteredApps.addAll(apps.filter { app -> app.name.contains(s, true) })
                }
                // The adapter gets the current query, with "" when s is null.
                adapter.searchString = s?.toString()?:""
                adapter.notifyDataSetChanged()
            }
        })
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.divider)
        // The !! throws if the divider drawable cannot be loaded.
        divider.setDrawable(drawable!!)
        popupView.findViewById<RecyclerView>(R.id.rv_search_results).addItemDecoration(divider)
        popupView.findViewById<RecyclerView>(R.id.rv_search_results).adapter = adapter

        // Anchored to the container in this fragment's view and centred, so it needs that view to
        // be attached.
        popupWindow.showAtLocation(requireView().findViewById<ConstraintLayout>(R.id.container), Gravity.CENTER, 0,0)
    }

    /**
     * Adds nothing beyond super. The repository observer is removed through viewLifecycleOwner,
     * not here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
