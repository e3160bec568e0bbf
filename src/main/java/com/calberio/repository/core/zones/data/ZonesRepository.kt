package com.calberio.repository.core.zones.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.zone.BrandServiceZones

/** The zones where an operator (brand) serves: free-floating areas, parking and no-go zones. */
interface ZonesRepository {

    suspend fun getBrandServiceZones(brandId: String): Result<BrandServiceZones>
}
