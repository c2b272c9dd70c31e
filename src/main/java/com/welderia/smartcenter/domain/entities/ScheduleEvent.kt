/*
 * Holds one scheduled programme on a channel as an immutable record. Dates, times, duration, rank
 * and dimensions are kept as unparsed strings.
 */
package com.welderia.smartcenter.domain.entities

/**
 * Equality is generated from all nineteen properties, so two events with the same programId but
 * any other differing field are unequal.
 */
data class ScheduleEvent(
    val programId: String,
    val channelId: String,
    val name : String,
    val title : String,
    val thumbnail : String,
    val ipgCategoryL1 : String,
    val ipgCategoryL2 : String,
    val dateProductionEnd : String,
    val duration : String,
    val date : String,
    val time : String,
    val startTime : String,
    val endTime : String,
    val live : Boolean,
    val newEvent : Boolean,
    val rank : String,
    val width : String,
    val height : String,
    val sort : Int
)
