/*
 * Feature descriptor for idfm that names its fragments and Koin modules as class-name strings,
 * with no preference name.
 */
package com.calberio.core.app

import com.calberio.core.util.Feature

object IDFM : Feature.FeatureInfo {

    override val name = "idfm"
    override val preferenceName: String? = null

    const val BOOKINGS_FRAGMENT = "com.app.idfm.maas.ui.bookings.IdfmBookingsFragment"
    const val CARSHARING_FRAGMENT = "com.app.idfm.maas.ui.CarSharingFormFragment"
    const val ROCKET_FRAGMENT = "com.app.idfm.maas.ui.RocketServicesFragment"
    const val SERVICES_FRAGMENT = "com.app.idfm.maas.ui.services.IdfmServicesFragment"

    /**
     * Because KOIN_MODULES is a const, it already holds its value here even though it is declared
     * below.
     */
    override val koinModule: String = KOIN_MODULES
    const val KOIN_MODULES = "com.app.idfm.koin.IdfmModules"
}
