package com.calberio.instantbase.rocket

import androidx.constraintlayout.compose.ConstrainScope

/** A header button's label, in the middle of the button. */
internal object RocketItemDetailContentHeaderButtonClosure3x1x1 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }
}
