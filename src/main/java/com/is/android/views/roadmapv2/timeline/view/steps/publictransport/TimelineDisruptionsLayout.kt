/*
 * Shows the disruptions of a public-transport step as a header with the first disruption's icon
 * and title, above an expandable panel listing every disruption. For any other step, or a step
 * with none, the view hides itself. Each constructor runs initLayout, which fills the lateinit
 * view fields, so they are ready before populateView runs. populateView restores the expanded flag
 * stored in TimelineStates for the adapter position, so a recycled row shows that row's own state.
 * A click flips that flag and animates the panel.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calberio.instantbase.model.disruptions.getColorRes
import com.calberio.instantbase.model.disruptions.getDrawable
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.sharedextensions.displayHtmlText
import com.`is`.android.sharedextensions.findParent
import com.`is`.android.tools.Tools
import com.`is`.android.views.guiding.steps.view.GuidingStepCardScrollView
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.steps.base.stops.StopsExpandableLayout

class TimelineDisruptionsLayout : LinearLayout {

    /**
     * Read once per instance from resources; it decides only whether the coloured decoration strip
     * is shown.
     */
    private val disruptionALaSytral = resources.getBoolean(R.bool.roadmap_sytral_disruptions_for_pt)
    private lateinit var stepDisruptionExpandable: StopsExpandableLayout
    private lateinit var stepDisruptionAlertArrow: ImageView
    private lateinit var stepDisruptionAlertLabel: TextView
    private lateinit var decoration: View

    private fun initLayout() {
        inflate(context, R.layout.roadmap_v2_timeline_disruptions_layout, this)
        stepDisruptionAlertLabel = findViewById(R.id.step_alert_traffic_header_label)
        stepDisruptionAlertArrow = findViewById(R.id.step_alert_traffic_header_arrow)
        stepDisruptionExpandable = findViewById(R.id.step_disruptions_expandable)

        decoration = findViewById(R.id.decoration)
    }

    constructor(context: Context) : super(context, null, R.attr.timelineDisruptionsStyle) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, R.attr.timelineDisruptionsStyle) {
        initLayout()
    }

    /**
     * defStyleAttr is not used: all three constructors pass the same style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, R.attr.timelineDisruptionsStyle) {
        initLayout()
    }

    fun populateView(step: Step, timelineStates: TimelineStates, adapterPos: Int, tagManager: SDKTagManager) {

        stepDisruptionExpandable.setArrowView(stepDisruptionAlertArrow)
        // Clears the RecyclerView added by an earlier bind, so a recycled view does not stack
        // several lists.
        stepDisruptionExpandable.removeAllViews()

        // Restored without animation so that rebinding does not replay the expansion; a position
        // never toggled defaults to collapsed.
        if (timelineStates.getStateBoolean(adapterPos, "disruptions_expanded", false)) {
            stepDisruptionExpandable.expand(animate = false, fullSlide = false)
        } else {
            stepDisruptionExpandable.collapse(animate = false, fullSlide = false)
        }

        if (step is PTStep && step.hasDisruptions()) {
            visibility = VISIBLE
            val disruptions = step.getDisruptions()

            // Safe to index because hasDisruptions was checked; the header uses only the first
            // disruption, while the list below gets them all.
            val disruption = disruptions[0]
            stepDisruptionAlertLabel.setCompoundDrawablesWithIntrinsicBounds(disruption.getDrawable(), 0, 0, 0)
            stepDisruptionAlertLabel.compoundDrawablePadding = Tools.convertDpToPixel(12f, context).toInt()
            stepDisruptionAlertLabel.displayHtmlText(disruption.getTitle())

            val disruptionsRecyclerView = RecyclerView(context)
            disruptionsRecyclerView.layoutManager = LinearLayoutManager(context)
            disruptionsRecyclerView.adapter = DisruptionsRecyclerViewAdapter(context, disruptions)
            stepDisruptionExpandable.addView(disruptionsRecyclerView)

            decoration.visibility = if (disruptionALaSytral) VISIBLE else GONE
            // Falls back to black when the disruption has no colour resource.
            decoration.setBackgroundResource(disruption.getColorRes() ?: R.color.black)


        } else {
            visibility = GONE
        }

        // The listener is set even when the view is GONE. The state is read at click time, so
        // tracking fires only when opening: if the stored value is false, it tracks and the toggle
        // then stores true.
        this.setOnClickListener {
            if (!timelineStates.getStateBoolean(adapterPos, "disruptions_expanded", false)) {
                tagManager.track(TimelineDisruptionsLayoutPopulateViewClosure1x1(step, this))
            }
            toggleDisruptionsAlertPannel(adapterPos, timelineStates)
        }
    }

    /**
     * Returns null for a step that is not a PTStep or that has no disruptions; otherwise it
     * returns the first disruption's criticity.
     */
    internal fun getStepDisruptionCriticity(step: Step): String? {
        return (step as? PTStep)?.let { it.getDisruptions().firstOrNull()?.getCriticity() }
    }

    private fun toggleDisruptionsAlertPannel(adapterPos: Int, timelineStates: TimelineStates) {
        // The flag is flipped before the animation starts, so a rebind during the animation
        // already sees the new state.
        timelineStates.storeState(adapterPos, "disruptions_expanded", !timelineStates.getStateBoolean(adapterPos, "disruptions_expanded", false))
        // When the toggle finishes, the enclosing GuidingStepCardScrollView, if there is one, is
        // scrolled down 10 px. The scroll is posted so it runs after the pending layout pass.
        stepDisruptionExpandable.toggle(animate = true) {
            stepDisruptionExpandable.findParent(GuidingStepCardScrollView::class.java).firstOrNull()?.let { scrollView ->
                scrollView.post {
                    scrollView.smoothScrollBy(0, 10)
                }
            }
        }
    }
}
