/*
 * Constraint block that places an element below the given reference and aligns it to the parent's
 * end.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class GuidanceCardComposableItemClosure2x1x6x1(
    private val realTimeIconRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = constraints.run {
        // A bias of 1 pushes it to the bottom of the space between the reference and the parent's
        // bottom, 8dp above that edge.
        linkTo(top = realTimeIconRef.bottom, bottom = parent.bottom, bottomMargin = 8.dp, bias = 1f)
        end.linkTo(anchor = parent.end)
    }
}
