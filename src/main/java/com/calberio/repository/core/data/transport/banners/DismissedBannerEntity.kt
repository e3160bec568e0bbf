package com.calberio.repository.core.data.transport.banners

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A banner that the user closed: it is not shown again. */
@Entity(tableName = "dismissed_banners")
data class DismissedBannerEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(defaultValue = "0") val dismissedAt: Long
)
