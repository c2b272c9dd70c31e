/*
 * Room row for a channel, keyed by gn_id together with mac_address, and Serializable.
 */
package com.welderia.smartcenter.data.db_entities

import androidx.room.Entity
import java.io.Serializable

/**
 * The composite key lets the same gn_id be stored once per mac_address.
 */
@Entity(primaryKeys = ["gn_id", "mac_address"])
data class DBCH(
    val gn_id: String,
    val v_id: String,
    val mac_address: String,
    val logo: String,
    var serviceRSN: Int = 0,
    val name: String?=null,
    val serviceHandle: Int = 0,
    val onID: Int = 0,
    val tsID: Int = 0,
    val sID: Int = 0,
    val type: Int = 1,
    val networkName: String?= null,
    val width:String,
    val height:String
):Serializable
