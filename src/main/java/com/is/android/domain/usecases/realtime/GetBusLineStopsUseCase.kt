/*
 * Gets the line's directions from the line repository. It converts each direction with toLineStop
 * and wraps the converted directions in a LineStops, one entry per direction in the repository's
 * order.
 */
package com.`is`.android.domain.usecases.realtime

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.repository.core.data.line.LineRepository
import com.`is`.android.data.line.model.LineStops
import com.`is`.android.data.line.model.toLineStop

/** The stops of a line, by direction. */
class GetBusLineStopsUseCase(private val lineRepository: LineRepository) {
    suspend operator fun invoke(lineId: String): Result<LineStops> =
        lineRepository.getLineDirections(lineId).map { directions -> LineStops(directions.map { it.toLineStop() }) }
}
