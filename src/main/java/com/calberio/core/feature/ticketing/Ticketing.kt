/*
 * Groups the ticketing-related feature descriptors under one namespace. Each nested object
 * supplies the name, preference key and Koin module class name that Feature.FeatureInfo asks for.
 * Modules are named by plain strings, so this file imports none of those module classes.
 */
package com.calberio.core.feature.ticketing

import com.calberio.core.util.Feature

object Ticketing {

    /**
     * Each override returns a const declared just below it, so other code can use the same value
     * as a compile-time constant. When renaming, change the const, and both stay in step.
     */
    object Core : Feature.FeatureInfo {
        override val name = "ticketing"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.android.eticketing.koin.ETicketingModule"
        const val PREFERENCE_NAME = "pref_ticketing"
    }

    object QRCode : Feature.FeatureInfo {
        override val name = "ticketingQRCode"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.android.mticket.qrcode.koin.QRCodeTicketingModules"
        const val PREFERENCE_NAME = "pref_ticketingQRCode"
    }

    object Onboarding : Feature.FeatureInfo {
        override val name = "ticketingOnboarding"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.eticketing.onboarding.koin.OnboardingTicketingModules"
        const val PREFERENCE_NAME = "pref_ticketingOnboarding"
    }

    object Geofence : Feature.FeatureInfo {
        override val name = "ticketingGeofence"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.android.eticketing.geofence.koin.GeofenceTicketingModules"
        const val PREFERENCE_NAME = "pref_ticketingGeofence"
    }

    /**
     * Unlike most entries here, Ubi and Nfc have names without a ticketing prefix.
     */
    object Ubi : Feature.FeatureInfo {
        override val name = "ubi"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.mticket.ubi.koin.UbiServiceModules"
        const val PREFERENCE_NAME = "pref_ubi"
    }
    object Nfc : Feature.FeatureInfo {
        override val name = "nfc"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.mticket.nfc.koin.NfcServiceModules"
        const val PREFERENCE_NAME = "pref_nfc"
    }

    object ExternalTicketing : Feature.FeatureInfo {
        override val name = "externalTicketing"
        override val preferenceName = PREFERENCE_NAME
        override val koinModule: String = KOIN_MODULE

        /**
         * Most keys here are pref_ followed by the feature name, but this one uses an underscored
         * form, so a key cannot be derived from the name.
         */
        const val KOIN_MODULE = "com.calberio.mticket.externalticketing.koin.ExternalTicketingModule"
        const val PREFERENCE_NAME = "pref_external_ticketing"
    }

    object Airweb : Feature.FeatureInfo {
        override val name = "airweb"
        /**
         * Airweb declares no preference key, so it has no PREFERENCE_NAME constant and reports
         * null.
         */
        override val preferenceName: String? = null
        override val koinModule: String = KOIN_MODULE

        const val KOIN_MODULE = "com.calberio.mticket.airweb.koin.AirwebModule"
    }
}
