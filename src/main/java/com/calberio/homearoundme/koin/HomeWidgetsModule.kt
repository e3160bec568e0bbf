/*
 * Declares the home widgets' Koin definitions. HomeWidgetsViewModel receives every
 * WidgetDataProvider through getAll, so each use case bound to that interface here becomes a
 * widget source. Factories give a new instance on each injection, and singles share one.
 */
package com.calberio.homearoundme.koin

import com.calberio.homearoundme.domain.home.GetCardConfigurationUseCase
import com.calberio.homearoundme.ui.widgets.HomeWidgetsViewModel
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.calberio.feature.interop.instantbase.favorites.GetFavoriteDestinationUseCase
import com.`is`.android.domain.home.DefaultGetFavoriteDestinationUseCase
import com.`is`.android.domain.home.GetFavoriteRoadmapUseCase
import com.`is`.android.domain.home.GetFavoriteSchedulesUseCase
import com.`is`.android.domain.home.GetLegacyFavoriteRoadmapUseCase
import com.`is`.android.domain.home.GetNetworkMapsUseCase
import com.`is`.android.domain.home.GetNewsFeedUseCase
import com.`is`.android.domain.home.GetOngoingGuidanceUseCase
import com.`is`.android.domain.home.GetRecentRoadmapUseCase
import com.`is`.android.domain.usecases.GetFavoriteDisruptionsUseCase
import com.`is`.android.domain.usecases.GetFavoriteLinesDisruptionsUseCase
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The home's widgets: their view model and the card of their settings, which homeAroundMeModule
 * (HomeModuleHomeAroundMeModuleClosure: the home's other use cases and view models) lacks.
 */
val homeWidgetsModule = module {
    // getAll collects every definition bound to WidgetDataProvider, including the secondary binds
    // declared below.
    factory { HomeWidgetsViewModel(androidContext(), get(), get(), getAll()) }
    // new builds the use case from its constructor, resolving each parameter with get.
    factory { new(::GetCardConfigurationUseCase) } bind WidgetDataProvider::class
    // as bottomSheetModule (HomeBottomSheetModule.kt) defines them, until that module can be built (README, the home)
    factory { HomeBottomSheetViewModel(get()) }
    // A single, so every consumer shares one instance.
    single { GetFavoriteDisruptionsUseCase(get(), get()) }
    // Also a single, shared by every consumer.
    single { GetFavoriteLinesDisruptionsUseCase(get()) }
    factory { GetFavoriteSchedulesUseCase(get(), get()) } bind WidgetDataProvider::class
    // Resolvable as the interface, as the concrete class and as a widget provider; all three give
    // a new instance each time.
    factory<GetFavoriteDestinationUseCase> { DefaultGetFavoriteDestinationUseCase(get(), get(), get(), get()) } binds
        arrayOf(DefaultGetFavoriteDestinationUseCase::class, WidgetDataProvider::class)
    // This and the remaining no-argument use cases are created fresh on each injection and are
    // also collected as widget providers.
    factory { GetNetworkMapsUseCase() } bind WidgetDataProvider::class
    factory { GetNewsFeedUseCase() } bind WidgetDataProvider::class
    factory { GetOngoingGuidanceUseCase() } bind WidgetDataProvider::class
    factory { GetFavoriteRoadmapUseCase() } bind WidgetDataProvider::class
    factory { GetLegacyFavoriteRoadmapUseCase() } bind WidgetDataProvider::class
    factory { GetRecentRoadmapUseCase() } bind WidgetDataProvider::class
}
