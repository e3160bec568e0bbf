/*
 * Holds the single Mixpanel descriptor, Google-backed only, and the nested Google object shadows
 * the top-level Google object inside Mixpanel.
 */
package com.calberio.core.feature

import com.calberio.core.util.Feature

object Mixpanel {

    object Google : Feature.FeatureInfo {
        override val name = "google_mixpanel"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.mixpanel.google.koin.MixpanelModule"
    }

    val features = arrayOf(Google)
}
