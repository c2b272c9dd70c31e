/*
 * Holds an application's numeric id, name, url and logo url.
 */
package com.welderia.smartcenter.domain.entities

data class Application (
    val id : Int,
    val name: String,
    val url: String,
    val logoUrl: String
)
