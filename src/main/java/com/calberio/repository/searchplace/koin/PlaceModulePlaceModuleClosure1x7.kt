/*
 * Koin factory that builds the remote position data source from the scope's PlaceService and
 * AppNetworkManager.
 */
package com.calberio.repository.searchplace.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.data.PositionRemoteDataSource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PlaceModulePlaceModuleClosure1x7 :
    (Scope, ParametersHolder) -> PositionRemoteDataSource {
    /**
     * Both dependencies are looked up by explicit type and passed positionally, so their order
     * must match the constructor.
     */
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): PositionRemoteDataSource =
        PositionRemoteDataSource(it.get<PlaceService>(), it.get<AppNetworkManager>())
}
