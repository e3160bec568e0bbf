/*
 * Turns two lambdas into a Transition.TransitionListener that calls onEnd on both end and cancel,
 * and ignores pause and resume.
 */
package com.calberio.core.util.transitions

import androidx.transition.Transition

/** A transition listener that runs [onStart] and [onEnd] (an ended or cancelled transition). */
fun transitionListener(
    onStart: (Transition) -> Unit = {},
    onEnd: (Transition) -> Unit = {},
): Transition.TransitionListener = object : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) = onStart(transition)
    override fun onTransitionEnd(transition: Transition) = onEnd(transition)
    // Treating a cancel as an end means onEnd's cleanup runs however the transition stops.
    override fun onTransitionCancel(transition: Transition) = onEnd(transition)
    // Pause and resume need no action here.
    override fun onTransitionPause(transition: Transition) = Unit
    override fun onTransitionResume(transition: Transition) = Unit
}
