/*
 * Contract for adding and removing favourites in two kinds: places built from detail-view data and
 * removed by id, and bike-sharing stations. Every operation reports success or failure as
 * Result<Unit>.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.local.DetailViewInfoLocal

interface FavoritesDelegate {
    suspend fun addToFavorites(local: DetailViewInfoLocal, name: String): Result<Unit>
    suspend fun deleteLocalPlace(id: String): Result<Unit>

    suspend fun addToFavorites(bikeSharingStation: BikeSharingStation): Result<Unit>
    suspend fun deleteBikeSharingStation(id: String): Result<Unit>
}
