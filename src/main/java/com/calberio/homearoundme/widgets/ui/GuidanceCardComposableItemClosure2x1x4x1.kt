/*
 * Constraint block for an element set between two other references and stretched to fill that gap,
 * with 10dp on each side.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class GuidanceCardComposableItemClosure2x1x4x1(
    private val iconBackground: ConstrainedLayoutReference,
    private val realTimeIconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = constraints.run {
        width = Dimension.fillToConstraints
        linkTo(start = iconBackground.end, end = realTimeIconRef.start, startMargin = 10.dp, endMargin = 10.dp)
        // A bias of 0.25 puts it a quarter of the way down the free vertical space instead of
        // centring it.
        linkTo(top = parent.top, bottom = parent.bottom, bias = 0.25f)
    }
}
