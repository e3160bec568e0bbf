package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.sdktagmanager.TrackBuilder
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.trackbuilder.extras

/** The event of a step's disruptions opened on the roadmap, with the criticity of the first one. */
internal class TimelineDisruptionsLayoutPopulateViewClosure1x1(
    private val step: Step,
    private val layout: TimelineDisruptionsLayout,
) : (TrackBuilder) -> Unit {
    override fun invoke(track: TrackBuilder) {
        track.mixpanel(Events.ROADMAP_TRAFIC.value) {
            extras(layout.getStepDisruptionCriticity(step)?.let { "criticity" to it })
        }
    }
}
