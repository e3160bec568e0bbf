/*
 * Registers the thematic map's repository, built anew with the app context on each request, and
 * its two view models. The map view model takes three dependencies resolved by type, the second
 * being the FusedLocationClient.
 */
package com.`is`.android.views.thematicmap

import com.`is`.android.infrastructure.location.FusedLocationClient
import com.`is`.android.views.thematicmap.model.ThematicMapRepository
import com.`is`.android.views.thematicmap.ui.ThematicGoogleMapViewModel
import com.`is`.android.views.thematicmap.ui.ThematicMapViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The thematic map's view models. */
val thematicMapModule = module {
    factory { ThematicMapRepository(androidContext()) }
    viewModel { ThematicMapViewModel() }
    viewModel { ThematicGoogleMapViewModel(get(), get<FusedLocationClient>(), get()) }
}
