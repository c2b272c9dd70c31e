/*
 * Copies constructor arguments into nullable mutable properties under different names: title
 * becomes name, content becomes url and order becomes listorder.
 */
package com.welderia.smartcenter.domain.entities

class ChannelParameters (id: String, title: String, content: String, order: Int) {
    var id: String? = null
    var name: String? = null
    var url: String? = null
    var listorder: Int? = null

    init {
        this.id = id
        this.name = title
        this.url = content
        this.listorder = order
    }
}
