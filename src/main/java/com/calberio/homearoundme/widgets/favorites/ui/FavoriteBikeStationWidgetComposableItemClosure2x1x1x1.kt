/*
 * Positions an element 16 dp from the parent's start and vertically between the title's top and
 * the subtitle's bottom.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class FavoriteBikeStationWidgetComposableItemClosure2x1x1x1(
    private val titleRef: ConstrainedLayoutReference,
    private val subTitleRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = 16.dp)
            // Linking both top and bottom with the default bias of 0.5 centers the element in that
            // vertical span.
            linkTo(top = titleRef.top, bottom = subTitleRef.bottom)
        }
    }
}
