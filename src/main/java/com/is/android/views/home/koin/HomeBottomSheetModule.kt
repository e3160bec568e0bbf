package com.`is`.android.views.home.koin

import com.calberio.feature.interop.instantbase.favorites.GetFavoriteDestinationUseCase
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.`is`.android.data.userjourney.UserJourneyDataSource
import com.`is`.android.data.userjourney.UserJourneyRepository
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
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

internal val bottomSheetModule = module {
    factory { HomeBottomSheetViewModel(get()) }
    single { GetFavoriteDisruptionsUseCase(get(), get()) }
    single { GetFavoriteLinesDisruptionsUseCase(get()) }
    // left out (README, the home): the traffic alerting of saved journeys, the proximity, next departure, general
    // disruption and user-journey (on-demand, ride-sharing, active week, live position) use cases and their legacy
    // journey, proximity and user-journey sources (the legacy Journey/TripParameter, ProximitiesResponse,
    // DisruptionsResponse and UserJourneyTod/ActiveWeek models are absent)
    single { UserJourneyRepository() }
    single { UserJourneyDataSource() }

    factory<GetFavoriteDestinationUseCase> {
        DefaultGetFavoriteDestinationUseCase(get(), get(), get(), get())
    } binds arrayOf(DefaultGetFavoriteDestinationUseCase::class, WidgetDataProvider::class)

    factory {
        GetNetworkMapsUseCase()
    } bind WidgetDataProvider::class

    factory {
        GetNewsFeedUseCase()
    } bind WidgetDataProvider::class

    factory {
        GetOngoingGuidanceUseCase()
    } bind WidgetDataProvider::class

    factory {
        GetFavoriteSchedulesUseCase(get(), get())
    } bind WidgetDataProvider::class

    factory {
        GetFavoriteRoadmapUseCase()
    } bind WidgetDataProvider::class

    factory {
        GetLegacyFavoriteRoadmapUseCase()
    } bind WidgetDataProvider::class

    factory {
        GetRecentRoadmapUseCase()
    } bind WidgetDataProvider::class
}
