/*
 * Registers the zone service, its remote source and the caching repository as Koin singletons.
 */
package com.calberio.repository.core.zones.koin

import com.calberio.repository.core.zones.api.ZonesService
import com.calberio.repository.core.zones.data.DefaultZonesRepository
import com.calberio.repository.core.zones.data.ZonesRemoteDataSource
import com.calberio.repository.core.zones.data.ZonesRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createWebService
import org.koin.core.module.Module
import org.koin.dsl.module

/** The operators' service zones. */
val zonesModules: Module = module {
    single<ZonesService> { createWebService(get(), get<BaseUrlString.V3>()) }
    single { ZonesRemoteDataSource(zonesService = get(), appNetworkManager = get()) }
    // As a single, the repository's per-brand cache is shared by every consumer of this Koin
    // container.
    single<ZonesRepository> { DefaultZonesRepository(remote = get()) }
}
