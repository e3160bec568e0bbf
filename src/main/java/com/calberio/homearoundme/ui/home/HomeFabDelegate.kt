/*
 * Contract for supplying optional floating action button options; null means no button.
 */
package com.calberio.homearoundme.ui.home

import com.ncapdevi.fragnav.FABOptions

interface HomeFabDelegate {
    val fab: FABOptions?
}
