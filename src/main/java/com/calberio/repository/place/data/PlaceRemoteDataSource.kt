package com.calberio.repository.place.data

import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.place.Place
import com.calberio.repository.place.api.PlaceService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.getAsResult
import com.calberio.webservice.core.data.place.toBikeSharingStation
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toKickScooterStation

/** The places of the network by id, with their distance to the user when the user's position is known. */
class PlaceRemoteDataSource(
    private val service: PlaceService,
    private val networkManager: AppNetworkManager,
    private val locationClient: FusedLocationClient,
) {

    suspend fun getBikeSharingStation(id: String): Place.BikeSharingStation {
        val position = locationClient.getLastKnownPosition()
        return service.getBikeSharingStationAsync(networkManager.id, id, position?.latitude, position?.longitude)
            .getAsResult().getOrThrow().bikeSharingStations.firstOrNull()?.toBikeSharingStation() ?: throw NoDataException()
    }

    suspend fun getKickScooterStation(id: String): Place.KickScooterStation {
        val position = locationClient.getLastKnownPosition()
        return service.getKickScooterStationAsync(networkManager.id, id, position?.latitude, position?.longitude)
            .getAsResult().getOrThrow().kickScooterStations.firstOrNull()?.toKickScooterStation() ?: throw NoDataException()
    }

    suspend fun getCarSharingStation(id: String): Place.CarSharingStation {
        val position = locationClient.getLastKnownPosition()
        return service.getCarSharingStationAsync(networkManager.id, id, position?.latitude, position?.longitude)
            .getAsResult().getOrThrow().carSharingStations.firstOrNull()?.toCarSharingStation() ?: throw NoDataException()
    }
}
