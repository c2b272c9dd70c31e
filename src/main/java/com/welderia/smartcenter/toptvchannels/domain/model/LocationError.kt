/*
 * Kinds of location failure, carried by LocationExceptionDomainModel as its code.
 */
package com.welderia.smartcenter.toptvchannels.domain.model

enum class LocationError {
    UNKNOWN, NO_AUTH, INVALID_TOKEN, NO_LOCATION
}
