/*
 * Mutable record whose all-defaulted parameters yield a no-argument JVM constructor.
 */
package com.welderia.smartcenter.domain.entities

class RegisterFirebeaseDb(
    var id: String = "",
    var date: String = "",
    var time: String = "",
    var timezone: String = "",
    var message: String = ""
) {

}
