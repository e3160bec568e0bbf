/*
 * Click handler for the station's "more" button: passes the captured fragment to the widget's
 * onMoreClicked.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import com.ncapdevi.fragnav.NavigationFragment

/** The station's "more" button: its menu. */
internal class FavoriteBikeStationWidgetComposableItemClosure2x1x4(
    private val widget: FavoriteBikeStationWidget,
    private val fragment: NavigationFragment,
) : () -> Unit {
    override fun invoke() = widget.onMoreClicked(fragment)
}
