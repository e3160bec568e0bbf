/*
 * Koin factory that wraps the scope's PositionRemoteDataSource in DefaultGeocodingRepository.
 */
package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.data.DefaultGeocodingRepository
import com.calberio.repository.searchplace.data.GeocodingRepository
import com.calberio.repository.searchplace.data.PositionRemoteDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceModulePlaceModuleClosure1x8 : (Scope, ParametersHolder) -> GeocodingRepository {
    /**
     * Callers receive the object typed only as GeocodingRepository.
     */
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): GeocodingRepository =
        DefaultGeocodingRepository(it.get<PositionRemoteDataSource>())
}
