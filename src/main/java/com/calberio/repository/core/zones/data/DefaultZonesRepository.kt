/*
 * Keeps each brand's service zones in memory for the life of this instance, behind a mutex.
 */
package com.calberio.repository.core.zones.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.zone.BrandServiceZones
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Zones change seldom: those of each brand are fetched once per session. */
class DefaultZonesRepository(
    private val remote: ZonesRemoteDataSource
) : ZonesRepository {

    private val mutex = Mutex()
    private val zonesByBrand = mutableMapOf<String, BrandServiceZones>()

    /**
     * The lookup and the fetch both run under one lock, so concurrent calls wait for each other,
     * even for different brands, and a brand is fetched once. Only successes are stored, so a
     * failed fetch is tried again on the next call.
     */
    override suspend fun getBrandServiceZones(brandId: String): Result<BrandServiceZones> = mutex.withLock {
        zonesByBrand[brandId]?.let { return@withLock Result.Success(it) }
        remote.getBrandServiceZones(brandId).also {
            if (it is Result.Success) zonesByBrand[brandId] = it.data
        }
    }
}
