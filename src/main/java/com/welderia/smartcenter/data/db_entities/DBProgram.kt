/*
 * Holds one TV program listing as a Room table row. Every text field defaults to an empty string,
 * and start and end times are kept both as millisecond Long values and as strings; Serializable
 * lets a whole row travel as one object.
 */
package com.welderia.smartcenter.data.db_entities

import androidx.room.Entity
import java.io.Serializable

/**
 * The key is the pair of program id and channel id, so one program id may appear on many channels
 * but only once per channel.
 */
@Entity(primaryKeys = ["gn_id", "TVCHANNEL_GN_ID"])
data class DBProgram (
    var gn_id:String = "",
    var TITLE:String = "",
    var TITLE_SUB:String = "", // subtitle

    var LISTING:String = "",
    var DATE_PRODUCTIONEND:String = "",

    var EPISODE_NUM:String = "",
    var SEASON_NUM:String = "",

    var EPGPRODUCTION_TYPE:String = "",
    var EPGPRODUCTION_TYPE_ID:String = "",

    var IPGCATEGORY_L1:String = "",
    var IPGCATEGORY_L1_ID:String = "",

    var IPGCATEGORY_L2:String = "",
    var IPGCATEGORY_L2_ID:String = "",

    var RANK:String = "",

    var GROUPREF:String = "",
    var URL_IMAGE:String = "",
    var URL_IPGCATEGORY_IMAGE:String = "",

    var TVCHANNEL_GN_ID:String = "",
    var RATING_SYSTEM:String = "",
    var RATING_CODE:String = "",
    var EPGAUDIO_TYPE_ID:String = "",

    var WITDH:String = "",
    var HEIGHT:String = "",

    var startMsUTC:Long = 0,
    var startUTC:String = "",
    var endUTC:String = "",
    var endMsUTC:Long = 0,

    var ch_icon:String = "",
    var channelName:String = ""

) : Serializable
