/*
 * Flavor checks compare BuildConfig.FLAVOR with fixed lowercase strings, case-sensitively, so
 * "OEM" would not match.
 */
package com.welderia.supertvcommunicator.common

import com.welderia.smartcenter.BuildConfig

fun isOEMBuild() = BuildConfig.FLAVOR.equals("oem")
fun isRegalBuild() = BuildConfig.FLAVOR.equals("regal")
fun isToshibaBuild() = BuildConfig.FLAVOR.equals("toshiba")
fun isWelderiaBuild() = BuildConfig.FLAVOR.equals("welderia")
fun isDebugBuild() = BuildConfig.DEBUG
