package com.calberio.repository.core.data.transport.disruptions

import androidx.room.withTransaction
import com.calberio.model.core.data.transport.Disruption
import com.calberio.repository.core.data.transport.TransportDatabase

/** Which disruptions the user has read, at which update: an updated disruption is unread again. */
class LocalDisruptionDataSource(
    private val transportDatabase: TransportDatabase,
    private val disruptionDao: DisruptionDao
) {

    /** Remembers [disruptions] as seen; those already read keep their state unless the server updated them. */
    suspend fun saveDisruptions(disruptions: List<Disruption>) {
        transportDatabase.withTransaction {
            val known = disruptionDao.getByIds(disruptions.map { it.id }).associateBy { it.id }
            disruptionDao.insertAll(
                disruptions.map { disruption ->
                    val saved = known[disruption.id]
                    DisruptionEntity(
                        id = disruption.id,
                        updateDate = disruption.updateDate,
                        read = saved != null && saved.read && saved.updateDate == disruption.updateDate
                    )
                }
            )
        }
    }

    /** The ids, among [ids], of the disruptions the user has read. */
    suspend fun getReadIds(ids: List<String>): Set<String> =
        disruptionDao.getByIds(ids).filter { it.read }.map { it.id }.toSet()

    suspend fun markAsRead(ids: List<String>) {
        disruptionDao.markAsRead(ids)
    }
}
