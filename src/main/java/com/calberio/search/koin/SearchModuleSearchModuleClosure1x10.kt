/*
 * Koin definition that builds SearchViewModel from one caller-supplied SavedStateHandle and twelve
 * values looked up in the scope, passed positionally in the constructor's order.
 */
package com.calberio.search.koin

import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object SearchModuleSearchModuleClosure1x10 : Function2<Scope, ParametersHolder, com.calberio.search.ui.SearchViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder):
            com.calberio.search.ui.SearchViewModel = com.calberio.search.ui.SearchViewModel(
        parametersHolder.getOrNull<androidx.lifecycle.SavedStateHandle>() ?: throw DefinitionParameterException(
            "No value found for type '${androidx.lifecycle.SavedStateHandle::class.getFullName()}'"
        ), scope.get<com.calberio.search.domain.GetDefaultSearchItemsUseCase>(),
        scope.get<com.calberio.search.domain.GetSearchItemsRemoteUseCase>(),
        scope.get<com.calberio.search.domain.AddPlaceLocalUseCase>(),
        scope.get<com.calberio.search.domain.DeleteSearchItemByIdLocalUseCase>(),
        scope.get<com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase>(),
        scope.get<com.calberio.search.domain.AddRecentItemToFavoritesLocalUseCase>(),
        scope.get<com.`is`.android.favorites.repository.FavoriteRepository>(),
        scope.get<com.calberio.core.util.location.FusedLocationClient>(),
        scope.androidContext(),
        scope.get<android.content.res.Resources>(),
        scope.get<com.calberio.sdk.result.CoroutinesDispatcherProvider>(),
        scope.get<com.calberio.search.domain.TrackSearchItemsUseCase>()
    )
}
