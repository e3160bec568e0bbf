package com.calberio.repository.core.data.transport.networkplans

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One group of network plans (a PlanInfo, as JSON) at its [position] in the list the server sent. */
@Entity(tableName = "network_plans")
data class NetworkPlanEntity(
    @PrimaryKey val position: Int,
    val planInfo: String
)
