package com.calberio.repository.core.data.transport.networkplans

import com.calberio.model.core.data.plans.PlanInfo

/** A plan file wanted on the device: [plan], downloaded into the folder [location]. */
data class MapFileQuery(
    val location: String,
    val plan: PlanInfo.Plan
)
