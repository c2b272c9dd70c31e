/*
 * Describes a channel and its DBProgram list; Java serialization of it succeeds only if those
 * DBProgram objects are serializable too.
 */
package com.welderia.smartcenter.domain.entities

import com.welderia.smartcenter.data.db_entities.DBProgram
import java.io.Serializable

data class Channel(
    val id: String,
    var specificProgramId: String,
    var specificProgramStartTime: String,
    val name: String,
    val logo: String,
    val width: String,
    val height: String,
    val rsn: Int,
    val sortedList: List<DBProgram>
) : Serializable
