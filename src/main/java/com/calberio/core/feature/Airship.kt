/*
 * Two vendor-specific Airship descriptors implement Feature.FeatureInfo, each with a name, no
 * preference name and a Koin module class name.
 */
package com.calberio.core.feature

import com.calberio.core.util.Feature

object Airship {

    object Google : Feature.FeatureInfo {
        override val name = "google_airship"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.airship.google.koin.AirshipModule"
    }

    object Huawei : Feature.FeatureInfo {
        override val name = "huawei_airship"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.airship.huawei.koin.AirshipModule"
    }

    /**
     * Inside Airship, Google and Huawei resolve to the nested objects, not to the top-level Google
     * and Huawei objects of this package.
     */
    val features = arrayOf(Google, Huawei)
}
