/*
 * Describes the lyra payment feature, naming its Koin module class and giving no preference name.
 */
package com.calberio.core.feature.paymentlyra

import com.calberio.core.util.Feature

object PaymentLyraFeature : Feature.FeatureInfo {
    override val name = "lyra"
    override val preferenceName: String? = null
    override val koinModule = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.lyra.koin.LyraModule"
}
