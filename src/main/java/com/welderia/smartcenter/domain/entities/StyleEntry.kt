/*
 * Mutable record pairing a style name with a count and a checked flag.
 */
package com.welderia.smartcenter.domain.entities

data class StyleEntry(
    var styleName: String,
    var count: Int,
    var isCheck: Boolean
)
