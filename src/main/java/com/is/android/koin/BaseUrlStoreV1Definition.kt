/*
 * Koin definition for the store base URL: it appends "store/v1/" to the server address from the
 * scope's Android context and wraps it as BaseUrlString.StoreV1, so injection selects it by type.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseUrlStoreV1Definition : Function2<Scope, ParametersHolder, BaseUrlString.StoreV1> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlString.StoreV1 =
        BaseUrlString.StoreV1(
            scope.androidContext()
                .getServerAddress(
                    "store/v1/"
                )
        )
}
