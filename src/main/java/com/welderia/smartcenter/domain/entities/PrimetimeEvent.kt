/*
 * Immutable record of one scheduled broadcast; implementing Serializable allows Java object
 * serialization of the whole record.
 */
package com.welderia.smartcenter.domain.entities

import java.io.Serializable

data class PrimetimeEvent(
    val programId: Int,
    val name: String,
    val title: String,
    val thumbnail: Int,
    val date: String,
    val time: String,
    val live: Boolean,
    val newEvent: Boolean,
) : Serializable
