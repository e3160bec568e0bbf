/*
 * Loads one car-sharing station by id, writes it into the proximity repository, and returns the
 * converted proximity item wrapped in a Result. Operator brands and proximity layouts are read
 * from the app network manager's current network on each call.
 */
package com.calberio.homearoundme.domain

import android.content.res.Resources
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.place.data.PlaceRepository
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.sdk.data.commons.NoDataException

/**
 * Fetches the station from PlaceRepository, refreshes it in ProximityRepository and returns it as a proximity CarSharingStation
 */
class GetCarSharingStationInfoUseCase(
	private val resources: Resources,
	private val placeRepository: PlaceRepository,
	private val proximityRepository: ProximityRepository,
	private val appNetworkManager: AppNetworkManager,
) {

	/**
	 * Reads the network on each call, so a network change between invocations is picked up.
	 */
	private fun getOperators(): Map<String, AppNetwork.Operator> {
		return appNetworkManager.network.brands
	}

	private fun getProximities(): List<ProximityFilters> {
		return appNetworkManager.network.layouts.proximities
	}

	suspend operator fun invoke(id: String): Result<CarSharingStation> {
		// Catches any failure from the repository lookup, as well as a ClassCastException when the
		// place is not a CarSharingStation.
		val result = runCatching {
			placeRepository.carSharingStation.get(id) as Place.CarSharingStation
		}

		// A successful result always holds a non-null station, so the NoDataException branch is
		// only a fallback when no exception is stored.
		return result.getOrNull()
			?.let { station ->
				proximityRepository.updateProximityPlaceItem(station)
				Result.Success(
					toProximityItem(
						station,
						resources,
						getOperators(),
						getProximities(),
						0,
						true
					) as CarSharingStation
				)
			}
			?: Result.Error(result.exceptionOrNull() ?: NoDataException())
	}

}
