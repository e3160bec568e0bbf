/*
 * Places an element 24 dp below the subtitle, spanning from the icon's start to 16 dp short of the
 * parent's end.
 */
package com.calberio.homearoundme.widgets.favorites.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FavoriteBikeStationWidgetComposableItemClosure2x1x6x1(
    private val subTitleRef: ConstrainedLayoutReference,
    private val iconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The width is the span between the icon's start and that end margin, whatever the
            // content's own width.
            width = Dimension.fillToConstraints
            top.linkTo(subTitleRef.bottom, margin = 24.dp)
            linkTo(start = iconRef.start, end = parent.end, endMargin = 16.dp, bias = 0f)
        }
    }
}
