/*
 * Declares the Google-backed feature descriptors for common services, location, maps, messaging
 * and vision. Each nested object implements Feature.FeatureInfo with a google_-prefixed name, a
 * null preferenceName and a koinModule taken from its own KOIN_MODULE constant, a fully qualified
 * module class name. The features array bundles all five so they can be handled as one group.
 */
package com.calberio.core.feature

import com.calberio.core.util.Feature

object Google {

    object Location : Feature.FeatureInfo {
        override val name = "google_location"
        override val preferenceName: String? = null
        /**
         * Reading KOIN_MODULE above its declaration works because a const val is inlined at
         * compile time, so it is never seen uninitialised.
         */
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.location.google.koin.LocationModule"
    }

    object Vision : Feature.FeatureInfo {
        override val name = "google_vision"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.vision.google.koin.VisionModule"
    }

    object Maps : Feature.FeatureInfo {
        override val name = "google_maps"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.maps.google.koin.MapsModule"
    }

    object Messaging : Feature.FeatureInfo {
        override val name = "google_messaging"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.messaging.google.koin.MessagingModule"
    }

    object CommonServicesModule : Feature.FeatureInfo {
        override val name = "google_commonservices"
        override val preferenceName: String? = null
        override val koinModule = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.commonservices.google.koin.CommonServicesModule"
    }

    /**
     * CommonServicesModule comes first, and the other four follow in alphabetical order rather
     * than declaration order.
     */
    val features = arrayOf(CommonServicesModule, Location, Maps, Messaging, Vision)
}
