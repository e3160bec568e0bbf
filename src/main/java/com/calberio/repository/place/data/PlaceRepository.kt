package com.calberio.repository.place.data

import com.calberio.model.core.data.place.Place
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

/** The places of the network by id (the details of the places that around me shows). */
interface PlaceRepository {
    fun getBikeSharingStation(): Store<String, Place.BikeSharingStation>
    fun getKickScooterStation(): Store<String, Place>
    val carSharingStation: Store<String, Place>
}

class DefaultPlaceRepository(private val remote: PlaceRemoteDataSource) : PlaceRepository {

    private val bikeSharingStation: Store<String, Place.BikeSharingStation> =
        StoreBuilder.from(Fetcher.of { id: String -> remote.getBikeSharingStation(id) }).build()

    private val kickScooterStation: Store<String, Place> =
        StoreBuilder.from(Fetcher.of { id: String -> remote.getKickScooterStation(id) as Place }).build()

    override val carSharingStation: Store<String, Place> =
        StoreBuilder.from(Fetcher.of { id: String -> remote.getCarSharingStation(id) as Place }).build()

    override fun getBikeSharingStation(): Store<String, Place.BikeSharingStation> = bikeSharingStation

    override fun getKickScooterStation(): Store<String, Place> = kickScooterStation
}
