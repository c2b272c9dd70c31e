/*
 * Room table of TVs, one row per MAC address, holding network, portal, software and Amazon account
 * fields; merge combines two records into a new one.
 */
package com.welderia.smartcenter.data.db_entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DBTV(
    @PrimaryKey val mac_address: String,
    val activeMAC: String,
    val display_name: String,
    val version: String,
    val ver_pin: String,
    val customer_name: String,
    val ip_address: String,
    val threed_active: Boolean,
    val software_version_code: Int,
    val browser_type: Int,
    val apps_url: String,
    val dial_version: String,
    val alexa_enabled: Boolean,
    val model_name: String,
    val qui: String,
    val status_port: Int,
    val port: Int,
    val portal_url: String,
    val channel_list: String,
    val special_portal_apps: String,
    val amazon_user_id: String,
    val amazon_registered: Boolean,
    val psid: String
){
    /**
     * Getter-only property with no backing field, so Room does not store it as a column; it always
     * mirrors display_name.
     */
    val name: String
        get() = display_name

    // Keeps this TV's display name unless it is the "-" placeholder; portal and Amazon data come from the other TV.
    fun merge(tv: DBTV): DBTV{
        // copy leaves both inputs unchanged and keeps every other field, such as ip_address, from
        // this; e.g. display_name "-" merged with "Living room" yields "Living room".
        return this.copy(
            display_name = if(this.display_name != "-"){this.display_name} else {tv.display_name},
            portal_url = tv.portal_url,
            channel_list = tv.channel_list,
            special_portal_apps = tv.special_portal_apps,
            amazon_user_id = tv.amazon_user_id,
            amazon_registered = tv.amazon_registered
        )
    }
}
