/*
 * Exception carrying a string error code, with its message passed to Exception.
 */
package com.welderia.smartcenter.toptvchannels.domain.model

data class ErrorExceptionDomainModel constructor(
    val code: String = "",
    private val _message: String,
) : Exception(_message)
