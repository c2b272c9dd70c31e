/*
 * Immutable event record, Serializable so instances can be written through Java object
 * serialization.
 */
package com.welderia.smartcenter.domain.entities

import java.io.Serializable

data class PopularEvent(
    val programId: Int ,
    val name: String ,
    val title: String ,
    val thumbnail: Int ,
    val time: String ,
    val newEvent: Boolean,
    val darkBg: Boolean
) : Serializable
