package com.calberio.repository.core.data.transport.disruptions

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A disruption the app has seen, at its last [updateDate], and whether the user has [read] it since. A disruption
 * that the server updates counts as unread again.
 */
@Entity(tableName = "disruptions")
data class DisruptionEntity(
    @PrimaryKey val id: String,
    val updateDate: String,
    val read: Boolean
)
