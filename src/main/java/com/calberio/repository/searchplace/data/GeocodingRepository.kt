package com.calberio.repository.searchplace.data

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.search.data.GeocodedAddress

/** Names a point of the map. */
interface GeocodingRepository {
    suspend fun reverseGeocode(position: LatLng): Result<GeocodedAddress>
}
