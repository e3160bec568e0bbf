/*
 * Registers every layout dependency as a Koin singleton. The service, the remote and local sources
 * and the item converter feed into DefaultLayoutsRepository, which is bound to LayoutsRepository.
 */
package com.calberio.repository.core.layouts.koin

import com.calberio.repository.core.layouts.api.LayoutsService
import com.calberio.repository.core.layouts.data.DefaultLayoutsRepository
import com.calberio.repository.core.layouts.data.ILayoutItemsDelegate
import com.calberio.repository.core.layouts.data.LayoutItemsDelegate
import com.calberio.repository.core.layouts.data.LayoutsLocalDataSource
import com.calberio.repository.core.layouts.data.LayoutsRemoteDataSource
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.sdk.data.commons.BaseUrlString
import com.calberio.sdk.data.commons.createJsonConverterFactory
import com.calberio.sdk.data.commons.createWebService
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The network's layouts (home, rocket, journey options): their sources and the repository. */
val layoutsModules: Module = module {
    // The base URL is the V3 one, and the other argument is resolved by type.
    single<LayoutsService> { createWebService(get(), get<BaseUrlString.V3>()) }
    single {
        // Gets the app's assets, the registered SharedPreferences and a JSON converter created
        // here rather than resolved from Koin.
        LayoutsLocalDataSource(
            gson = createJsonConverterFactory(),
            assetManager = androidContext().assets,
            sharedPreferences = get()
        )
    }
    single { LayoutsRemoteDataSource(layoutsService = get(), appNetworkManager = get()) }
    // Bound to the interface, so the repository receives an ILayoutItemsDelegate. The converter is
    // given the Android context.
    single<ILayoutItemsDelegate> { LayoutItemsDelegate(androidContext()) }
    single<LayoutsRepository> {
        // Named arguments tie each get() to its parameter, and each one resolves by that
        // parameter's declared type.
        DefaultLayoutsRepository(
            appNetworkManager = get(),
            remote = get(),
            local = get(),
            layoutItemsDelegate = get()
        )
    }
}
