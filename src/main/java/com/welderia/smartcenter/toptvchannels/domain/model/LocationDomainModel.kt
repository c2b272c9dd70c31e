/*
 * A location: country, region and city default to empty, while the coordinates are required.
 */
package com.welderia.smartcenter.toptvchannels.domain.model

data class LocationDomainModel constructor(
    val country: String = "",
    val region: String = "",
    val city: String = "",
    val lat: Double,
    val long: Double
)
