package com.calberio.repository.core.data.line

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Direction
import com.calberio.model.core.data.transport.VehiclesDirection

/** What the app knows of a line beyond its schedules: its route in each direction and its vehicles. */
interface LineRepository {

    /** The line's directions: their stop points in order and their shapes (also the zone of an on-demand line). */
    suspend fun getLineDirections(lineId: String): Result<List<Direction>>

    /** The line's vehicles now, by direction (outward, then return). */
    suspend fun getLineVehicles(lineId: String): Result<List<VehiclesDirection>>
}
