/*
 * Gets the line's vehicles from the line repository, grouped by direction. It converts each
 * direction to its LineVehicle items and flattens them into a single list, keeping the order of
 * the directions.
 */
package com.`is`.android.domain.usecases.realtime

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.repository.core.data.line.LineRepository
import com.`is`.android.data.line.model.LineVehicle
import com.`is`.android.data.line.model.toLineVehicle

/** The vehicles of a line now, in both directions. */
class GetBusLineRealTimeUseCase(private val lineRepository: LineRepository) {
    suspend operator fun invoke(lineId: String): Result<List<LineVehicle>> =
        lineRepository.getLineVehicles(lineId).map { directions -> directions.flatMap { it.toLineVehicle() } }
}
