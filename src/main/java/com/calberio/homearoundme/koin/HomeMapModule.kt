package com.calberio.homearoundme.koin

import android.location.Geocoder
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the definitions of homeAroundMeModule (HomeModuleHomeAroundMeModuleClosure) take and nothing else provides:
 * the home map's delegates, the device's geocoder (the address of a point of the map) and whether the proximity v2
 * feature is on (HomeMapViewModel's flag, the one Boolean of the app's definitions).
 */
val homeMapModule = module {
    factory<IAroundMeMapDelegate> { AroundMeMapClusterDelegate(androidContext(), get(), get()) }
    factory { MapKitViewModelDelegate() }
    factory { androidContext().hasFeature(Feature.HomeAroundMe.ProximityV2) }
    factory { Geocoder(androidContext()) }
}
