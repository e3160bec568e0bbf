/*
 * Koin factory lambda that builds the NotificationCountUpdater binding as a
 * DefaultNotificationCountUpdater, resolving its dependencies from the scope it runs in. The
 * ParametersHolder argument is not read.
 */
package com.`is`.android

import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.domain.disruptions.DefaultNotificationCountUpdater
import com.`is`.android.favorites.domain.favorites.FavoritesManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x22 : (Scope, ParametersHolder) -> NotificationCountUpdater {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationCountUpdater =
        with(scope) {
            DefaultNotificationCountUpdater(
                androidContext(),
                get<FavoritesManagerImpl>(),
                getOrNull<DisruptionRepository>(),
            )
        }
}
