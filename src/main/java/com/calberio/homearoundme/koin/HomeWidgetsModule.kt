package com.calberio.homearoundme.koin

import com.calberio.homearoundme.domain.home.GetCardConfigurationUseCase
import com.calberio.homearoundme.ui.widgets.HomeWidgetsViewModel
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The home's widgets: their view model and the card of their settings, which neither homeAroundMeModule
 * (HomeModuleHomeAroundMeModuleClosure: the home's other use cases and view models) nor bottomSheetModule (the
 * providers of the network, favourites, journeys, news and guidance widgets) holds.
 */
val homeWidgetsModule = module {
    factory { HomeWidgetsViewModel(androidContext(), get(), get(), getAll()) }
    factory { new(::GetCardConfigurationUseCase) } bind WidgetDataProvider::class
}
