/*
 * A constraint block that places an element below the description, or directly below the header
 * when descriptionText is null. The element spans from the parent's start to its end.
 */
package com.calberio.instantbase.rocket

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RocketItemDetailContentRocketItemDetailContentClosure3x5x1(
    private val descriptionText: String?,
    private val description: ConstrainedLayoutReference,
    private val header: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // Only null switches the anchor to the header; an empty string still links to
        // description.bottom.
        constrainAs.top.linkTo(if (descriptionText == null) header.bottom else description.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
