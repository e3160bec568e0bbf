package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.data.PlaceRemoteDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that builds the remote place data source from a place service, a network manager
 * and a fused location client.
 */
internal object PlaceModulePlaceModuleClosure1x4 : (Scope, ParametersHolder) -> PlaceRemoteDataSource {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): PlaceRemoteDataSource {
        // Each untyped get() resolves the type of the constructor parameter it fills.
        return PlaceRemoteDataSource(
            placeService = it.get(),
            networkManager = it.get(),
            fusedLocationClient = it.get()
        )
    }
}
