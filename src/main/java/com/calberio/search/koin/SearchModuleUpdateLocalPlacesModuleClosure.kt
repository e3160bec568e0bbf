/*
 * Registers a single factory that builds UpdateLocalPlaceUseCase from the place repository and the
 * network manager.
 */
package com.calberio.search.koin

import com.calberio.feature.interop.search.UpdateSearchHistoryUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.search.domain.UpdateLocalPlaceUseCase
import org.koin.core.module.Module
import org.koin.dsl.bind

internal object SearchModuleUpdateLocalPlacesModuleClosure : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            // Through the bind, requests for UpdateSearchHistoryUseCase also resolve here, each
            // getting a new instance.
            factory { UpdateLocalPlaceUseCase(get<PlaceRepository>(), get<AppNetworkManager>()) } bind
                    UpdateSearchHistoryUseCase::class
        }
    }
}
