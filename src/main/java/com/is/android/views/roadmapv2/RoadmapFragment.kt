/*
 * Builds the roadmap once in onCreateView from the journey that the journey repository holds for
 * the roadmap: a summary line, then one timeline view per path, appended in path order. Paths with
 * a line get the public transport view, whose disruption block receives the shared timeline states
 * and the path's position, and whose menu avoids the line. Other paths get the plain step view.
 * When the repository holds no journey, only the empty layout is returned.
 */
package com.`is`.android.views.roadmapv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.domain.SetRouteRefreshFlag
import com.calberio.core.data.transport.modeName
import com.calberio.instantbase.model.disruptions.Disruption
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.ui.result.ResultDatabindingAdapters
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapStepsFragmentBinding
import com.`is`.android.databinding.RoadmapV2TimelineItemPtStepViewBinding
import com.`is`.android.databinding.RoadmapV2TimelineItemStepViewBinding
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.sharedextensions.toString
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The roadmap of a journey chosen in the route results: its departure, arrival and duration, then the timeline of its
 * legs in order. A public transport leg is a step of the line, from its stop to where it leaves it, with the
 * disruptions on the line meanwhile (they open under it); its options avoid the line. Any other leg is a plain step.
 */
class RoadmapFragment : NavigationFragment() {

    private val repository: JourneyRepository by inject()
    private val setRouteRefreshFlag: SetRouteRefreshFlag by inject()
    private val tagManager: SDKTagManager by inject()
    /**
     * One instance is shared by all public transport steps; each disruption block receives it
     * together with its path's position.
     */
    private val timelineStates = TimelineStates()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.roadmap_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RoadmapStepsFragmentBinding.inflate(inflater, container, false)
        // The journey is read only here, so one set later shows only when the view is created
        // again.
        repository.roadmapJourney?.let { journey ->
            binding.roadmapSummary.text = getString(
                R.string.roadmap_summary,
                journey.realStartDateTime.toString(TIME_FORMAT),
                journey.arrivalDateTime.toString(TIME_FORMAT),
                ResultDatabindingAdapters.formatDurationToDisplay(resources, journey.totalTime)
            )
            // Each view is attached as it is inflated, so the timeline follows the order of the
            // paths, and the index becomes the position passed to the disruption block.
            journey.paths.forEachIndexed { position, path ->
                val line = path.vehicleJourney?.line
                if (line != null) {
                    bindPublicTransportStep(RoadmapV2TimelineItemPtStepViewBinding.inflate(inflater, binding.roadmapSteps, true), path, line, position)
                } else {
                    bindStep(RoadmapV2TimelineItemStepViewBinding.inflate(inflater, binding.roadmapSteps, true), path)
                }
            }
        }
        return binding.root
    }

    private fun bindPublicTransportStep(binding: RoadmapV2TimelineItemPtStepViewBinding, path: Journey.Path, line: Line, position: Int) = with(binding) {
        stepHeaderTitle.text = getString(R.string.roadmap_step_header, path.startDateTime.toString(TIME_FORMAT), path.from.name)
        modeIcon.setImageDrawable(line.mode.getDrawableCircle(root.context))
        stepTitle.text = getString(R.string.roadmap_line_step, getString(line.mode.modeName), line.sName, path.vehicleJourney?.destinationDisplay.orEmpty())
        stepSubtitle.text = detail(path)
        stepDuration.text = ResultDatabindingAdapters.formatDurationToDisplay(resources, path.duration)
        endStepHeaderTitle.text = getString(R.string.roadmap_step_header, path.arrivalDateTime.toString(TIME_FORMAT), path.to.name)
        // Copies each of the path's disruptions into the timeline's disruption type, keeping the
        // title, message, category and criticity; a path without disruptions gives a step with an
        // empty list.
        val step = PTStep(path.disruptions.orEmpty().map { Disruption(it.title, it.message, it.category, it.criticity) })
        stepAlertTrafficLayout.populateView(step, timelineStates, position, tagManager)
        stepOverflow.setOnClickListener { anchor ->
            PopupMenu(anchor.context, anchor).apply {
                menu.add(0, R.id.step_avoid, 0, R.string.roadmap_avoid_line)
                // The menu holds only the avoid item, so any click avoids the line and returns
                // true to mark the click handled.
                setOnMenuItemClickListener { avoid(line); true }
            }.show()
        }
    }

    private fun bindStep(binding: RoadmapV2TimelineItemStepViewBinding, path: Journey.Path) = with(binding) {
        val type = path.type
        // A mode path is titled with its mode name, a waiting step with the wait label, and
        // anything else with the place where it ends.
        val title = when {
            type is Transport.Mode -> getString(type.mode.modeName)
            type is Transport.Step -> getString(R.string.roadmap_wait_step)
            else -> path.to.name
        }
        stepHeaderTitle.text = getString(R.string.roadmap_step_header, path.startDateTime.toString(TIME_FORMAT), title)
        // Waiting steps get no icon; every other path gets the circle drawable of its type.
        stepHeaderTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(if (type is Transport.Step) null else type.getDrawableCircle(root.context), null, null, null)
        stepSubtitle.text = detail(path)
        stepDuration.text = ResultDatabindingAdapters.formatDurationToDisplay(resources, path.duration)
    }

    /**
     * The last argument is the distance, truncated to a whole number, for walking paths and the
     * duration for any other path.
     */
    private fun detail(path: Journey.Path) = getString(
        R.string.roadmap_step_detail,
        path.from.name,
        path.to.name,
        path.arrivalDateTime.toString(TIME_FORMAT),
        if ((path.type as? Transport.Mode)?.mode == Modes.WALK) ResultDatabindingAdapters.formatDistance(resources, path.distance.toInt())
        else ResultDatabindingAdapters.formatDurationToDisplay(resources, path.duration)
    )

    /** Leaves [line] out of the journeys, and back on the route screen its search runs again without it. */
    private fun avoid(line: Line) = lifecycleScope.launch {
        // The line is stored by id, short name and mode name before the flag is raised and the
        // screen pops, so the search that runs again already sees it.
        repository.addAvoidedLine(AvoidLine(id = line.id, name = line.sName, mode = line.mode.name))
        setRouteRefreshFlag(true, this@RoadmapFragment)
        findNavController().popBack()
    }

    private companion object {
        /**
         * Hours and minutes on a 24-hour clock, such as 14:05.
         */
        const val TIME_FORMAT = "HH:mm"
    }
}
