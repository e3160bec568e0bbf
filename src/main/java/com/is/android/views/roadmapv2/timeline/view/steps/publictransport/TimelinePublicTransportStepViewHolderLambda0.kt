/*
 * Click listener that forwards a click to TimelinePublicTransportStepViewHolder.handleStepClick,
 * passing the clicked view as the last argument. All other arguments are captured at construction.
 * The step, disruptions and holder are therefore the ones current when the listener was created,
 * not when it fires.
 */
package com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.calberio.instantbase.model.disruptions.Disruption
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.ncapdevi.fragnav.NavigationFragment

class TimelinePublicTransportStepViewHolderLambda0(
    val activity: FragmentActivity,
    val holder: TimelinePublicTransportStepViewHolder,
    val step: PTStep,
    val listener: RoadmapV2TimelineListener,
    val manager: SDKTagManager,
    val context: Context,
    val disruptions: List<Disruption>,
    val fragment: NavigationFragment
) : View.OnClickListener {

    /**
     * v can be null, and it is passed on unchanged.
     */
    override fun onClick(v: View?) {
        TimelinePublicTransportStepViewHolder.handleStepClick(
            activity,
            holder,
            step,
            listener,
            manager,
            context,
            disruptions,
            fragment,
            v
        )
    }
}
