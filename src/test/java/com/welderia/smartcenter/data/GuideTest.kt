/*
 * Feeds a three-service channel list for MAC AA:BB into the airing repository, with guide lookups
 * and the network check pointed at a local guide server. It then checks what was stored in Room
 * and what was published. Only the two services the guide matches become stored channels (RSN 1
 * and 2), yet all three land in the TV-channel table. The published guide, the stored programs,
 * the recommended list and the primetime list must all agree.
 */
package com.welderia.smartcenter.data

import android.os.Looper
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.eyeq_api.EyeqTimeUtil
import com.welderia.smartcenter.data.repos.AiringRepo
import com.welderia.standin.GuideServer
import com.welderia.supertvcommunicator.MB90TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TheApp::class)
class GuideTest {

    @Test
    fun tvChannelListIsMatchedStoredAndPublished() {
        val server = GuideServer(File("stubs/data/eyeq-guide.xml"))
        System.setProperty("smartcenter.eyeq.url", server.start(0))
        System.setProperty("smartcenter.netcheck.host", "127.0.0.1")
        System.setProperty("smartcenter.netcheck.port", server.port().toString())
        val context = RuntimeEnvironment.getApplication()
        VSSuperTVCommunicator.getInstance().tv = MB90TV()
        val list = "<active_list network=\"Net\">" +
            "<service rsn=\"1\" name=\"One\" handle=\"101\" onid=\"8442\" tsid=\"1\" sid=\"101\" type=\"1\"/>" +
            "<service rsn=\"2\" name=\"Two\" handle=\"102\" onid=\"8442\" tsid=\"2\" sid=\"102\" type=\"1\"/>" +
            "<service rsn=\"3\" name=\"Unknown\" handle=\"103\" onid=\"1\" tsid=\"1\" sid=\"1\" type=\"1\"/></active_list>"

        // All of this runs off the main thread. updateJob is non-null once parseChannelList
        // returns, and awaiting it means matching has finished before the sleep.
        runBlocking(Dispatchers.IO) {
            AiringRepo.parseChannelList(context, list, "AA:BB")
            AiringRepo.updateJob!!.await()
            Thread.sleep(300) // the guide is stored by a launched job
        }
        // Draining the main looper lets values posted to the main thread arrive before guide,
        // recommendedEvents and primetimeEvents are read.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()

        val db = TVDataBase.getInstance(context)
        val channels = runBlocking(Dispatchers.IO) { db.chDao()!!.getAll("AA:BB")!! }
        assertEquals(listOf("251533001" to 1, "251533002" to 2), channels.map { it.gn_id to it.serviceRSN })
        assertEquals(3, runBlocking(Dispatchers.IO) { db.tvChannelDao()!!.getAll("AA:BB")!!.size })
        val guide = AiringRepo.guide.value!!
        assertEquals(channels.toSet(), guide.keys)
        // Every matched channel needs at least one program, and each program must carry a channel
        // name.
        assertTrue(guide.values.all { it.isNotEmpty() && it.all { p -> p.channelName.isNotEmpty() } })
        assertEquals(guide.values.flatten().size, runBlocking(Dispatchers.IO) { db.programDao()!!.getAll(channels).values.flatten().size })
        val recommended = AiringRepo.recommendedEvents.value!!
        assertEquals("Night Film", recommended.first().TITLE)
        // The first two characters of each start time, the hour, must be 20, 21 or 22.
        assertTrue(AiringRepo.primetimeEvents.value!!.all { EyeqTimeUtil(it).startTime.substring(0, 2) in listOf("20", "21", "22") })
    }
}
