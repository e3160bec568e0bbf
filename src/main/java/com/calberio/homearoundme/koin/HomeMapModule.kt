package com.calberio.homearoundme.koin

import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.domain.DrawZoneShapeUseCase
import com.calberio.homearoundme.domain.GetAroundMeCategoriesUseCase
import com.calberio.homearoundme.domain.GetProximityListItemsUseCase
import com.calberio.homearoundme.domain.GetProximityMapItemsUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeBottomSheetViewModel
import com.calberio.homearoundme.ui.aroundme.AroundMeMapClusterDelegate
import com.calberio.homearoundme.ui.aroundme.IAroundMeMapDelegate
import com.calberio.homearoundme.ui.aroundme.MapFilteringDelegate
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.homearoundme.ui.home.search.ProximityMapDelegate
import android.location.Geocoder
import com.calberio.homearoundme.domain.GetBrandServiceZonesUseCase
import com.calberio.homearoundme.domain.GetCarSharingStationInfoUseCase
import com.calberio.homearoundme.domain.GetChargingStationInfoUseCase
import com.calberio.homearoundme.domain.GetClusteredLineStopPointInfoUseCase
import com.calberio.homearoundme.domain.GetKickScooterStationInfoUseCase
import com.calberio.homearoundme.domain.GetParkingInfoUseCase
import com.calberio.homearoundme.domain.GetProximityDetailedItemUseCase
import com.calberio.homearoundme.domain.detail.GetFreeFloatingFloatingDetailUseCase
import com.calberio.homearoundme.domain.detail.GetProximityDetailUseCase
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetViewModel
import com.calberio.homearoundme.ui.home.DefaultFavoritesDelegate
import com.calberio.homearoundme.ui.home.FavoritesDelegate
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsSublevelToSettingsItemsUseCase
import com.calberio.homearoundme.domain.aroundme.v2.MapAroundMeOptionsToSettingsItemsUseCase
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsSublevelViewModel
import com.calberio.homearoundme.ui.aroundme.v2.AroundMeOptionsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.module

/**
 * The home map with around me's markers. The definitions that homeAroundMeModule (HomeModuleHomeAroundMeModuleClosure)
 * also holds are here: that module can't be built (about 20 of its classes are absent).
 */
val homeMapModule = module {
    factory { new(::GetProximityMapItemsUseCase) }
    factory { new(::MapFilteringDelegate) }
    factory { new(::DrawZoneShapeUseCase) }
    factory { ProximityMapDelegate(get()) }
    factory<IAroundMeMapDelegate> { AroundMeMapClusterDelegate(androidContext(), get(), get()) }
    factory { new(::HomeViewModel) }
    factory { new(::GetProximityListItemsUseCase) }
    factory { new(::GetAroundMeCategoriesUseCase) }
    factory { new(::AroundMeBottomSheetViewModel) }
    // the detail of a place
    factory<FavoritesDelegate> { DefaultFavoritesDelegate(getOrNull(), getOrNull(), get()) }
    factory { new(::GetProximityDetailedItemUseCase) }
    factory { new(::GetCarSharingStationInfoUseCase) }
    factory { new(::GetKickScooterStationInfoUseCase) }
    factory { new(::GetChargingStationInfoUseCase) }
    factory { new(::GetFreeFloatingFloatingDetailUseCase) }
    factory { new(::GetProximityDetailUseCase) }
    factory { new(::GetClusteredLineStopPointInfoUseCase) }
    factory { new(::GetParkingInfoUseCase) }
    factory { new(::GetBrandServiceZonesUseCase) }
    // the address of a point of the map
    factory { Geocoder(androidContext()) }
    factory { AroundMeDetailBottomSheetViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory {
        HomeMapViewModel(
            androidContext(),
            androidContext().hasFeature(Feature.HomeAroundMe.ProximityV2),
            get(), get(), get(), MapKitViewModelDelegate(), get(), get(), get(), get(), get(),
        )
    }
    // the around-me options
    factory { new(::MapAroundMeOptionsToSettingsItemsUseCase) }
    factory { new(::MapAroundMeOptionsSublevelToSettingsItemsUseCase) }
    factory { new(::AroundMeOptionsViewModel) }
    factory { new(::AroundMeOptionsSublevelViewModel) }
}
