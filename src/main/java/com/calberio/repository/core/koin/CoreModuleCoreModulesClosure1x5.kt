/*
 * Builds ISCrypto from the Android context registered with Koin; androidContext() throws when Koin
 * was started without one.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.security.ISCrypto
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CoreModuleCoreModulesClosure1x5 : (Scope, ParametersHolder) -> ISCrypto {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ISCrypto = with(scope) { ISCrypto(androidContext()) }
}
