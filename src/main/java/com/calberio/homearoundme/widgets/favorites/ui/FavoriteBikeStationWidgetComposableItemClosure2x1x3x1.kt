/*
 * Places an element directly under the title, starting at the title's start and stretching to the
 * more-actions element's start, with no margins.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FavoriteBikeStationWidgetComposableItemClosure2x1x3x1(
    private val titleRef: ConstrainedLayoutReference,
    private val moreActionsRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The element takes the full span's width, so it lines up with the title's start edge.
            width = Dimension.fillToConstraints
            top.linkTo(titleRef.bottom)
            linkTo(start = titleRef.start, end = moreActionsRef.start)
        }
    }
}
