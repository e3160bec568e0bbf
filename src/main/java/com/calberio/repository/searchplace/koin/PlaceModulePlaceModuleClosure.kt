/*
 * Registers eight singleton definitions in the Koin module passed to invoke, one per data,
 * database or service type of place search, each built by its own definition object.
 */
package com.calberio.repository.searchplace.koin

import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.data.GeocodingRepository
import com.calberio.repository.searchplace.data.PlaceDao
import com.calberio.repository.searchplace.data.PlaceLocalDataSource
import com.calberio.repository.searchplace.data.PlaceRemoteDataSource
import com.calberio.repository.searchplace.data.PlaceRepository
import com.calberio.repository.searchplace.data.PositionRemoteDataSource
import com.calberio.repository.searchplace.util.SearchDatabase
import org.koin.core.module.Module

/** Module injection initializer invoke function body (Koin 3.2's public `single`, whose inlined body used its internals). */
internal object PlaceModulePlaceModuleClosure : Function1<Module, Unit> {
    /**
     * Must run while the module is being declared, so that every type below can be resolved later;
     * each single binds exactly one type to one definition.
     */
    override fun invoke(module: Module): Unit {
      // Koin builds a singleton on first request unless told to create it at start, so this order
      // does not fix the order of creation.
      module.single<SearchDatabase>(definition = PlaceModulePlaceModuleClosure1x1)
      module.single<PlaceDao>(definition = PlaceModulePlaceModuleClosure1x2)
      module.single<PlaceLocalDataSource>(definition = PlaceModulePlaceModuleClosure1x3)
      module.single<PlaceRemoteDataSource>(definition = PlaceModulePlaceModuleClosure1x4)
      module.single<PlaceRepository>(definition = PlaceModulePlaceModuleClosure1x5)
      module.single<PlaceService>(definition = PlaceModulePlaceModuleClosure1x6)
      module.single<PositionRemoteDataSource>(definition = PlaceModulePlaceModuleClosure1x7)
      module.single<GeocodingRepository>(definition = PlaceModulePlaceModuleClosure1x8)
    }
}
