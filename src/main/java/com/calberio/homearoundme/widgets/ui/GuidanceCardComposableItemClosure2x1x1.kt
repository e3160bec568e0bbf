/*
 * Constraint block that centres an element vertically in its parent and pins its start edge to the
 * parent's start.
 */
package com.calberio.homearoundme.widgets.ui

import androidx.constraintlayout.compose.ConstrainScope

object GuidanceCardComposableItemClosure2x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) = constraints.run {
        linkTo(parent.top, parent.bottom)
        start.linkTo(anchor = parent.start)
    }
}
