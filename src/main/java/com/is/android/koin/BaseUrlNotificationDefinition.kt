/*
 * Koin definition for the notification base URL: it appends "InstantNotification/v3/" to the
 * server address read through the scope's Android context and wraps it as
 * BaseUrlString.Notification. The trailing slash lets Retrofit use it as a base URL.
 */
package com.`is`.android.koin

import com.calberio.sdk.data.commons.BaseUrlString
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseUrlNotificationDefinition : Function2<Scope, ParametersHolder, BaseUrlString.Notification> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BaseUrlString.Notification =
        BaseUrlString.Notification(
            scope.androidContext()
                .getServerAddress("InstantNotification/v3/")
        )
}
