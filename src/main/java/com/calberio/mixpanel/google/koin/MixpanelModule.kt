/*
 * Binds the Mixpanel interface to one shared GoogleMixpanel instance through Koin.
 */
package com.calberio.mixpanel.google.koin

import com.calberio.feature.interop.mixpanel.Mixpanel
import com.calberio.mixpanel.google.GoogleMixpanel
import org.koin.dsl.module

val mixpanelModule = module {
    single<Mixpanel> {
        GoogleMixpanel()
    }
}
