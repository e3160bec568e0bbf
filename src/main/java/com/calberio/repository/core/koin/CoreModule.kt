package com.calberio.repository.core.koin

import com.calberio.repository.core.layouts.koin.layoutsModules
import com.calberio.repository.core.zones.koin.zonesModules
import org.koin.core.module.Module
import org.koin.dsl.module

private val coreModuleDeclaration: Module.() -> Unit = {
    single { BasicInterceptorDefinition(this, it) }
    single { HttpLoggingInterceptorDefinition(this, it) }
    single { NetworkLocalDataSourceDefinition(this, it) }
    single { NetworkRemoteDataSourceDefinition(this, it) }
    single { NetworkRepositoryDefinition(this, it) }
    single { AppNetworkManagerImplDefinition(this, it) }
    single { AppNetworkManagerDefinition(this, it) }
    single { TransportDatabaseDefinition(this, it) }
    single { TripPreferencesDefinition(this, it) }
    single { LocalBannerDataSourceDefinition(this, it) }
    single { RemoteBannerDataSourceDefinition(this, it) }
    single { BannersRepositoryDefinition(this, it) }
    single { HomeSettingsDataSourceDefinition(this, it) }
    single { HomeSettingsRepositoryDefinition(this, it) }
    single { RemoteHomeWidgetsDataSourceDefinition(this, it) }
}

val coreModules: List<Module> = keycloakModule
    .plus(tokenModules)
    .plus(layoutsModules)
    .plus(zonesModules)
    .plus(module {
        coreModuleDeclaration()
    })
