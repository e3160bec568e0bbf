/*
 * Lets an implementer supply tab layout options, which are null by default.
 */
package com.ncapdevi.fragnav

interface TabLayoutInteraction {
    fun hasTabLayout(): TabLayoutOptions? = null
}
