/*
 * Registers with Koin the view model, use cases, repositories and data sources behind the home
 * bottom sheet, plus the objects offered as WidgetDataProvider. Use cases, repositories and data
 * sources are declared with single, so they are shared once created, while the view model and the
 * widget providers come from factory and are rebuilt on every lookup. Every constructor here takes
 * no arguments, so the module itself wires no dependencies through get().
 */
package com.`is`.android.views.home.koin

import com.calberio.feature.interop.instantbase.favorites.GetFavoriteDestinationUseCase
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.`is`.android.data.journey.JourneyRemoteDataSource
import com.`is`.android.data.journey.JourneyRepository
import com.`is`.android.data.proximity.ProximityRepository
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
import com.`is`.android.domain.usecases.GetActiveWeekUseCase
import com.`is`.android.domain.usecases.GetFavoriteDisruptionsUseCase
import com.`is`.android.domain.usecases.GetFavoriteJourneyTrafficAlertingUseCase
import com.`is`.android.domain.usecases.GetFavoriteLinesDisruptionsUseCase
import com.`is`.android.domain.usecases.GetFavoriteNextDepartureUseCase
import com.`is`.android.domain.usecases.GetGeneralDisruptionUseCase
import com.`is`.android.domain.usecases.GetProximityUseCase
import com.`is`.android.domain.usecases.GetRideSharingUserJourneysUseCase
import com.`is`.android.domain.usecases.GetTodLiveUserJourneysUseCase
import com.`is`.android.domain.usecases.tod.GetHomeTodUserJourneysUseCase
import com.`is`.android.domain.usecases.tod.SendUserJourneyPositionUseCase
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

internal val bottomSheetModule = module {
    // factory gives each requester a fresh HomeBottomSheetViewModel, so no view-model state is
    // shared between injections.
    factory { HomeBottomSheetViewModel() }
    // single builds the instance lazily on first resolution and reuses it for the container's
    // lifetime, so any state it holds is shared by every user.
    single { GetFavoriteJourneyTrafficAlertingUseCase() }
    single { GetFavoriteDisruptionsUseCase() }
    single { GetProximityUseCase() }
    single { GetFavoriteNextDepartureUseCase() }
    single { GetFavoriteLinesDisruptionsUseCase() }
    single { GetGeneralDisruptionUseCase() }
    single { GetHomeTodUserJourneysUseCase() }
    single { SendUserJourneyPositionUseCase() }
    single { GetTodLiveUserJourneysUseCase() }
    // Repositories and data sources are singles too, so every use case resolving them sees the
    // same instance.
    single { JourneyRepository() }
    single { JourneyRemoteDataSource() }
    single { ProximityRepository() }
    single { UserJourneyRepository() }
    single { UserJourneyDataSource() }
    single { GetActiveWeekUseCase() }
    single { GetRideSharingUserJourneysUseCase() }

    // The primary type is the GetFavoriteDestinationUseCase interface, and binds adds the concrete
    // class and WidgetDataProvider as extra lookup types for this one factory, which still builds
    // a new object per lookup.
    factory<GetFavoriteDestinationUseCase> {
        DefaultGetFavoriteDestinationUseCase()
    } binds arrayOf(DefaultGetFavoriteDestinationUseCase::class, WidgetDataProvider::class)

    // Eight definitions in this module bind WidgetDataProvider, and getAll<WidgetDataProvider>()
    // yields one instance from each.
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
        GetFavoriteSchedulesUseCase()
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
