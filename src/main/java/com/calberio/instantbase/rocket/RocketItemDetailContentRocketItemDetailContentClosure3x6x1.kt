/*
 * A constraint block that places an element directly below partnersTitle and spans the parent's
 * full width between its start and end edges.
 */
package com.calberio.instantbase.rocket

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RocketItemDetailContentRocketItemDetailContentClosure3x6x1(private val partnersTitle: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(partnersTitle.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
