/*
 * Brand names that TvModelOperations compares case-insensitively with flavors and reported brands.
 */
package com.welderia.supertvcommunicator.common

enum class TvBrands {
    WELDERIA,
    REGAL,
    TOSHIBA,
    OEM
}
