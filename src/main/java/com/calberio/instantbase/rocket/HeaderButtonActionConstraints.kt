/*
 * Places a composable so its start sits at the end of mainText and its bottom on mainText's top,
 * just above and after it.
 */
package com.calberio.instantbase.rocket

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class HeaderButtonActionConstraints(private val mainText: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(mainText.end)
        constrainAs.bottom.linkTo(mainText.top)
    }
}
