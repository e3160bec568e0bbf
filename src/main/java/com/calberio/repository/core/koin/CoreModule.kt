/*
 * Assembles the core list of Koin modules by appending one module of core definitions to the
 * keycloak, token, layouts and zones module lists. Every definition in that module is a single, so
 * Koin builds each instance on its first request and returns the same object afterwards. The
 * definitions resolve one another through the scope, so interceptors, data sources and
 * repositories pick up the database, preferences and services declared here or in the joined
 * lists.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.home.HomeWidgetsRepository
import com.calberio.repository.core.layouts.koin.layoutsModules
import com.calberio.repository.core.zones.koin.zonesModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Creation follows first request, not the order of these lines. Only the 1x23 definition is also
 * bound to HomeWidgetsRepository, so a request for that interface receives the same instance as a
 * request for its concrete type.
 */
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
    single(definition = CoreModuleCoreModulesClosure1x3)
    single(definition = CoreModuleCoreModulesClosure1x4)
    single(definition = CoreModuleCoreModulesClosure1x5)
    single(definition = CoreModuleCoreModulesClosure1x6)
    single(definition = CoreModuleCoreModulesClosure1x7)
    single(definition = CoreModuleCoreModulesClosure1x8)
    single(definition = CoreModuleCoreModulesClosure1x9)
    single(definition = CoreModuleCoreModulesClosure1x23) bind HomeWidgetsRepository::class
    single(definition = CoreModuleCoreModulesClosure1x24)
    single(definition = CoreModuleCoreModulesClosure1x25)
    single(definition = CoreModuleCoreModulesClosure1x26)
    single(definition = CoreModuleCoreModulesClosure1x27)
    single(definition = CoreModuleCoreModulesClosure1x28)
    single(definition = CoreModuleCoreModulesClosure1x29)
    single(definition = CoreModuleCoreModulesClosure1x30)
    single(definition = CoreModuleCoreModulesClosure1x31)
    single(definition = CoreModuleCoreModulesClosure1x32)
}

val coreModules: List<Module> = keycloakModule
    .plus(tokenModules)
    .plus(layoutsModules)
    .plus(zonesModules)
    .plus(module {
        // Runs the shared declaration lambda with the new module as its receiver, registering
        // every definition above into it.
        coreModuleDeclaration()
    })
