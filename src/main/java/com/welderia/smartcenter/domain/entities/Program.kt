/*
 * Immutable record of a program's details, people and related schedule events, with equals,
 * hashCode and copy generated by the data class.
 */
package com.welderia.smartcenter.domain.entities

/**
 * Unlike PrimetimeEvent, this class does not implement Serializable.
 */
data class Program(
    val id: Int,
    val thumbnail: Int,
    val name: String,
    val desc: String,
    val chanel_logo: Int,
    val time: String,
    val date: String,
    val title: String,
    val language: String,
    val duration: String,
    val language_flag: Int,
    val type0: String,
    val type1: String,
    val type2: String,
    val people: List<Person>,
    val popularList: List<ScheduleEvent>
)
