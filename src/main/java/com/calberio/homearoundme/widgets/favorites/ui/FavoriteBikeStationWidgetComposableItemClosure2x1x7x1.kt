/*
 * Places an element directly below the given horizontal anchor, with its start aligned to the
 * icon's start.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class FavoriteBikeStationWidgetComposableItemClosure2x1x7x1(
    private val infoBarrier: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val iconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(infoBarrier)
            // The width follows the content here, so bias 0f pushes the element to the start of
            // the span, keeping it aligned with the icon rather than centered before the 16 dp end
            // margin.
            linkTo(start = iconRef.start, end = parent.end, endMargin = 16.dp, bias = 0f)
        }
    }
}
