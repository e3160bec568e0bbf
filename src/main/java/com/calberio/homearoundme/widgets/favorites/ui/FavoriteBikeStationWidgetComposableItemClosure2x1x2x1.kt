/*
 * Places an element 8 dp below the parent's top, spanning horizontally from 16 dp past the icon's
 * end to the start of the more-actions element.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FavoriteBikeStationWidgetComposableItemClosure2x1x2x1(
    private val iconRef: ConstrainedLayoutReference,
    private val moreActionsRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // fillToConstraints makes the width equal that span instead of the content width, so
            // long text stops before the more-actions element.
            width = Dimension.fillToConstraints
            top.linkTo(parent.top, margin = 8.dp)
            linkTo(start = iconRef.end, end = moreActionsRef.start, startMargin = 16.dp)
        }
    }
}
