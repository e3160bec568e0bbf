/*
 * Slides the search card out of view by re-anchoring it above its container, then shows the search
 * container once the slide ends. The new constraints and a 200 ms decelerating bounds transition
 * move the card, and the transition's end listener calls showSearchContainer.
 */
package com.calberio.search.ui

import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.calberio.core.util.transitions.transitionListener
import com.calberio.search.R
import com.calberio.search.databinding.SearchActivityBinding

internal class SearchActivityAnimateDestinationChangeClosure1x2(private val binding: SearchActivityBinding) :
    (AppCompatEditText) -> Unit {

    override fun invoke(gone: AppCompatEditText) {
        binding.run {
            val cardView = searchContainer
            val swap = TransitionSet().apply {
                interpolator = DecelerateInterpolator()
                addTransition(ChangeBounds())
            }

            // The old destination has disappeared, we can show the destination card
            val listener = transitionListener(onEnd = { binding.showSearchContainer() })

            ConstraintSet().apply {
                clone(cardView)
                // The top anchor is dropped so the card is not held between two anchors; with its
                // bottom tied to the parent's top, the card sits just above the container's
                // visible area.
                clear(R.id.searchCardView, ConstraintSet.TOP)
                connect(R.id.searchCardView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                val ts = swap.setDuration(200L)
                if (listener != null) {
                    ts.addListener(listener)
                }

                // beginDelayedTransition must come before applyTo, so the transition records the
                // current bounds and animates to those set by the new constraints.
                TransitionManager.beginDelayedTransition(cardView as ViewGroup, ts)
                applyTo(cardView)
            }
        }
    }
}
