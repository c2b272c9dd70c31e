/*
 * A Gson model for one TV channel entry whose numeric fields arrive as strings. The extension
 * turns them into numbers for the domain model.
 */
package com.welderia.smartcenter.toptvchannels.data.model

import com.google.gson.annotations.SerializedName
import com.welderia.smartcenter.toptvchannels.domain.model.TVChannelDomainModel

data class TVChannelDataModel(
    @SerializedName("channel_name") val channelName: String,
    @SerializedName("Country") val country: String,
    @SerializedName("Region") val region: String,
    @SerializedName("tv_count") val tvCount: String,
    @SerializedName("rank") val rank: String,
    @SerializedName("percentage") val percentage: String,
    @SerializedName("v_id") val vId: String,
)
/**
 * Each parse failure has its own fallback. tvCount becomes 0 on any exception, rank becomes 99
 * only on NumberFormatException, and percentage becomes 0.0. For example, rank "3" gives 3 while
 * "n/a" gives 99, and tvCount "1,200" gives 0 because toInt rejects the comma.
 */
fun TVChannelDataModel.toDomainModel() = TVChannelDomainModel(
    channelName = channelName,
    country = country,
    region = region,
    tvCount = try { tvCount.toInt() } catch (e: Exception) { 0 },
    rank = try { rank.toInt() } catch (e: NumberFormatException) { 99 },
    percentage = try { percentage.toDouble() } catch (e: Exception) { 0.0 },
    vId = vId
)
