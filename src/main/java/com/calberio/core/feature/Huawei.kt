/*
 * Mirrors the Google descriptor set with Huawei-backed descriptors, pairing each huawei_-prefixed
 * name with the Koin module class name of the Huawei implementation. The nested objects share
 * simple names with those in Google, so references from elsewhere in this package must be
 * qualified, as in Huawei.Maps. Every preferenceName is null.
 */
package com.calberio.core.feature

import com.calberio.core.util.Feature

object Huawei {

    object Location : Feature.FeatureInfo {
        override val name = "huawei_location"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.location.huawei.koin.LocationModule"
    }

    object CommonServicesModule : Feature.FeatureInfo {
        override val name = "huawei_commonservices"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.commonservices.huawei.koin.CommonServicesModule"
    }

    object Messaging : Feature.FeatureInfo {
        override val name = "huawei_messaging"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.messaging.huawei.koin.MessagingModule"
    }

    object Vision : Feature.FeatureInfo {
        override val name = "huawei_vision"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.vision.huawei.koin.VisionModule"
    }

    object Maps : Feature.FeatureInfo {
        override val name = "huawei_maps"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.maps.huawei.koin.MapsModule"
    }

    /**
     * Same members and order as Google.features, although the objects are declared in a different
     * order here. Entries at matching indices therefore name the same feature for both vendors.
     */
    val features = arrayOf(CommonServicesModule, Location, Maps, Messaging, Vision)
}
