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
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.new
import org.koin.dsl.module

/**
 * The home map with around me's markers. The definitions that homeAroundMeModule (HomeModuleHomeAroundMeModuleClosure)
 * also holds are here until it is built with the rest of around me.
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
    factory {
        HomeMapViewModel(
            androidContext(),
            androidContext().hasFeature(Feature.HomeAroundMe.ProximityV2),
            get(), get(), get(), MapKitViewModelDelegate(), get(), get(), get(), get(), get(),
        )
    }
}
