package com.welderia.supertvcommunicator.common

fun isOEMBuild() = BuildConfig.FLAVOR.equals("oem")
fun isRegalBuild() = BuildConfig.FLAVOR.equals("regal")
fun isToshibaBuild() = BuildConfig.FLAVOR.equals("toshiba")
fun isWelderiaBuild() = BuildConfig.FLAVOR.equals("welderia")
fun isDebugBuild() = BuildConfig.DEBUG
