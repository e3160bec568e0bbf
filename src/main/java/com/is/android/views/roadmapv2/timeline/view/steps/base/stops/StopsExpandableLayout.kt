package com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A panel of a timeline step that opens and closes (its stops, its disruptions); its arrow points up when it is open.
 * It opens at once: [expand], [collapse] and [toggle] take the animation's options of their callers without animating.
 */
class StopsExpandableLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var arrowView: View? = null

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
    }

    fun setArrowView(view: View) {
        arrowView = view
    }

    @Suppress("UNUSED_PARAMETER")
    fun expand(animate: Boolean, fullSlide: Boolean) = show(true)

    @Suppress("UNUSED_PARAMETER")
    fun collapse(animate: Boolean, fullSlide: Boolean) = show(false)

    fun toggle(animate: Boolean, onToggled: () -> Unit) {
        if (isExpanded) collapse(animate, true) else expand(animate, true)
        onToggled()
    }

    private fun show(expanded: Boolean) {
        isExpanded = expanded
        visibility = if (expanded) VISIBLE else GONE
        arrowView?.rotation = if (expanded) 90f else 0f
    }
}
