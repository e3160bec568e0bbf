package com.calberio.homearoundme.koin

import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.domain.home.GetCardConfigurationUseCase
import com.calberio.homearoundme.domain.home.GetFavoriteBikeStationUseCase
import com.calberio.homearoundme.domain.home.GetHomeSettingsCardsUseCase
import com.calberio.homearoundme.domain.home.UpdateHomeSettingsCardUseCase
import com.calberio.homearoundme.ui.home.DefaultHomeFabDelegate
import com.calberio.homearoundme.ui.home.HomeFabDelegate
import com.calberio.homearoundme.ui.home.settings.BottomSheetSettingsViewModel
import com.calberio.homearoundme.ui.widgets.HomeWidgetsViewModel
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The home's widgets and cards settings. The definitions of the home's use cases and view models that
 * homeAroundMeModule (HomeModuleHomeAroundMeModuleClosure) also holds are here until it is built with around me;
 * the widget providers of the network, favourites, journeys, news and guidance are in bottomSheetModule.
 */
val homeWidgetsModule = module {
    factory { HomeWidgetsViewModel(androidContext(), get(), get(), getAll()) }
    factory { new(::GetCardConfigurationUseCase) } bind WidgetDataProvider::class
    factory { new(::GetHomeSettingsCardsUseCase) }
    factory { new(::GetFavoriteBikeStationUseCase) } bind WidgetDataProvider::class
    factory { new(::UpdateHomeSettingsCardUseCase) }
    factory { new(::BottomSheetSettingsViewModel) }
    factory { new(::GetBannersUseCase) }
    single<HomeFabDelegate> { DefaultHomeFabDelegate(androidContext()) }
}
