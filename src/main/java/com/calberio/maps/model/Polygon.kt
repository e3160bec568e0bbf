/*
 * The app's handle to a drawn polygon: its id, a caller tag and removal.
 */
package com.calberio.maps.model

interface Polygon {
    val id: String
    var tag: Any?

    fun remove()
}
