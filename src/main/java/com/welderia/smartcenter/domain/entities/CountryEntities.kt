/*
 * Mutable pairing of a country name with an integer flag value.
 */
package com.welderia.smartcenter.domain.entities

 data class CountryEntities (
    var countryName: String,
    var countryFlag: Int
)
