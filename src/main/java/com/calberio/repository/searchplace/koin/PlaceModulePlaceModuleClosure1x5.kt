package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.data.DefaultPlaceRepository
import com.calberio.repository.searchplace.data.PlaceRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds DefaultPlaceRepository and exposes it only as PlaceRepository.
 */
internal object PlaceModulePlaceModuleClosure1x5 : (Scope, ParametersHolder) -> PlaceRepository {
    /**
     * Resources, the app network manager, the local data source and the remote data source are
     * each resolved by parameter type.
     */
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): PlaceRepository = DefaultPlaceRepository(
        resources = it.get(),
        appNetworkManager = it.get(),
        localDataSource = it.get(),
        remoteDataSource = it.get()
    )
}
