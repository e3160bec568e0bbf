/*
 * Adds and removes user favourites, using two optional use cases for places and a repository for
 * bike-sharing stations, and reports each outcome as a Result<Unit>. A missing use case, missing
 * input or thrown exception becomes Result.Error wrapping NoDataException, while repository
 * results are passed through unchanged.
 */
package com.calberio.homearoundme.ui.home

import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.calberio.feature.interop.favorites.DeleteFavoritePlaceUseCase
import com.calberio.feature.interop.favorites.FavoritesPointOfMobilityRepository
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.local.DetailViewInfoLocal
import com.calberio.model.core.data.place.Place
import com.calberio.sdk.data.commons.NoDataException

class DefaultFavoritesDelegate(
    private val addFavoritePlace: AddFavoritePlaceUseCase?,
    private val deleteFavoritePlace: DeleteFavoritePlaceUseCase?,
    private val favoritesPointOfMobilityRepository: FavoritesPointOfMobilityRepository,
) : FavoritesDelegate {

    override suspend fun addToFavorites(local: DetailViewInfoLocal, name: String): Result<Unit> {
        // runCatching turns any throw into null via getOrNull, so the caller gets
        // Result.Error(NoDataException) instead of a crash. That includes the NullPointerException
        // when poiAddress is null. A null addFavoritePlace ends the same way.
        return runCatching {
            addFavoritePlace?.let {
                val result = it(local.poiAddress!!, name)
                if (result is Result.Error) {
                    // Because runCatching and let are inline, this return leaves addToFavorites
                    // directly and hands the use case's own error to the caller.
                    return result
                }
                (result as Result.Success).data
                return Result.Success(Unit)
            }
        }.getOrNull() ?: Result.Error(NoDataException())
    }

    override suspend fun deleteLocalPlace(id: String): Result<Unit> {
        return deleteFavoritePlace?.let {
            // A null from the delete use case is reported as NoDataException, the same as when the
            // use case is absent.
            val result = it(id) ?: return Result.Error(NoDataException())
            if (result is Result.Error) {
                return result
            }
            (result as Result.Success).data
            return Result.Success(Unit)
        } ?: Result.Error(NoDataException())
    }

    override suspend fun addToFavorites(bikeSharingStation: BikeSharingStation): Result<Unit> {
        // active is always true and market comes from the station description; brandId stays null
        // when the station has no brand.
        return favoritesPointOfMobilityRepository.addBikeSharingStation(
            Place.BikeSharingStation(
                id = bikeSharingStation.id,
                latLng = bikeSharingStation.latLng,
                label = bikeSharingStation.name,
                brandId = bikeSharingStation.brand?.id,
                market = bikeSharingStation.description,
                active = true
            )
        )
    }

    override suspend fun deleteBikeSharingStation(id: String): Result<Unit> {
        return favoritesPointOfMobilityRepository.deleteBikeSharingStation(id)
    }
}
