/*
 * Koin definition for the user-service base URL: the server address from the scope's Android
 * context plus "InstantUser/v1/", wrapped as BaseUrlString.User, which
 * InstantUserServiceDefinition resolves as its Retrofit base.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseUrlUserDefinition : Function2<Scope, ParametersHolder, BaseUrlString.User> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlString.User =
        BaseUrlString.User(
            scope.androidContext()
                .getServerAddress("InstantUser/v1/")
        )
}
