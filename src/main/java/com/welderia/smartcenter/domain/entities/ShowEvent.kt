/*
 * An immutable show record that stores its thumbnail and channel logo as integers.
 */
package com.welderia.smartcenter.domain.entities

data class ShowEvent (
    val programId : Int,
    val name : String,
    val desc : String,
    val thumbnail : Int,
    val date : String,
    val time : String,
    val chanelLogo : Int
)
