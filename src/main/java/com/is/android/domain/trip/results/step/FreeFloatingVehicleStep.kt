/*
 * Trip step for a free-floating vehicle that holds its cost, vehicle information, actions and
 * indications; as a timeline step, it reports intermediate steps only when it has at least one
 * indication.
 */
package com.`is`.android.domain.trip.results.step

import com.calberio.instantbase.model.locations.freefloating.FreeFloatingVehicleInformation
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineStepInterface
import com.calberio.instantbase.model.trip.results.Indication
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.webservice.actions.data.ActionResponse

data class FreeFloatingVehicleStep(
    var cost: Int = -1,
    var freeFloatingInfo: FreeFloatingVehicleInformation = FreeFloatingVehicleInformation(),
    var actions: List<ActionResponse> = emptyList(),
    var indications: List<Indication> = emptyList(),
) : Step(), TimelineStepInterface {
    override fun hasTimelineIntermediateSteps(): Boolean {
        return indications.isNotEmpty()
    }
}
