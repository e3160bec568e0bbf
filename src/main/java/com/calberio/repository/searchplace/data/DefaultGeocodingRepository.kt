/*
 * Turns a map point into a named address by asking PositionRemoteDataSource for a server place
 * there and copying its fields into a GeocodedAddress.
 */
package com.calberio.repository.searchplace.data

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.maps.model.LatLng
import com.calberio.model.search.data.GeocodedAddress

class DefaultGeocodingRepository(private val remoteDataSource: PositionRemoteDataSource) : GeocodingRepository {

    override suspend fun reverseGeocode(position: LatLng): Result<GeocodedAddress> =
        remoteDataSource.reverseGeocode(position).map {
            // The address point is the server place's own coordinates, not the position that was
            // asked for.
            GeocodedAddress(name = it.name, postCode = it.postalCode, city = it.city, latLng = LatLng(it.lat, it.lon))
        }
}
