/*
 * Creates the RouteViewModel for Koin. The SavedStateHandle comes from the call's parameters, so
 * whoever asks for this view model has to pass one. Every other constructor argument is resolved
 * from the scope by its type, so each of those types needs its own definition in the container.
 */
package com.calberio.route.koin

import androidx.lifecycle.SavedStateHandle
import com.calberio.route.ui.RouteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouteModuleRouteModuleClosure1x13 : (Scope, ParametersHolder) -> RouteViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): RouteViewModel = with(scope) {
        RouteViewModel(
            handle = params.get<SavedStateHandle>(),
            tagManager = get(),
            getFlextimeJourney = get(),
            res = get(),
            prefs = get(),
            appNetworkManager = get(),
            tripPreferences = get(),
            requestJourney = get(),
            coroutineDispatcher = get(),
            getAvoidedLinesRequest = get(),
            getAvoidedStopsRequest = get(),
            getAvoidItems = get(),
            removeAvoidLine = get(),
            removeAvoidStop = get(),
            journeyFastestTime = get()
        )
    }
}
