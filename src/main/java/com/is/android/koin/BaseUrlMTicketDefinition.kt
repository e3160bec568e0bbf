/*
 * Koin definition for the ticketing base URL: it takes the server address from the scope's Android
 * context, appends "InstantTicketing/v3/", and wraps the result as BaseUrlString.MTicket.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseUrlMTicketDefinition : Function2<Scope, ParametersHolder, BaseUrlString.MTicket> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlString.MTicket =
        BaseUrlString.MTicket(
            scope.androidContext()
                .getServerAddress("InstantTicketing/v3/")
        )
}
