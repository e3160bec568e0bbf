/*
 * Feature descriptor for sytral, giving its name, no preference name and its Koin module
 * class-name string.
 */
package com.calberio.core.app

import com.calberio.core.util.Feature

object Sytral : Feature.FeatureInfo {

    override val name = "sytral"
    override val preferenceName: String? = null

    override val koinModule: String = KOIN_MODULES
    const val KOIN_MODULES = "com.app.sytral.koin.SytralModules"
}
