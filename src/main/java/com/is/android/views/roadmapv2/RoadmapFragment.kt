package com.`is`.android.views.roadmapv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.domain.SetRouteRefreshFlag
import com.calberio.core.data.transport.modeName
import com.calberio.model.core.data.journey.AvoidLine
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.route.ui.result.ResultDatabindingAdapters
import com.`is`.android.R
import com.`is`.android.databinding.RoadmapStepItemBinding
import com.`is`.android.databinding.RoadmapStepsFragmentBinding
import com.`is`.android.sharedextensions.toString
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The roadmap of a journey chosen in the route results: its departure, arrival and duration, then each of its legs in
 * order, with its time, its mode or line and where it goes; a line can be avoided from there.
 */
class RoadmapFragment : NavigationFragment() {

    private val repository: JourneyRepository by inject()
    private val setRouteRefreshFlag: SetRouteRefreshFlag by inject()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.roadmap_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RoadmapStepsFragmentBinding.inflate(inflater, container, false)
        repository.roadmapJourney?.let { journey ->
            binding.roadmapSummary.text = getString(
                R.string.roadmap_summary,
                journey.realStartDateTime.toString(TIME_FORMAT),
                journey.arrivalDateTime.toString(TIME_FORMAT),
                ResultDatabindingAdapters.formatDurationToDisplay(resources, journey.totalTime)
            )
            journey.paths.forEach { path -> bindStep(RoadmapStepItemBinding.inflate(inflater, binding.roadmapSteps, true), path) }
        }
        return binding.root
    }

    private fun bindStep(binding: RoadmapStepItemBinding, path: Journey.Path) = with(binding) {
        stepTime.text = path.startDateTime.toString(TIME_FORMAT)
        val line = path.vehicleJourney?.line
        val type = path.type
        stepIcon.setImageDrawable(
            when {
                line != null -> line.mode.getDrawableCircle(root.context)
                type is Transport.Step -> null
                else -> type.getDrawableCircle(root.context)
            }
        )
        stepTitle.text = when {
            line != null -> getString(R.string.roadmap_line_step, getString(line.mode.modeName), line.sName, path.vehicleJourney?.destinationDisplay.orEmpty())
            type is Transport.Mode -> getString(type.mode.modeName)
            type is Transport.Step -> getString(R.string.roadmap_wait_step)
            else -> path.to.name
        }
        stepAvoid.isVisible = line != null
        line?.let { stepAvoid.setOnClickListener { avoid(line) } }
        stepDetail.text = getString(
            R.string.roadmap_step_detail,
            path.from.name,
            path.to.name,
            path.arrivalDateTime.toString(TIME_FORMAT),
            if (type is Transport.Mode && type.mode == Modes.WALK) ResultDatabindingAdapters.formatDistance(resources, path.distance.toInt())
            else ResultDatabindingAdapters.formatDurationToDisplay(resources, path.duration)
        )
    }

    /** Leaves [line] out of the journeys, and back on the route screen its search runs again without it. */
    private fun avoid(line: Line) = lifecycleScope.launch {
        repository.addAvoidedLine(AvoidLine(id = line.id, name = line.sName, mode = line.mode.name))
        setRouteRefreshFlag(true, this@RoadmapFragment)
        findNavController().popBack()
    }

    private companion object {
        const val TIME_FORMAT = "HH:mm"
    }
}
