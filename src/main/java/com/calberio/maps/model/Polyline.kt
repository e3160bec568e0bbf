/*
 * The app's handle to a drawn polyline: its id, a caller tag and removal.
 */
package com.calberio.maps.model

interface Polyline {
    val id: String
    var tag: Any?

    fun remove()
}
