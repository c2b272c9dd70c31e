/*
 * Gson fills this holder from the response's data, code and message fields; each property defaults
 * to empty.
 */
package com.welderia.smartcenter.toptvchannels.data.model

import com.google.gson.annotations.SerializedName

data class TopTvChannelsDataModel(
    @SerializedName("data")
    val data: ArrayList<TVChannelDataModel> = ArrayList(),

    @SerializedName("code")
    val code: String = "",

    @SerializedName("message")
    val message: String = ""
)
