/*
 * Lets touches over Compose content inside the card scroll that content instead of dragging the
 * sheet. On each intercept check it scans the card's direct children. It returns false when three
 * things hold: the event lies within a ComposeView or is a cancel, the assigned ComposeScrollable
 * can scroll, and the state is 3. Otherwise the base behavior decides.
 */
package com.calberio.homearoundme.util.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.card.MaterialCardView
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior

class ComposeAwareAnchorBottomSheetBehaviour<V : MaterialCardView> : AnchorBottomSheetBehavior<V> {

    /**
     * While null, the sheet never yields to Compose content.
     */
    var composeScrollable: ComposeScrollable? = null

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        for (i in 0 until child.childCount)
            child.getChildAt(i).let {
                if (it is ComposeView) {
                    val location = IntArray(2)
                    it.getLocationOnScreen(location)
                    val left = location[0]
                    val top = location[1]
                    // Strict comparisons exclude the view's edges, and a cancel matches at any
                    // position.
                    if (event.x > left && event.x < left + it.width && event.y > top && event.y < top + it.height ||
                        event.action == MotionEvent.ACTION_CANCEL
                    ) {
                        // Let the Compose content scroll instead of the sheet
                        if (composeScrollable?.canScroll() == true && state == 3) {
                            return false
                        }
                    }
                }
            }

        return super.onInterceptTouchEvent(parent, child, event)
    }

    interface ComposeScrollable {
        fun canScroll(): Boolean
    }

}
