/*
 * Keeps one TV's programme guide in memory and publishes it as LiveData: a map from channel to
 * programmes, plus primetime and recommended lists of at most 30 entries each. A channel list sent
 * by the TV is parsed and matched in chunks of ten through EyeqUtil. Each chunk's channels and
 * programmes are stored in the database, and the programmes are merged in through appendToOutputs
 * when the outputs were reset. refreshGuide first publishes what the database holds. It downloads
 * again only when online and when the last update for that MAC is over 15 minutes old or nothing
 * is cached. initializeJob and updateJob hold the long-running jobs so that updateAllPrograms and
 * parseAndSaveChannels can cancel them.
 */
package com.welderia.smartcenter.data.repos

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.CHFROMTV
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.db_entities.DBProgram
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.data.eyeq_api.EyeqUtil
import com.welderia.smartcenter.data.eyeq_api.GNBase
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.smartcenter.utilities.network.DefaultNetworkUtils
import com.welderia.supertvcommunicator.VSChannelFromTV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object AiringRepo {
    /**
     * Only this object posts to these holders, and it always posts copies of the mutable
     * collections below, so observers get a snapshot rather than the live collection.
     */
    private val _guide = MutableLiveData<Map<DBCH, List<DBProgram>>>()
    private val _recommendedEvents = MutableLiveData<List<DBProgram>>()
    private val _primetimeEvents = MutableLiveData<List<DBProgram>>()
    private val _onNewChannelAdded = MutableLiveData<List<DBCH>>()

    /**
     * The accumulated guide; appendToOutputs merges into it, so a channel that arrives again
     * replaces its earlier programme list.
     */
    private val programsByChannel = mutableMapOf<DBCH, List<DBProgram>>()
    /**
     * The shown code only sets this back to 0 to 0 in resetState; the same holds for the two event
     * positions below.
     */
    var guidePosition = 0 to 0
    val guide: LiveData<Map<DBCH, List<DBProgram>>> = _guide

    /**
     * Each list grows only until it holds 30 programmes, after which appendToOutputs leaves it
     * unchanged until resetState clears it.
     */
    private val primetimePrograms = mutableListOf<DBProgram>()
    private val recommendedPrograms = mutableListOf<DBProgram>()
    var primetimeEventsPosition = 0
    var recommendedEventsPosition = 0
    val recommendedEvents: LiveData<List<DBProgram>> = _recommendedEvents
    val primetimeEvents: LiveData<List<DBProgram>> = _primetimeEvents

    var temp_programList_hack: List<DBProgram>? = null
    /**
     * Fire and forget: the caller does not wait for the insert to finish.
     */
    internal fun launchSaveChannels(mac: String, channels: List<DBCH>) {
        GlobalScope.launch {
            saveChannels(channels, mac)
        }
    }

    /**
     * Logs the exception to standard output and does nothing else.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            println("Caught $exception")
        }
    }

    /**
     * initializeJob runs refreshGuide for updateAllPrograms, and updateJob runs
     * parseAndSaveChannels for parseChannelList; updateAllPrograms cancels both.
     */
    var initializeJob: Deferred<Unit>? = null
    var updateJob: Deferred<Unit>? = null

    val onNewChannelAdded: LiveData<List<DBCH>> = _onNewChannelAdded

    private fun launchSaveVsChannels(vsChannels: ArrayList<VSChannelFromTV>, mac: String){
        GlobalScope.launch {
            saveVsChannels(mac,vsChannels)
        }
    }

    /**
     * Returns null when the factory yields no database; every caller then skips its database work
     * through safe calls.
     */
    private fun getDatabase(): TVDataBase? {
        return database.value
    }

    /**
     * Built on first use by TVDataBase.databaseFactory and reused afterwards.
     */
    private val database: Lazy<TVDataBase?> = lazy(TVDataBase.databaseFactory)

    /**
     * Synchronized because the refreshGuide chunks call this concurrently from IO threads while it
     * mutates the shared collections.
     */
    @Synchronized
    internal fun appendToOutputs(programsMap: Map<DBCH, List<DBProgram>>?) {
        if (isDebugBuild()) Log.d("AiringRepo", "appendToOutputs ${programsMap?.size}")
        // Null and empty maps change nothing and post nothing.
        if (programsMap == null || programsMap.isEmpty()) return
        programsByChannel += programsMap
        _guide.postValue(programsByChannel.toMap())

        val programs = programsMap.values.flatten()
        // Worked example: with 24 primetime programmes held and 10 new matches, take(6) brings the
        // list to exactly 30, and later calls skip this block.
        if (primetimePrograms.size < 10 * 3) {
            var todaysPrimetime: List<DBProgram> = programs.filter { isTodaysPrimetime(it) }
            try {
                todaysPrimetime = todaysPrimetime.take(10 * 3 - primetimePrograms.size)
            } catch (e: Exception) {
                // on failure the whole filtered list is kept
            }
            primetimePrograms.addAll(todaysPrimetime)
            _primetimeEvents.postValue(primetimePrograms.toList())
        }
        if (recommendedPrograms.size < 10 * 3) {
            // The sort applies only within this batch; batches are appended in arrival order, so
            // the whole list is not globally ranked.
            var sortedPrograms: List<DBProgram> = programs.sortedWith(appendToOutputsComparator())
            try {
                sortedPrograms = sortedPrograms.take(10 * 3 - recommendedPrograms.size)
            } catch (e: Exception) {
                // on failure the whole sorted list is kept
            }
            recommendedPrograms.addAll(sortedPrograms)
            _recommendedEvents.postValue(recommendedPrograms.toList())
        }
    }

    /**
     * Posts nothing itself; updateAllPrograms posts the emptied values afterwards, and the other
     * callers let later appendToOutputs calls publish.
     */
    @Synchronized
    private fun resetState() {
        programsByChannel.clear()
        guidePosition = 0 to 0
        primetimePrograms.clear()
        recommendedPrograms.clear()
        primetimeEventsPosition = 0
        recommendedEventsPosition = 0
    }

    /**
     * The stored time defaults to 0, so a MAC never updated is always due. Example: stored
     * 1,000,000 and now 1,900,001 gives 900,001 > 900,000 ms, so an update is due; exactly 900,000
     * is not.
     */
    private fun isUpdateDue(context: Context, mac: String, newTime: Long): Boolean {
        return newTime - PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(KEY_LAST_CH_PR_TIME + mac, 0) > MILLISECONDS.convert(
            15,
            MINUTES
        )
    }

    /**
     * Runs saveGuide in the background; callers continue without waiting.
     */
    internal fun launchSaveGuide(data: Map<DBCH, List<DBProgram>>) {
        GlobalScope.launch {
            saveGuide(data)
        }
    }

    /**
     * One timestamp per TV, keyed by KEY_LAST_CH_PR_TIME plus the MAC; apply updates memory at
     * once and writes to disk asynchronously.
     */
    private fun saveLastUpdateTime(context: Context, mac: String, newTime: Long) {
        val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putLong(KEY_LAST_CH_PR_TIME + mac, newTime)
        editor.apply()
    }

    /**
     * When the response parses to null, nothing at all happens, including the timestamp update.
     */
    internal suspend fun doParseChannelList(context: Context, channelList: String, tvMacAddress: String, resetState: Boolean) {
        (VSSuperTVCommunicator.getInstance().parseGetActiveChannelListResponse(channelList) as ArrayList<VSChannelFromTV>?)?.also {
            // The TV's raw channel rows are replaced in the background, independently of the
            // matching below.
            launchSaveVsChannels(it,tvMacAddress)
            if (resetState) this@AiringRepo.resetState()
            // Matched channels of this MAC are removed first, so only the chunks matched below
            // remain.
            getDatabase()?.chDao()?.deleteAll(tvMacAddress)

            val start = System.currentTimeMillis()
            Log.d("doParseChannelList","start @ $start, chunkSize: 10")
            // Example: 25 channels give chunks of 10, 10 and 5, and each chunk is joined before
            // the next starts, so chunks run one after another.
            it.chunked(10).forEach {chunk->
                when(val pJob  = CoroutineScope(Dispatchers.IO).launch {
                    saveChunk(
                        chunk,
                        tvMacAddress,
                        resetState,
                        context
                    )
                }){
                    is Job-> pJob.join()
                    else -> Unit
                }
                // Only when not resetting is there a 10 ms pause between chunks.
                if(!resetState) delay(10)
            }
            Log.d("doParseChannelList","took ${System.currentTimeMillis()-start}")
            saveLastUpdateTime(context, tvMacAddress, System.currentTimeMillis())
        }
    }

    /**
     * Called from fetchAllPrograms; it either bootstraps the channels from the TV's stored list or
     * publishes cached programmes and then downloads fresh ones when needed.
     */
    internal suspend fun refreshGuide(context: Context, mac: String){
        if(DefaultNetworkUtils(TheApp.applicationContext()).isNetworkAvailable()){
            GNBase().getUserID()
        }
        val tvData = getDatabase()?.tvDao()?.getTV(mac)
        val allChannels = getDatabase()?.chDao()?.getAll(mac)
        // No matched channels yet: parse the TV's stored channel list with a reset, provided a TV
        // row exists, the device is online and the list is not the literal string "NULL", then
        // stop.
        if(allChannels==null || allChannels.isEmpty()){
            tvData?.run {
                val isOnline = DefaultNetworkUtils(TheApp.applicationContext()).isNetworkAvailable()
                if(isOnline && tvData.channel_list!="NULL"){
                    doParseChannelList(context, this.channel_list, mac, true)
                }
            }
            return
        }

        // Cached programmes are published first, so the guide shows stored data even when offline
        // or when no download follows.
        val cachedPrograms = getDatabase()?.programDao()?.getAll(allChannels).also { appendToOutputs(it) }
        val isOnline = DefaultNetworkUtils(TheApp.applicationContext()).isNetworkAvailable()
        if(!isOnline){
            return
        }
        // A download happens when the update is due, or when it is not due but the cache returned
        // nothing.
        if (isUpdateDue(context, mac, System.currentTimeMillis()).not()) {
            if (cachedPrograms?.values.isNullOrEmpty().not()) {
                return
            }
        }
        // An empty primetime list means outputs were reset, such as by updateAllPrograms, so
        // downloaded programmes are shown; otherwise they are only stored.
        val resetState = primetimePrograms.size == 0
        if (resetState) {
            this@AiringRepo.resetState()
        }
        // All chunks are launched at once and joinAll waits for every one, unlike the sequential
        // chunks of doParseChannelList.
        allChannels.chunked(10).map {tenChannels->
            CoroutineScope(Dispatchers.IO).launch {
                saveGuideChunk(
                    tenChannels,
                    context,
                    resetState
                )
            }
        }.joinAll()
        saveLastUpdateTime(context, mac, System.currentTimeMillis())
    }

    fun isTodaysPrimetime(pr: DBProgram): Boolean {
        val timeUtil = EyeqTimeUtil(pr)
        val startTime = timeUtil.startTime
        // Passes only when startTime begins with "20", "21" or "22".
        if (startTime[0] == '2' && (startTime[1] == '0' || startTime[1] == '1' || startTime[1] == '2')) {
            val starTimeDate = timeUtil.startDate
            // Today is formatted as dd/MM/yyyy in the default locale and time zone and must equal
            // the programme's start date string.
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getDefault() }.also {
                if (starTimeDate == it.format(Date())) return true
            }
        }
        return false
    }

    /**
     * Matches and stores channels only: it deletes nothing, downloads no programmes and records no
     * update time, running the chunks one after another.
     */
    internal suspend fun parseChannelsAsync(context: Context, channelList: String, tvMacAddres: String){
        (VSSuperTVCommunicator.getInstance().parseGetActiveChannelListResponse(channelList) as ArrayList<VSChannelFromTV>?)?.also {
            it.chunked(10).forEach {chunk->
                when(val pJob  = CoroutineScope(Dispatchers.IO).launch {
                    parseChannelChunk(
                        chunk,
                        context,
                        tvMacAddres
                    )
                }){
                    is Job->{
                        pJob.join()
                    }
                    else-> Unit
                }
            }
        }
    }

    /**
     * Returns at once when offline; otherwise it starts the work and does not wait for it.
     */
    suspend fun parseChannelList(context: Context, channelList: String, tvMacAddress: String) {
        if(DefaultNetworkUtils(TheApp.applicationContext()).isNetworkAvailable().not()){
            Log.d("AiringRepo", "no internet connection")
            return
        }
        // The Deferred is kept in updateJob so that updateAllPrograms can cancel it.
        updateJob = CoroutineScope(Dispatchers.IO).async(coroutineExceptionHandler) {
            parseAndSaveChannels(
                tvMacAddress,
                channelList,
                context
            )
        }
    }

    /**
     * Cancels any running parse or refresh before starting over.
     */
    fun updateAllPrograms(context: Context, mac: String) {
        Log.d("AiringRepo", "updateAllPrograms")
        updateJob?.also {
            it.cancel()
        }
        updateJob = null
        initializeJob?.also {
            it.cancel()
        }
        initializeJob = null
        // After the reset the primetime list is empty, so the refreshGuide run below treats its
        // downloads as a reset and shows them.
        resetState()
        _guide.postValue(programsByChannel.toMap())
        _primetimeEvents.postValue(primetimePrograms.toList())
        _recommendedEvents.postValue(recommendedPrograms.toList())
        // fetchAllPrograms only delegates to refreshGuide.
        initializeJob = CoroutineScope(Dispatchers.IO).async(coroutineExceptionHandler) {
            fetchAllPrograms(context, mac)
        }
    }

    /**
     * Prefix for the per-MAC last update timestamp read by isUpdateDue and written by
     * saveLastUpdateTime.
     */
    val KEY_LAST_CH_PR_TIME = "KEY_LAST_CH_PR_TIME"

    private fun saveChannels(channels: List<DBCH>, mac: String) {
        if (isDebugBuild()) Log.d("AiringRepo", "saveChannels ${channels.size} for $mac")
        // Does nothing when no database is available.
        getDatabase()?.chDao()?.insert(channels)
    }

    // the TV's own channel list, as it was read
    private fun saveVsChannels(mac: String, vsChannels: ArrayList<VSChannelFromTV>) {
        // Returns without deleting when no database or DAO is available.
        val dao = getDatabase()?.tvChannelDao() ?: return
        // All earlier rows for this MAC are dropped, so the table mirrors the latest list read.
        dao.deleteAll(mac)
        vsChannels.forEach {
            dao.insert(CHFROMTV("", mac, "", it.serviceRSN, it.name, it.serviceHandle, it.onID, it.tsID, it.getsID(), it.type, it.networkName, "", ""))
        }
    }

    private fun saveGuide(data: Map<DBCH, List<DBProgram>>) {
        val dao = getDatabase()?.programDao() ?: return
        // Each channel's stored programmes, looked up by gn_id, are replaced by the new list;
        // channels missing from data keep their rows.
        data.forEach { (channel, programs) ->
            dao.deleteAll(channel.gn_id)
            dao.insert(programs)
        }
    }

    // recommended: the best ranked first (rank 1 is the best, no rank last), then the earliest
    private fun appendToOutputsComparator(): Comparator<DBProgram> =
        compareBy<DBProgram> { it.RANK.toIntOrNull() ?: Int.MAX_VALUE }.thenBy { it.startMsUTC }

    // matches ten of the TV's channels, stores them and fetches their programs
    private suspend fun saveChunk(chunk: List<VSChannelFromTV>, mac: String, resetState: Boolean, context: Context) {
        // Returns early when nothing in the chunk is matched, so no empty chunk is stored or
        // announced.
        val channels = EyeqUtil.downloadChannels(context, mac, chunk)
        if (channels.isEmpty()) return
        saveChannels(channels, mac)
        // Observers receive only this chunk's channels, not the whole list.
        _onNewChannelAdded.postValue(channels)
        // Programmes are downloaded only for the channels that were matched.
        saveGuideChunk(channels, context, resetState)
    }

    // programs of ten stored channels; they are shown only when the outputs were reset, else stored for the next time
    private suspend fun saveGuideChunk(channels: List<DBCH>, context: Context, resetState: Boolean) {
        // The download happens on every call, and the result is always stored in the background.
        val programs = EyeqUtil.downloadPrograms(context, channels)
        // Without a reset, the programmes wait in the database until a later refreshGuide reads
        // them.
        if (resetState) appendToOutputs(programs)
        launchSaveGuide(programs)
    }

    private suspend fun parseChannelChunk(chunk: List<VSChannelFromTV>, context: Context, mac: String) {
        saveChannels(EyeqUtil.downloadChannels(context, mac, chunk), mac)
    }

    // a channel list the TV sent: when it differs from the stored one (or nothing is matched yet) it is stored and parsed again
    private suspend fun parseAndSaveChannels(mac: String, channelList: String, context: Context) {
        // Without a database, nothing is compared or stored.
        val database = getDatabase() ?: return
        // An identical list is skipped only when matched channels already exist for this MAC, so a
        // list that never matched is parsed again.
        if (database.tvDao().getChannelList(mac) == channelList && (database.chDao()?.count(mac) ?: 0) > 0) return
        database.tvDao().updateChannelList(mac, channelList)
        // A refresh that is still running would otherwise keep feeding outputs that are about to
        // be reset.
        initializeJob?.cancel()
        doParseChannelList(context, channelList, mac, true)
    }

    /**
     * Kept as a separate step so that updateAllPrograms can run the whole refresh as one job.
     */
    private suspend fun fetchAllPrograms(context: Context, mac: String) {
        refreshGuide(context, mac)
    }
}
