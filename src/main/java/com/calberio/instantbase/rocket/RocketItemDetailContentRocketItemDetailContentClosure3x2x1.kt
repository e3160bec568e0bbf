/*
 * A constraint block that links both the element's top and bottom to the header's bottom edge,
 * which centres it vertically on that edge.
 */
package com.calberio.instantbase.rocket

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RocketItemDetailContentRocketItemDetailContentClosure3x2x1(private val header: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(header.bottom)
        constrainAs.bottom.linkTo(header.bottom)
    }
}
