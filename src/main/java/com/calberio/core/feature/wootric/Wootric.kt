/*
 * Describes the wootric feature to Feature.FeatureInfo and exposes its preference key and Koin
 * module class name as constants.
 */
package com.calberio.core.feature.wootric

import com.calberio.core.util.Feature

object Wootric : Feature.FeatureInfo {
    override val name = "wootric"
    override val preferenceName = PREFERENCE_NAME
    override val koinModule: String = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.feature.wootric.koin.WootricModule"
    const val PREFERENCE_NAME = "pref_wootric"
}
