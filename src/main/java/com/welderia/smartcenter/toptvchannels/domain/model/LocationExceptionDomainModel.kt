/*
 * Exception that reports a location failure only through its LocationError code, with an empty
 * message.
 */
package com.welderia.smartcenter.toptvchannels.domain.model

data class LocationExceptionDomainModel constructor(
    val code: LocationError
) : Exception("")
