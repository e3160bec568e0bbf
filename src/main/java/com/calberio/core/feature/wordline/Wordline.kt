/*
 * Supplies fixed metadata for one feature: its name, no preference name, and its Koin module's
 * class path.
 */
package com.calberio.core.feature.wordline

import com.calberio.core.util.Feature

object Wordline : Feature.FeatureInfo {
    override val name: String = "worldline"
    override val preferenceName: String? = null
    override val koinModule: String = KOIN_MODULE

    /**
     * Being const, this string can also be used where a compile-time constant is required.
     */
    const val KOIN_MODULE :String = "com.calberio.feature.wordline.koin.WorldlineModules"
}
