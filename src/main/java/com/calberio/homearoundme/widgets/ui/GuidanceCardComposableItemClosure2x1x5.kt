/*
 * Constraint block that pins an element to the parent's top end corner, 16dp below the top edge,
 * with no margin at the end.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object GuidanceCardComposableItemClosure2x1x5 : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = constraints.run {
        top.linkTo(anchor = parent.top, margin = 16.dp)
        end.linkTo(anchor = parent.end)
    }
}
