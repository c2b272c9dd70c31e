/*
 * Runs two repository paths against local HTTP servers under Robolectric. The first is the
 * application list, loaded once from a JSON portal URL and once through the XML path. The second
 * is the top TV channels, fetched with a token and a location and then merged with a channel
 * stored in Room. idleUntil runs the work on the IO dispatcher while it drains the main looper, so
 * steps posted to the main thread can still run. serve starts a short-lived HTTP server on a free
 * loopback port.
 */
package com.welderia.smartcenter.data

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.sun.net.httpserver.HttpServer
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.database.TVDataBase
import com.welderia.smartcenter.data.db_entities.DBCH
import com.welderia.smartcenter.data.repos.AppRepo
import com.welderia.smartcenter.toptvchannels.domain.usecase.TopTvChannelsUseCase
import com.welderia.standin.TopTvChannelsServer
import com.welderia.supertvcommunicator.MB90TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TheApp::class)
class AppsAndTopChannelsTest {

    private fun <T> idleUntil(block: suspend () -> T): T {
        // This thread keeps the main looper moving in 20 ms steps while the job runs. Blocking on
        // the job here would stop the looper, and any step posted to it would never run.
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        // The job has completed by now, so runBlocking returns at once, and await rethrows any
        // exception the block raised.
        return runBlocking { job.await() }
    }

    /**
     * Port 0 lets the system pick a free port, which callers read back through address.port. Every
     * request to path gets status 200 with body as the whole response.
     */
    private fun serve(path: String, body: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext(path) { ex ->
            ex.sendResponseHeaders(200, body.toByteArray().size.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }

    @Test
    fun appListLoadsFromThePortalJsonAndFromTheXmlFallback() {
        val json = serve("/portal", "{\"appData\":[{\"id\":1,\"name\":\"YouTube\",\"url\":\"app://yt\",\"logo\":\"l1\"}," +
            "{\"id\":2,\"name\":\"Netflix\",\"url\":\"app://nf\",\"logo\":\"l2\"}]}")
        AppRepo.parseApplications("http://127.0.0.1:${json.address.port}/portal")
        // The list is polled until it is non-null. The sleep loop runs inside idleUntil so the
        // main looper keeps moving in the meantime.
        idleUntil { while (AppRepo.getAllAppsList() == null) Thread.sleep(20) }
        assertEquals(listOf("YouTube", "Netflix"), AppRepo.getAllAppsList()!!.map { it.name })
        json.stop(0)

        val xml = serve("/allow/ws/vrservice.ashx", "<Portal><Applications><name>Radio</name><logo_url>l</logo_url>" +
            "<url>app://radio</url><id>7</id></Applications></Portal>")
        System.setProperty("smartcenter.apps.host", "http://127.0.0.1:${xml.address.port}")
        VSSuperTVCommunicator.getInstance().tv = MB90TV().apply { macAddress = "AA:BB" }
        AppRepo.parseApplications("xml")
        idleUntil { while (AppRepo.mostlyUsedAppsList!!.size != 1) Thread.sleep(20) }
        assertEquals("app://radio", AppRepo.mostlyUsedAppsList!!.single().url)
        xml.stop(0)
    }

    @Test
    fun topChannelsComeBackForTheStoredChannels() {
        val server = TopTvChannelsServer(File("stubs/data/toptvchannels.json"))
        val url = server.start(0)
        System.setProperty("smartcenter.toptvchannels.url", url)
        System.setProperty("smartcenter.location.url", url)
        val context = RuntimeEnvironment.getApplication()
        // Robolectric starts manifest providers only when asked; FirebaseInitProvider would do this at process start
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val chDao = TVDataBase.getInstance(context).chDao()!!
        // The stored channel carries video id vid-002, number 7 and logo logo2, under MAC AA:BB.
        // The assertions below expect these values merged into the matching top-channel entry.
        idleUntil { chDao.insert(DBCH("251533002", "vid-002", "AA:BB", "logo2", 7, "Sport Two", width = "220", height = "220")) }

        val useCase = TopTvChannelsUseCase(context)
        // The order matters: the token comes first, then getLocation, which sets country and
        // locationCode on the use case, then the ranked list for the two video ids.
        val result = idleUntil {
            val token = useCase.getToken()!!
            useCase.getLocation(token)
            useCase.getTopTvChannels(token, useCase.country, useCase.locationCode, "vid-001,vid-002")
        } as TopTvChannelsUseCase.Result.Success
        server.stop()

        assertEquals("TR" to "34", useCase.country to useCase.locationCode)
        // ranked by TV count; the stored channel comes with its number and logo
        assertEquals(listOf("vid-002" to 7, "vid-001" to -1), result.data.map { it.v_id to it.channelNumber })
        assertEquals(listOf(1, 2), result.data.map { it.rank })
        assertEquals("logo2", result.data[0].channelLogo)
    }
}
