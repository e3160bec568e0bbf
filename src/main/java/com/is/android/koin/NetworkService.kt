/*
 * Declares a Koin module that holds one shared instance each of seven typed base URLs, three
 * services and a geocoder, each built by its create function on first lookup and then reused.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.data.remote.InstantCoreV1Service
import com.`is`.android.data.remote.InstantUserService
import com.`is`.android.tools.ISGeocoder
import org.koin.dsl.module

val remoteDataSourceModule = module {
    // Each base URL is bound under its own BaseUrlString subtype, so Koin tells them apart by type
    // without named qualifiers.
    single<BaseUrlString.V1> { createBaseUrlV1() }
    single<BaseUrlString.V2> { createBaseUrlV2() }
    single<BaseUrlString.V3> { createBaseUrlV3() }
    single<BaseUrlString.User> { createBaseUrlUser() }
    single<BaseUrlString.MTicket> { createBaseUrlMTicket() }
    single<BaseUrlString.StoreV1> { createBaseUrlStoreV1() }
    single<BaseUrlString.Notification> { createBaseUrlNotification() }
    single<InstantCoreV1Service> { createInstantCoreV1Service() }
    single<InstantCoreService> { createInstantCoreService() }
    single<InstantUserService> { createInstantUserService() }
    single<ISGeocoder> { createISGeocoder() }
}
