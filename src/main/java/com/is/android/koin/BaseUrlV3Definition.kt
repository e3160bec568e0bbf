/*
 * Koin definition for the core v3 base URL: the server address from the scope's Android context
 * plus "InstantCore/v3/", wrapped as BaseUrlString.V3, which InstantCoreServiceDefinition resolves
 * as its Retrofit base.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseUrlV3Definition : Function2<Scope, ParametersHolder, BaseUrlString.V3> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlString.V3 =
        BaseUrlString.V3(
            scope.androidContext()
                .getServerAddress("InstantCore/v3/")
        )
}
