/*
 * Shows and hides a search bar inside the NavController's collapsing toolbar layout with a
 * circular reveal animation. setToolbarSearchView adds the bound search view as the layout's
 * topmost child and wires its back button to hideToolbarSearchView. It also wires its clear button
 * to empty the text and forwards every text change to the caller. hideToolbarSearchView empties
 * the text, hides the keyboard and plays the reveal in reverse, removing the view only when that
 * animation ends. Both functions do nothing when collapsingToolbarLayout is null, and both animate
 * around one center at mid-height near the parent's right edge.
 */
package com.ncapdevi.fragnav

import android.animation.Animator
import android.animation.AnimatorSet
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.circularreveal.CircularRevealCompat.createCircularReveal
import com.google.android.material.circularreveal.CircularRevealCompat.createCircularRevealListener
import com.google.android.material.circularreveal.CircularRevealFrameLayout
import com.`is`.android.sharedextensions.dp2px
import com.ncapdevi.fragnav.databinding.ToolbarSearchBinding

/**
 * [searchListener] will notify you if there's been any text changes to the search query
 * This is triggered on the main thread, but if you would like to run it elsewhere then you would
 * need to do it yourself.
 */
fun NavController.setToolbarSearchView(
    searchBinding: ToolbarSearchBinding,
    searchListener: (query: CharSequence) -> Unit
) {
    // The later `!!` uses rely on this check, since nothing is attached when the layout is
    // missing.
    this.collapsingToolbarLayout ?: return

    searchBinding.root.layoutParams = CollapsingToolbarLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        val spacing = activity.dp2px(8)
        // Only the left and right margins are set; top and bottom keep the values the new params
        // already hold.
        setMargins(spacing, topMargin, spacing, bottomMargin)
        gravity = Gravity.CENTER_VERTICAL
    }

    searchBinding.backButton.setOnClickListener {
        this.hideToolbarSearchView(searchBinding)
    }
    // The clear button stays hidden until the text field has at least one character.
    searchBinding.clear.visibility = View.GONE
    searchBinding.clear.setOnClickListener {
        searchBinding.searchEditText.setText("")
    }
    searchBinding.searchEditText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This fires for every change, including the empty string set by the clear button and
            // by hideToolbarSearchView.
            searchListener(s.toString())
            searchBinding.clear.visibility = if ((s?.length ?: 0) > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    })
    // Inserting at index childCount places the search view last, so it draws above the layout's
    // other children.
    collapsingToolbarLayout!!.addView(
        searchBinding.root, collapsingToolbarLayout!!.childCount
    )

    getCircularRevealAnimatorSet(searchBinding.root, collapsingToolbarLayout!!, true).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // The keyboard and focus are requested only after the reveal finishes, once the
                // field is fully shown.
                ViewCompat.getWindowInsetsController(searchBinding.searchEditText)
                    ?.show(WindowInsetsCompat.Type.ime())
                searchBinding.searchEditText.requestFocus()
            }
        })
    }.start()
}

fun NavController.hideToolbarSearchView(searchBinding: ToolbarSearchBinding) {
    collapsingToolbarLayout ?: return
    // A view that was never added or has already been removed is not animated or cleared again.
    if (!searchBinding.root.isAttachedToWindow) return

    searchBinding.searchEditText.setText("")
    ViewCompat.getWindowInsetsController(searchBinding.searchEditText)
        ?.hide(WindowInsetsCompat.Type.ime())
    getCircularRevealAnimatorSet(searchBinding.root, collapsingToolbarLayout!!, false).apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Removal waits for the shrink animation, so a later setToolbarSearchView call can
                // add the view again.
                collapsingToolbarLayout!!.removeView(searchBinding.root)
            }
        })
    }.start()
}

private fun getCircularRevealAnimatorSet(
    layout: CircularRevealFrameLayout,
    parent: View,
    isShowingView: Boolean
): AnimatorSet {
    // For example, with a 1080×168 px parent and dp2px(28) giving 84, the center is (996, 84).
    val (x, y) = (parent.width - layout.context.dp2px(28)).toFloat() to (parent.height / 2).toFloat()
    val startRadius = 0f
    val endRadius = getRadiusMax(parent)

    val circularReveal = layout.run {
        if (isShowingView) {
            // Showing grows the clip circle from 0 to the maximum radius; hiding runs the same
            // radii in reverse.
            createCircularReveal(this, x, y, startRadius, endRadius)
        } else {
            createCircularReveal(this, x, y, endRadius, startRadius)
        }
    }

    return AnimatorSet().apply {
        // This listener lets the CircularRevealFrameLayout apply the circular clip while the
        // animation runs.
        addListener(createCircularRevealListener(layout))
        playTogether(circularReveal)
        duration = 300
    }
}

/**
 * Radius large enough to cover the parent: sqrt(width^2 + (height / 2)^2)
 */
private fun getRadiusMax(parent: View): Float {
    val x = parent.width.toDouble()
    val y = (parent.height / 2).toDouble()
    // Because the center lies inside the parent, its farthest corner is at most this far away. For
    // a 1080×168 parent, this gives hypot(1080, 84) ≈ 1083.3.
    return Math.hypot(x, y).toFloat()
}
