/*
 * Binds TripPreferences to DefaultTripPreferences, resolving its transportDatabase argument from
 * the Koin scope, so it is created only when that dependency resolves on first request.
 */
package com.calberio.repository.core.koin

import com.calberio.repository.core.data.transport.trippreferences.DefaultTripPreferences
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TripPreferencesDefinition {
    operator fun invoke(scope: Scope, @Suppress("UNUSED_PARAMETER") values: ParametersHolder): TripPreferences = DefaultTripPreferences(
        transportDatabase = scope.get()
    )
}
