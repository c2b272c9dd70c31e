/*
 * Converts between communicator TV objects and DBTV database rows. toDB copies every field into a
 * row and flattens the browser type to an integer. toTv picks the concrete TV subclass from the
 * stored version string, fills in the fields specific to that subclass, then copies the shared
 * fields. It returns null for an unrecognised version.
 */
package com.welderia.smartcenter.data.mappers

import android.util.Log
import com.welderia.smartcenter.data.db_entities.DBTV
import com.welderia.smartcenter.utilities.app.isDebugBuild
import com.welderia.supertvcommunicator.MB100TV
import com.welderia.supertvcommunicator.MB90TV
import com.welderia.supertvcommunicator.MB97TV
import com.welderia.supertvcommunicator.TV

class TVMapper {
    /**
     * Browser type is stored as 1 for OPERA and 0 for any other type, so toTv reads any non-OPERA
     * type back as ACCESS.
     */
    fun toDB(tv: TV): DBTV =
        DBTV(
            mac_address = tv.macAddress,
            activeMAC = tv.activeMAC,
            display_name = tv.displayName,
            version = tv.version,
            ver_pin = tv.verificationKey,
            customer_name = tv.name,
            ip_address = tv.ipAddress,
            threed_active = tv.is3DActive,
            software_version_code = tv.softwareVersionCode,
            browser_type = if (tv.browserType == TV.BrowserType.OPERA) 1 else 0,
            apps_url = tv.appsUrl,
            dial_version = tv.dialVersion,
            alexa_enabled = tv.alexaEnabled,
            model_name = tv.modelName,
            qui = tv.quiUI,
            status_port = tv.statusPort,
            port = tv.port,
            portal_url = tv.portalUrl,
            channel_list = tv.channelList,
            special_portal_apps = tv.specialPortalApps,
            amazon_user_id = tv.amazon_user,
            amazon_registered = tv.amazon_registered,
            psid = tv.psid
        )

    fun toTv(dbtv: DBTV): TV? {
        // Stays null if no version branch matches, which makes the method return null.
        var tv: TV? = null
        val version: String = dbtv.version
        if (isDebugBuild()) Log.d(" TVMapper", "version = $version")
        // Version matching ignores case, so a stored "mb90" also selects MB90TV; only this branch
        // restores port and statusPort.
        if (version.equals("MB90", ignoreCase = true)) {
            tv = MB90TV()
            tv.port = dbtv.port
            tv.statusPort = dbtv.status_port
        } else if (version.equals("MB97", ignoreCase = true)) {
            tv = MB97TV()
            tv.appsUrl = dbtv.apps_url
        } else if (version.equals("MB100", ignoreCase = true)) {
            // The first character of dial_version is parsed as an integer: "2.1" gives 2, so
            // MB100TV receives true, while "1.5" gives false.
            val version1st = (dbtv.dial_version as String).substring(0, 1)
                .toInt()
            tv = MB100TV(version1st > 1)
            tv.appsUrl = dbtv.apps_url
        } else {
            if (isDebugBuild()) Log.d("TVMapper", "Version was not matched")
        }

        if (tv != null) {
            tv.displayName = dbtv.display_name
            tv.name = dbtv.customer_name
            tv.ipAddress = dbtv.ip_address
            tv.activeMAC = dbtv.activeMAC
            tv.macAddress = dbtv.mac_address
            tv.verificationKey = dbtv.ver_pin
            // Online and auto-connect flags are not read from the row, so every restored TV starts
            // offline with auto-connect on.
            tv.isOnline = false
            tv.isAutoConnect = true
            tv.setIs3DActive(dbtv.threed_active)
            tv.softwareVersionCode = dbtv.software_version_code
            tv.dialVersion = dbtv.dial_version
            tv.browserType =
                if ((dbtv.browser_type == 1)) TV.BrowserType.OPERA else TV.BrowserType.ACCESS
            tv.alexaEnabled = dbtv.alexa_enabled
            tv.quiUI = dbtv.qui
            tv.modelName = dbtv.model_name
            tv.portalUrl = dbtv.portal_url
            tv.channelList = dbtv.channel_list
            tv.specialPortalApps = dbtv.special_portal_apps
            tv.amazon_user = dbtv.amazon_user_id
            tv.amazon_registered = dbtv.amazon_registered
            tv.psid = dbtv.psid
        }

        return tv
    }
}
