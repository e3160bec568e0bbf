package com.calberio.model.core.data.serveractionsviews.chargingstationdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the charging station detail shows: the station [placeId].
 */
sealed class ChargingStationContext : Parcelable {

    @Parcelize
    data class Place(val placeId: String) : ChargingStationContext()
}
