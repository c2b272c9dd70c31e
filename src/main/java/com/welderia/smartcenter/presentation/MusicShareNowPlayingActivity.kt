package com.welderia.smartcenter.presentation

/**
 * Strips the leading zeros and colons from the first four characters of a duration formatted
 * as HH:MM:SS, e.g. 00:03:25 becomes 3:25 and 01:02:03 becomes 1:02:03
 */
fun String.trimDuration(): String {
    fun String.oNamaNedirReally(): String {
        var s = this
        if(s.isNotEmpty())
            if(s[0] == ':' || s[0] == '0') s = s.substring(1).oNamaNedirReally()
        return s
    }
    return substring(0..3).oNamaNedirReally() + this.substring(4)
}
