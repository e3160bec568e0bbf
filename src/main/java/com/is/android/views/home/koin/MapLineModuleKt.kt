/*
 * Declares one shared map line repository built from the current network id, and a new map line
 * view model for each request.
 */
package com.`is`.android.views.home.koin

import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.home.mapline.HomeMapLineRepository
import com.`is`.android.views.home.mapline.HomeMapLineViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

val mapLineModule: Module = module {
    single {
        val appNetworkManager = get<AppNetworkManager>()
        // The network id is read only once, when this single is first created.
        HomeMapLineRepository.getInstance(appNetworkManager.network.id)
    }

    factory {
        HomeMapLineViewModel(
            androidApplication(),
            get()
        )
    }
}
