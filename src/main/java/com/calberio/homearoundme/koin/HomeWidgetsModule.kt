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
import com.calberio.feature.interop.instantbase.favorites.GetFavoriteDestinationUseCase
import com.`is`.android.domain.home.DefaultGetFavoriteDestinationUseCase
import com.`is`.android.domain.home.GetFavoriteRoadmapUseCase
import com.`is`.android.domain.home.GetFavoriteSchedulesUseCase
import com.`is`.android.domain.home.GetLegacyFavoriteRoadmapUseCase
import com.`is`.android.domain.home.GetNetworkMapsUseCase
import com.`is`.android.domain.home.GetNewsFeedUseCase
import com.`is`.android.domain.home.GetOngoingGuidanceUseCase
import com.`is`.android.domain.home.GetRecentRoadmapUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The home's widgets and cards settings. The definitions of the home's use cases and view models that
 * homeAroundMeModule (HomeModuleHomeAroundMeModuleClosure) also holds are here until it is built with around me.
 */
val homeWidgetsModule = module {
    factory { HomeWidgetsViewModel(androidContext(), get(), get(), getAll()) }
    factory { new(::GetCardConfigurationUseCase) } bind WidgetDataProvider::class
    factory { new(::GetHomeSettingsCardsUseCase) }
    factory { new(::GetFavoriteBikeStationUseCase) } bind WidgetDataProvider::class
    factory { new(::UpdateHomeSettingsCardUseCase) }
    // as bottomSheetModule (HomeBottomSheetModule.kt) binds them, until that module is built
    factory { GetFavoriteSchedulesUseCase(get(), get()) } bind WidgetDataProvider::class
    factory<GetFavoriteDestinationUseCase> { DefaultGetFavoriteDestinationUseCase(get(), get(), get(), get()) } binds
        arrayOf(DefaultGetFavoriteDestinationUseCase::class, WidgetDataProvider::class)
    factory { GetNetworkMapsUseCase() } bind WidgetDataProvider::class
    factory { GetNewsFeedUseCase() } bind WidgetDataProvider::class
    factory { GetOngoingGuidanceUseCase() } bind WidgetDataProvider::class
    factory { GetFavoriteRoadmapUseCase() } bind WidgetDataProvider::class
    factory { GetLegacyFavoriteRoadmapUseCase() } bind WidgetDataProvider::class
    factory { GetRecentRoadmapUseCase() } bind WidgetDataProvider::class
    factory { new(::BottomSheetSettingsViewModel) }
    factory { new(::GetBannersUseCase) }
    single<HomeFabDelegate> { DefaultHomeFabDelegate(androidContext()) }
}
