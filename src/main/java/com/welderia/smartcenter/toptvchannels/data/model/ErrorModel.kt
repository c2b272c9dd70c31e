/*
 * Gson model of an error body; code is typed Any, so numeric or text codes both map.
 */
package com.welderia.smartcenter.toptvchannels.data.model

import com.google.gson.annotations.SerializedName

data class ErrorModel(
    @SerializedName("code")
    val code: Any = "",
    @SerializedName("message")
    val message: String = ""
)
