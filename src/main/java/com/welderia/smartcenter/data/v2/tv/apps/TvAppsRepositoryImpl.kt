/*
 * Loads the TV's application list and publishes it through two LiveData holders: one with every
 * app, one with at most the first eight. loadApplications picks the source. A usable URL is
 * fetched as JSON through OkHttp; otherwise an XML portal list is read, keyed by the TV's MAC
 * address from VSSuperTVCommunicator. Both parsers build Application objects from id, name, URI
 * and logo and catch their own errors, so a failure gives an empty or null list. Holders change
 * only when a load yields a non-empty result, so a failed load leaves earlier values in place.
 */
package com.welderia.smartcenter.data.v2.tv.apps

import android.content.Context
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welderia.smartcenter.domain.entities.Application
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.VSSuperTVCommunicator
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource

class TvAppsRepositoryImpl(applicationContext: Context) : TvAppsRepository {

    companion object

    /**
     * Holds the full list from the latest successful load and has no value until one succeeds.
     */
    private val allApps = MutableLiveData<List<Application>>()
    private val mostUsedApps = MutableLiveData<List<Application>>()

    /**
     * Feeds the most-used list in source order, so 12 loaded apps give entries 0 to 7, while a
     * list of fewer than eight passes through whole.
     */
    private fun takeFirstEight(list: List<Application>): List<Application> {
        return list.take(8)
    }

    private fun parsePortalXml(macAddress: String): ArrayList<Application> {
        // setting "smartcenter.apps.host": the host of the XML app list; runs and tests point it at a stand-in
        val host = System.getProperty("smartcenter.apps.host", "https://apps.example")
        // The MAC address goes into the query string as given, without URL encoding.
        val url = "$host/allow/ws/vrservice.ashx?mac=$macAddress"
            if (this.isDebugBuild) {
            Log.d("Portal Parser", "GetPortalUrlCommand: $url")
        }
        val applicationList = ArrayList<Application>()
        try {
            val factory = DocumentBuilderFactory.newInstance()
            // Entity references are not expanded, and the resolver below turns any external entity
            // into empty input, so parsing reads only the fetched document.
            factory.isExpandEntityReferences = false
            val builder = factory.newDocumentBuilder()
            builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
            val document = builder.parse(url)
            document.documentElement.normalize()
            // Each "Applications" element is one app, read from its first name, logo_url, url and
            // id children.
            val nodeList = document.getElementsByTagName("Applications")
            for (nodeIndex in 0 until nodeList.length) {
                val node = nodeList.item(nodeIndex)
                if (node.nodeType == Node.ELEMENT_NODE) {
                    val element = node as Element
                    val name =
                        element.getElementsByTagName("name").item(0).textContent
                    val logo =
                        element.getElementsByTagName("logo_url").item(0).textContent
                    val uri =
                        element.getElementsByTagName("url").item(0).textContent
                    val applicationId =
                        element.getElementsByTagName("id").item(0).textContent
                    // A non-numeric id throws here, and the outer catch ends the loop, so apps
                    // already added are returned and later ones are dropped.
                    val intValue = applicationId.toInt()
                    applicationList.add(Application(intValue, name, uri, logo))
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return applicationList
    }

    private fun fetchApplicationsFromUrl(url: String): ArrayList<Application>? {
        // Stays null if the request, the body read or JSON construction throws, and
        // loadApplications treats null as a failed load.
        var response: ArrayList<Application>? = null
        try {
            val request: Request = Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Accept-Encoding", "utf-8")
                .build()

            val client = OkHttpClient()
            val result: Response = client.newCall(request).execute()
            val responseBody: ResponseBody? = result.body
            val data = responseBody!!.string()
            response = parseAppsJson(JSONObject(data))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return response
    }

    private fun parseAppsJson(response: JSONObject): ArrayList<Application> {

        val applicationList = ArrayList<Application>()
        try {
            // A missing appData array leaves the list empty, and the inner try skips one malformed
            // entry while the rest are still read.
            val array: JSONArray = response.getJSONArray("appData")
            for (objIndex in 0 until array.length()) {
                val applicationObj: JSONObject = array.getJSONObject(objIndex)
                try {
                    val uri = applicationObj.getString("url")
                    val logo = applicationObj.getString("logo")
                    val id: Long = applicationObj.getLong("id")
                    val name = applicationObj.getString("name")
                    applicationList.add(Application(id.toInt(), name, uri, logo))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return applicationList
    }

    override fun getAllAppObservable(): LiveData<List<Application>> {
        return allApps
    }

    override fun getMostUsedAppObservable(): LiveData<List<Application>> {
        return mostUsedApps
    }

    /**
     * Makes blocking network and XML calls directly, so callers must keep it off the main thread.
     */
    @WorkerThread
    override suspend fun loadApplications(url: String?): Boolean {
        var result: ArrayList<Application>? = null
        // The strings "NULL" and "xml", like null, select the XML portal instead of the JSON
        // endpoint.
        if (url != null && url != "NULL" && url != "xml") {
            result = this.fetchApplicationsFromUrl(url)
        } else {
            val vsSuperTVCommunicator: VSSuperTVCommunicator = VSSuperTVCommunicator.getInstance()
            // With no TV object or no MAC address, nothing is loaded and the method returns false.
            val tv = vsSuperTVCommunicator.tv ?: return false
            val macAddress = tv.macAddress ?: return false
            result = this.parsePortalXml(macAddress)
        }
        if (result == null || result.isEmpty()) {
            return false
        } else {
            // postValue allows updates from a background thread, and both values come from the
            // same result, so the short list is a prefix of that load's full list.
            allApps.postValue(result)
            mostUsedApps.postValue(this.takeFirstEight(result))
            return true
        }
    }
}
