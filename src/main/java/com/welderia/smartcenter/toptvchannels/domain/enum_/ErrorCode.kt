/*
 * Names numeric error codes; from returns the matching case or UNKNOWN, so from(504) gives
 * GATEWAY_TIMEOUT and from(404) gives UNKNOWN.
 */
package com.welderia.smartcenter.toptvchannels.domain.enum_

enum class ErrorCode(val code: Int = -1) {
    INVALID_JWT(401),
    INVALID_REQUEST(3003),
    INTERNAL_SERVER_ERROR_GENERAL(500),
    INTERNAL_SERVER_ERROR_RESPONSE(5001),
    INTERNAL_SERVER_ERROR_UNKNOWN(5002),
    INTERNAL_SERVER_ERROR_DATA(5003),
    INTERNAL_SERVER_ERROR_RESPONSE_ERROR(503),
    GATEWAY_TIMEOUT(504),
    IO_EXCEPTION(1),
    UNKNOWN(-1);

    companion object {
        fun from(findValue: Int): ErrorCode = ErrorCode.values().firstOrNull { it.code == findValue } ?: UNKNOWN
    }
}
