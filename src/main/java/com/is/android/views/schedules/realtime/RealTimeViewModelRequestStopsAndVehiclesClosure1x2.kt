/*
 * Takes freshly loaded line stops into the real-time view model. It stores them, defaults the
 * destination to the outward direction and hides the direction switch when one direction is
 * missing. It then defers to whenMapIsReady with the chosen stops.
 */
package com.`is`.android.views.schedules.realtime

import com.calberio.sdk.result.Event
import com.`is`.android.data.line.model.LineStop
import com.`is`.android.data.line.model.LineStops

internal class RealTimeViewModelRequestStopsAndVehiclesClosure1x2(
    private val viewModel: RealTimeViewModel
) : suspend (LineStops) -> Unit {

    override suspend fun invoke(stops: LineStops) {
        viewModel._stopsLoaded.value = true
        viewModel.lineStops = stops
        viewModel.destinationIndex = 0

        val toStops = viewModel.lineStops.getOutwardDirection()
        val returnStops = viewModel.lineStops.getReturnDirection()

        when {
            toStops == null -> {
                // With no outward stops, only the return direction can be used, so index 1 selects
                // it.
                viewModel.destinationIndex = 1
                viewModel._hideDirectionSwitch.value = Event(Unit)
            }
            returnStops == null -> viewModel._hideDirectionSwitch.value = Event(Unit)
            else -> {}
        }

        // If neither direction exists, nothing further is requested.
        val lineStop: LineStop = toStops ?: returnStops ?: return
        viewModel.whenMapIsReady(RealTimeViewModelRequestStopsAndVehiclesClosure1x2x1(viewModel, lineStop))
    }
}
