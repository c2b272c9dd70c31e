/*
 * A Gson model for a location whose JSON keys are named by SerializedName. The extension below
 * maps it to the domain model.
 */
package com.welderia.smartcenter.toptvchannels.data.model

import com.google.gson.annotations.SerializedName
import com.welderia.smartcenter.toptvchannels.domain.model.LocationDomainModel

data class LocationDataModel(
    @SerializedName("country") val country: String = "",
    @SerializedName("region") val region: String = "",
    @SerializedName("city") val city: String = "",
    @SerializedName("lat") val lat: Double,
    @SerializedName("long") val long: Double
)
/**
 * Copies each field one to one, with no conversion or checks.
 */
fun LocationDataModel.toDomainModel() = LocationDomainModel(
    country = country, region = region, city = city, lat = lat, long = long
)
