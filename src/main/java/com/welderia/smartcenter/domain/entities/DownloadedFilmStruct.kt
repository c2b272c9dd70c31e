/*
 * Immutable film record: name, description, time text and two picture integers.
 */
package com.welderia.smartcenter.domain.entities

data class DownloadedFilmStruct(
    val filmName: String ,
    val filmDescription: String ,
    val filmTime: String ,
    val filmPicture: Int,
    val channelPicture: Int
)
