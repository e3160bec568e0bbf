/*
 * Binds the library's map abstractions to Google implementations in Koin: two fragment factories
 * and a map view factory, each chosen by a string qualifier, plus one shared initializer.
 */
package com.calberio.maps.google.koin

import android.content.Context
import androidx.fragment.app.Fragment
import com.calberio.maps.DefaultMapsInitializer
import com.calberio.maps.MapOptions
import com.calberio.maps.MapView
import com.calberio.maps.google.GoogleMapView
import com.calberio.maps.google.GoogleMapsInitializer
import com.calberio.maps.google.GoogleSupportMapFragment
import com.calberio.maps.google.GoogleSupportNestedScrollMapFragment
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mapsModule = module {
    // Builds a new fragment on every resolution; MapOptions is optional, so resolving without
    // parameters passes null to newInstance.
    factory<Fragment>(named("SupportMapFragmentStringQualifier")) { params ->
        GoogleSupportMapFragment.newInstance(params.getOrNull<MapOptions>())
    }

    factory<Fragment>(named("SupportNestedScrollMapFragmentQualifier")) { params ->
        GoogleSupportNestedScrollMapFragment.newInstance(params.getOrNull<MapOptions>())
    }

    // Declared as single, so every resolution shares one GoogleMapsInitializer.
    single<DefaultMapsInitializer> { GoogleMapsInitializer() }


    // Callers must pass a Context as the first parameter; resolving without it fails when the
    // parameters are destructured.
    factory<MapView>(named("MAP_VIEW_KOIN_QUALIFIER")) { (context: Context) ->
        GoogleMapView(context)
    }
}
