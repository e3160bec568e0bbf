/*
 * Builds base URL strings from the configured server address and declares the Koin module that
 * registers the base URL, Retrofit service and geocoder definitions as singletons.
 */
package com.`is`.android.koin

import android.content.Context
import com.`is`.android.Parameters
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * No separator is inserted, so the endpoint follows the address exactly as Parameters returns it.
 */
internal fun Context.getServerAddress(endpoint: String) = "${Parameters.getOrConfigureAddress(this)}$endpoint"

/**
 * Each single is created on its first get() and then cached, so the server address is read only
 * once per container.
 */
val remoteDataSourceModule: Module = module {
    single { BaseUrlV1Definition(this, it) }
    single { BaseUrlV2Definition(this, it) }
    single { BaseUrlV3Definition(this, it) }
    single { BaseUrlUserDefinition(this, it) }
    single { BaseUrlMTicketDefinition(this, it) }
    single { BaseUrlStoreV1Definition(this, it) }
    single { BaseUrlNotificationDefinition(this, it) }
    single { InstantCoreV1ServiceDefinition(this, it) }
    single { InstantCoreServiceDefinition(this, it) }
    single { InstantUserServiceDefinition(this, it) }
    single { ISGeocoderDefinition(this, it) }
}
