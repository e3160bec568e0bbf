/*
 * Pins an element to the parent's top-end corner with no margins; one shared stateless object
 * serves every call.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object FavoriteBikeStationWidgetComposableItemClosure2x1x5 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }

}
