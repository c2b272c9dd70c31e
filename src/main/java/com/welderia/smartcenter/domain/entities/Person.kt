/*
 * Mutable person record whose string fields all default to empty, allowing no-argument
 * construction.
 */
package com.welderia.smartcenter.domain.entities

data class Person(
    var gnİd: String = "",
    var name: String = "",
    var cotribution: String = "",
    var picture_url: String = ""
)
