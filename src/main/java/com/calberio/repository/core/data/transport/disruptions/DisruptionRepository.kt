package com.calberio.repository.core.data.transport.disruptions

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Disruption

/** The current disruptions of lines and which of them the user has read (the notification badge). */
interface DisruptionRepository {

    /** The current disruptions of the lines [lineIds]. */
    suspend fun getLinesDisruptions(lineIds: List<String>): Result<List<Disruption>>

    /** The current disruptions of the lines [lineIds] that the user has not read yet. */
    suspend fun getUnreadDisruptions(lineIds: List<String>): Result<List<Disruption>>

    suspend fun markAsRead(disruptionIds: List<String>)
}
