/*
 * A constraint block that pins an element to its parent's top and stretches its start and end to
 * the parent's edges.
 */
package com.calberio.instantbase.rocket

import androidx.constraintlayout.compose.ConstrainScope

internal object RocketItemDetailContentRocketItemDetailContentClosure3x1 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
