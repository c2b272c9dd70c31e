/*
 * Fills a horizontal list from a coroutine: update() loads on the IO dispatcher and submits only a
 * Success result, and otherwise the list keeps what it shows. A click logs a success or failure
 * event, chosen by whether the channel number is -1, then goes to the listener the host set
 * through setCallback. update() runs once when the view is made and can be called again to reload,
 * each call building a new use case.
 */
package com.welderia.smartcenter.toptvchannels.presentation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welderia.smartcenter.R
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestrator
import com.welderia.smartcenter.toptvchannels.domain.usecase.TopTvChannelsUseCase
import com.welderia.smartcenter.utilities.app.currentLocale
import com.welderia.smartcenter.utilities.events.EventTracker
import com.welderia.smartcenter.utilities.events.EventType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The dashboard's "top TV channels" row: the most watched of the channels stored for the last TV, in the user's country
class TopTvChannelsFragment : Fragment() {

    companion object {
        fun newInstance(): TopTvChannelsFragment = TopTvChannelsFragment()
    }

    /**
     * Null until setCallback is called; clicks before then are still logged.
     */
    private var callback: TopTvChannelActionListener? = null

    private val adapter = TopTVRecyclerAdapter { channelId, channelName, channelNumber, rank ->
        val bundle = Bundle()
        bundle.putString(EventType.VID, channelId)
        bundle.putInt(EventType.INDEX, rank)
        // For example, channel number 5 at rank 2 logs the SUCCESS event with INDEX 2, while -1
        // logs FAIL; the callback is called in both cases.
        EventTracker.getInstance()?.saveEvent(
            if (channelNumber != -1) EventType.TOPTVCHANNELS_CHANGE_CH_SUCCESS else EventType.TOPTVCHANNELS_CHANGE_CH_FAIL, bundle
        )
        callback?.onChannelClicked(channelId, channelName, channelNumber)
    }

    fun setCallback(callback: TopTvChannelActionListener) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_top_tv_channels, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.top_tv_channels_list).also {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        update()
    }

    fun update() {
        val context = context?.applicationContext ?: return
        // viewLifecycleOwner throws while there is no view, so update() must be called between
        // onCreateView and onDestroyView; the coroutine is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) { loadTopTvChannels(TopTvChannelsUseCase(context)) }
            if (result is TopTvChannelsUseCase.Result.Success) {
                adapter.submitList(result.data)
            }
        }
    }

    // token -> location (when the user allows it and it is a day old) -> top channels among the v_ids stored for the TV
    private suspend fun loadTopTvChannels(useCase: TopTvChannelsUseCase): TopTvChannelsUseCase.Result? {
        val context = context?.applicationContext ?: return null
        val token = useCase.getToken() ?: return null
        val mac = TvSettingsOrchestrator.getInstance(context).lastTvConnectedMacAddress ?: return null
        // A null DAO gives an empty list, and empty v_ids are dropped: "a", "", "b" join to "a,b".
        val vids = TVDataBase.getInstance(context).chDao()?.getAll(mac).orEmpty()
            .map { it.v_id }.filter { it.isNotEmpty() }.joinToString(",")
        if (vids.isEmpty()) return null

        if (!useCase.isLocationEnabled()) {
            return useCase.getTopTvChannels(token, context.currentLocale.country, vids)
        }
        // A last update 25 hours ago is 90,000,000 ms, over the 86,400,000 ms limit, so the
        // location is fetched again; either way, the call below reads country and locationCode
        // from the use case.
        if (useCase.country.isEmpty() || System.currentTimeMillis() - useCase.lastLocationUpdateTime > TimeUnit.DAYS.toMillis(1)) {
            useCase.getLocation(token)
        }
        return useCase.getTopTvChannels(token, useCase.country, useCase.locationCode, vids)
    }
}
