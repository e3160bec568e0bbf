/*
 * Describes the sqlcipher feature to Feature.FeatureInfo by its name, preference key and Koin
 * module class name.
 */
package com.calberio.core.feature.sqlcipher

import com.calberio.core.util.Feature

object SqlCipher : Feature.FeatureInfo {
    override val name = "sqlcipher"
    override val preferenceName = "sqlcipher"
    override val koinModule: String = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.feature.sqlcipher.koin.SqlCipherModules"
}
