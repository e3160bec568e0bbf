package com.calberio.repository.core.zones.koin

import com.calberio.repository.core.zones.data.DefaultZonesRepository
import com.calberio.repository.core.zones.data.ZonesRemoteDataSource
import com.calberio.repository.core.zones.data.ZonesRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/** The operators' service zones. */
val zonesModules: Module = module {
    single { ZonesRemoteDataSource(coreServiceV3 = get(), appNetworkManager = get()) }
    single<ZonesRepository> { DefaultZonesRepository(remote = get()) }
}
