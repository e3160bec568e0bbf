/*
 * Registers the home and around-me feature's dependencies into a Koin module supplied by the
 * caller. The object is a function from Module to Unit, so applying it to a module adds every
 * definition below to that module. Definitions made with single build one instance that is shared
 * by every consumer, while factory definitions build a fresh instance on each resolution.
 * Constructor arguments are resolved by type from the Koin graph, so each parameter type needs a
 * definition here or in another loaded module.
 */
package com.calberio.homearoundme.koin

import com.calberio.homearoundme.data.category.CategoryLocalDataSource
import com.calberio.homearoundme.data.category.CategoryRepository
import com.calberio.homearoundme.domain.DismissBannerUseCase
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.GetAroundMeCategoriesUseCase
import com.calberio.homearoundme.domain.GetBannersUseCase
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetFilteredStopAreaUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.FetchAroundMeOptionsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsSublevelToSettingsItemsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsToSettingsItemsUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.homearoundme.domain.detail.GetProximityDetailUseCase
import com.calberio.homearoundme.domain.home.GetFavoriteBikeStationUseCase
import com.calberio.homearoundme.domain.home.GetHomeSettingsCardsUseCase
import com.calberio.homearoundme.domain.home.UpdateHomeSettingsCardUseCase
import com.calberio.homearoundme.ui.accessibility.AroundMeAccessibleViewModel
import com.calberio.homearoundme.ui.aroundme.AroundMeBottomSheetViewModel
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.homearoundme.ui.aroundme.MapFilteringDelegate
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsSublevelViewModel
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsViewModel
import com.calberio.homearoundme.ui.home.DefaultFavoritesDelegate
import com.calberio.homearoundme.ui.home.DefaultHomeFabDelegate
import com.calberio.homearoundme.ui.home.FavoritesDelegate
import com.calberio.homearoundme.ui.home.HomeFabDelegate
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.homearoundme.ui.home.search.ProximityMapDelegate
import com.calberio.homearoundme.ui.home.settings.BottomSheetSettingsViewModel
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.dsl.bind

internal object HomeModuleHomeAroundMeModuleClosure : (Module) -> Unit {

    override fun invoke(module: Module) {
        // with makes the passed Module the receiver, so the single and factory calls below
        // register into that module.
        with(module) {
            // The data source and the repository are both single, so every use case that resolves
            // them shares the same two instances.
            single { new(::CategoryLocalDataSource) }
            single { new(::CategoryRepository) }
            factory { new(::GetAroundMeCategoriesUseCase) }
            factory { new(::GetProximityListItemsUseCase) }
            factory { new(::GetProximityMapItemsUseCase) }
            factory { new(::GetProximityDetailedItemUseCase) }
            factory { new(::GetCarSharingStationInfoUseCase) }
            factory { new(::GetKickScooterStationInfoUseCase) }
            factory { new(::GetChargingStationInfoUseCase) }
            factory { new(::GetFreeFloatingFloatingDetailUseCase) }
            factory { new(::GetProximityDetailUseCase) }
            factory { new(::GetClusteredLineStopPointInfoUseCase) }
            factory { new(::GetParkingInfoUseCase) }
            // Registered under the HomeFabDelegate interface type, so consumers asking for
            // HomeFabDelegate all receive one shared DefaultHomeFabDelegate.
            single<HomeFabDelegate> { new(::DefaultHomeFabDelegate) }
            factory { new(::GetBannersUseCase) }
            factory { new(::DismissBannerUseCase) }
            factory { new(::DrawZoneShapeUseCase) }
            factory { new(::GetBrandServiceZonesUseCase) }
            // Unlike the FAB delegate, this is a factory, so each consumer of FavoritesDelegate
            // gets its own DefaultFavoritesDelegate.
            factory<FavoritesDelegate> { new(::DefaultFavoritesDelegate) }
            factory { new(::HomeViewModel) }
            // Each of the eleven get() calls is resolved by the constructor parameter type in its
            // position, so the count must match the constructor whenever parameters are added or
            // removed.
            factory { HomeMapViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            // The bind names the same class that the definition already produces.
            factory { new(::ProximityMapDelegate) } bind ProximityMapDelegate::class
            factory { new(::AroundMeBottomSheetViewModel) }
            // The thirteen get() calls follow the same positional rule as HomeMapViewModel above,
            // so they must match the constructor's parameters.
            factory { AroundMeDetailBottomSheetViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
            factory { new(::AroundMeAccessibleViewModel) }
            factory { new(::GetHomeSettingsCardsUseCase) }

            // The bind makes this use case resolvable as a WidgetDataProvider as well as by its
            // own type, and each resolution still creates a new instance.
            factory { new(::GetFavoriteBikeStationUseCase) } bind WidgetDataProvider::class
            factory { new(::UpdateHomeSettingsCardUseCase) }
            factory { new(::BottomSheetSettingsViewModel) }
            // Unlike the other use cases this is single, so one instance, and anything it holds,
            // is shared by every consumer for the module's lifetime.
            single { new(::GetFilteredStopAreaUseCase) }
            factory { new(::MapFilteringDelegate) }

            // The options use cases and view models are factories, so each injection builds a new
            // instance.
            factory { new(::FetchAroundMeOptionsUseCase) }
            factory { new(::MapAroundMeOptionsToSettingsItemsUseCase) }
            factory { new(::MapAroundMeOptionsSublevelToSettingsItemsUseCase) }
            factory { new(::AroundMeOptionsViewModel) }
            factory { new(::AroundMeOptionsSublevelViewModel) }
        }
    }
}
