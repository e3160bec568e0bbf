/*
 * Registers the search feature's Koin definitions into whatever Module is passed to invoke: use
 * cases as factories, one view model through the viewModel DSL, and SearchViewModel as a plain
 * factory. Definitions that pass a Closure object as definition take their construction logic from
 * that object, while the rest build instances inline from other dependencies resolved from the
 * graph.
 */
package com.calberio.search.koin

import android.content.res.Resources
import android.location.Geocoder
import androidx.lifecycle.SavedStateHandle
import com.calberio.commonservices.ApiAvailability
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.feature.interop.search.DeleteAllSearchHistoryUseCase
import com.calberio.feature.interop.search.GetSearchHistoryAsFlowUseCase
import com.calberio.repository.searchplace.data.GeocodingRepository
import com.calberio.search.domain.AddPlaceLocalUseCase
import com.calberio.search.domain.AddRecentItemToFavoritesLocalUseCase
import com.calberio.search.domain.DefaultDeleteSearchHistoryUseCase
import com.calberio.search.domain.DeleteFavoritePlaceByIdUseCase
import com.calberio.search.domain.GetDefaultSearchItemsUseCase
import com.calberio.search.domain.GetRecentItemsAsFlowUseCase
import com.calberio.search.domain.GetSearchItemsRemoteUseCase
import com.calberio.search.domain.TrackSearchItemsUseCase
import com.calberio.search.ui.SearchMapViewModel
import com.calberio.search.ui.SearchViewModel
import com.`is`.android.favorites.FavoritePlacesMapDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind

internal object SearchModuleSearchModuleClosure : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            factory<GetDefaultSearchItemsUseCase>(definition = SearchModuleSearchModuleClosure1x1)
            // The bind adds GetSearchHistoryAsFlowUseCase as a second type for this definition, so
            // resolving either type yields a new GetRecentItemsAsFlowUseCase.
            factory<GetRecentItemsAsFlowUseCase>(definition = SearchModuleSearchModuleClosure1x2) bind GetSearchHistoryAsFlowUseCase::class
            factory<GetSearchItemsRemoteUseCase>(definition = SearchModuleSearchModuleClosure1x3)
            factory<TrackSearchItemsUseCase>(definition = SearchModuleSearchModuleClosure1x4)
            factory<AddPlaceLocalUseCase>(definition = SearchModuleSearchModuleClosure1x5)
            factory<DeleteFavoritePlaceByIdUseCase>(definition = SearchModuleSearchModuleClosure1x6)
            // The first get() resolves the type of the constructor's first parameter by inference,
            // while Resources is named explicitly and has to be resolvable from the graph.
            factory { AddRecentItemToFavoritesLocalUseCase(get(), get<Resources>()) }

            // Requests for the interop interface receive the default implementation, built from
            // one resolved dependency.
            factory<DeleteAllSearchHistoryUseCase> {
                DefaultDeleteSearchHistoryUseCase(get())
            }

            // Callers must pass a SavedStateHandle as a parameter when requesting this view model;
            // androidContext needs Koin started with an Android context, and a new Geocoder is
            // built on each creation.
            viewModel { params ->
                SearchMapViewModel(
                    params.get<SavedStateHandle>(),
                    androidContext(),
                    Geocoder(androidContext()),
                    get<MapKitViewModelDelegate>(),
                    get<ApiAvailability>(),
                    get<GeocodingRepository>(),
                    get<FavoritePlacesMapDelegate>()
                )
            }

            // Unlike SearchMapViewModel this is a factory, so every lookup builds a new instance
            // instead of one kept by a ViewModelStore.
            factory<SearchViewModel>(definition = SearchModuleSearchModuleClosure1x10)
        }
    }
}
