/*
 * The app's handle to a drawn circle: its id, a caller tag and removal.
 */
package com.calberio.maps.model

interface Circle {
    val id: String
    var tag: Any?

    fun remove()
}
