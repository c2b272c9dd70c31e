package com.welderia.smartcenter.data.eyeq_api

import android.preference.PreferenceManager
import android.util.Log
import com.welderia.smartcenter.TheApp
import com.welderia.smartcenter.data.eyeq_api.requests.RegisterQuery
import com.welderia.smartcenter.data.eyeq_api.responses.RegisterResp
import com.welderia.smartcenter.utilities.app.isDebugBuild
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

// The Gracenote eyeQ XML web API client: each query is the <QUERIES> text POSTed to one URL
class GNBase {

    companion object {
        private const val TAG = "GNBase"
        private const val KEY_GN_USER_ID = "KEY_GN_USER_ID"

        // setting "smartcenter.eyeq.url"; runs and tests point it at the stand-in guide server
        val url: String
            get() = System.getProperty("smartcenter.eyeq.url", "https://eyeq.example/webapi/xml/1.0/")

        private val client = OkHttpClient()
    }

    // The registered Gracenote user; registers once (REGISTER query) and keeps it in the default preferences
    suspend fun getUserID(): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(TheApp.applicationContext())
        preferences.getString(KEY_GN_USER_ID, null)?.let { if (it.isNotEmpty()) return it }
        var userId = ""
        withContext(Dispatchers.IO) {
            sendBlocking(RegisterQuery().get(), { userId = RegisterResp().parse(it) }, { Log.e(TAG, "register failed $it") }, 0)
        }
        if (userId.isNotEmpty()) preferences.edit().putString(KEY_GN_USER_ID, userId).apply()
        return userId
    }

    // POSTs the query and hands the response text to onSuccess (HTTP 200) or the failure to onFailure, before returning
    fun sendBlocking(xml: String, onSuccess: (String) -> Unit, onFailure: (Any?) -> Unit, serviceId: Int) {
        if (isDebugBuild()) Log.d(TAG, "query for service $serviceId")
        val request = Request.Builder()
            .url(url)
            .post(xml.toRequestBody("text/xml; charset=utf-8".toMediaType()))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful && body != null) onSuccess(body) else onFailure(response.code)
            }
        } catch (e: IOException) {
            onFailure(e)
        }
    }
}
