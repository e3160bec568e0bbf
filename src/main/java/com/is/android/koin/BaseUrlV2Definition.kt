/*
 * Koin definition for the core v2 base URL: the server address from the scope's Android context
 * plus "InstantCore/v2/", wrapped as BaseUrlString.V2 so that its type, not its text, selects it
 * at injection.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseUrlV2Definition : Function2<Scope, ParametersHolder, BaseUrlString.V2> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlString.V2 =
        BaseUrlString.V2(
            scope.androidContext()
                .getServerAddress("InstantCore/v2/")
        )
}
