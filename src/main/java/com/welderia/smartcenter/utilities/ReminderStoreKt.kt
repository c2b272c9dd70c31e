/*
 * Builds a space-separated identifier for a program from a TV MAC, its channel name and its start
 * time.
 */
@file:JvmName("ReminderStoreKt")

package com.welderia.smartcenter.utilities

import com.welderia.smartcenter.data.db_entities.DBProgram

fun DBProgram.programId(mac: String) = "$mac $channelName $startMsUTC"
