/*
 * Sets up Firebase Remote Config with a one-day minimum fetch interval and a default of false for
 * pin_verification_is_active. When the first fetch-and-activate finishes, it copies that flag into
 * AppConfigs. init must run before isPinVerificationActive, because remoteConfig is lateinit and
 * reading it earlier throws.
 */
package com.welderia.smartcenter.utilities

import android.annotation.SuppressLint
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.welderia.supertvcommunicator.common.AppConfigs

@SuppressLint("StaticFieldLeak")
object RemoteConfigUtils {
    private lateinit var remoteConfig: FirebaseRemoteConfig
    private val defaultValues = hashMapOf<String, Any>(
            "pin_verification_is_active" to false
    )

    private fun setUpRemoteConfig(): FirebaseRemoteConfig {
        val configSettings = remoteConfigSettings {
            // 86400 seconds is 24 hours, so a fetched value is reused for a day before a new
            // fetch.
            minimumFetchIntervalInSeconds = 86400L
        }
        return Firebase.remoteConfig.apply {
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(defaultValues)
            // The listener runs on both success and failure; after a failure the read falls back
            // to the active or default value.
            fetchAndActivate().addOnCompleteListener {
                AppConfigs.getInstance().pinVerificationStatus = isPinVerificationActive()
            }
        }
    }

    fun init() {
        remoteConfig = setUpRemoteConfig()
    }

    internal fun isPinVerificationActive(): Boolean = remoteConfig.getBoolean("pin_verification_is_active")

}
