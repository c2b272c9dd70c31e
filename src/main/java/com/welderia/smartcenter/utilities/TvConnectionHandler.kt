/*
 * Reads the TV held by the VSSuperTVCommunicator singleton; two functions return it as is,
 * possibly null, and one reports whether it exists and is online.
 */
package com.welderia.smartcenter.utilities

import com.welderia.supertvcommunicator.TV
import com.welderia.supertvcommunicator.VSSuperTVCommunicator

fun isTVExist() : TV? {
    return VSSuperTVCommunicator.getInstance().tv
}

fun isTVActive() : Boolean {
    return VSSuperTVCommunicator.getInstance().tv != null && VSSuperTVCommunicator.getInstance().tv.isOnline()
}

fun getTVInstance() : TV? {
    return VSSuperTVCommunicator.getInstance().tv
}
