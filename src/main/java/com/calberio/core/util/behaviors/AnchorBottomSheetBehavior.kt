package com.calberio.core.util.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet that stops at three heights: collapsed (its peek height), anchored in the middle of the screen
 * ([STATE_ANCHORED], at [anchorRatio] of the parent's height) and expanded.
 */
open class AnchorBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super() {
        setUpAnchor()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUpAnchor()
    }

    /** The height of the anchored sheet, as a part of the height of its parent. */
    var anchorRatio: Float
        get() = halfExpandedRatio
        set(value) {
            halfExpandedRatio = value
        }

    private fun setUpAnchor() {
        // Without fitting to its contents, the sheet has a half-expanded (anchored) position
        isFitToContents = false
    }

    companion object {
        const val STATE_ANCHORED = STATE_HALF_EXPANDED
    }
}
