/*
 * Koin module wiring the rocket feature's view, use cases, view models and hub items delegate.
 */
package com.calberio.instantbase.rocket

import com.calberio.core.feature.rocket.IRocketHubItemsDelegate
import com.calberio.core.feature.rocket.RocketHubActionsDelegate
import com.calberio.instantbase.rocket.ui.RocketHubItemsDelegate
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val rocketModule = module {

    // Rocket
    single<RocketView> { RocketViewImpl() }

    // Rocket List
    factory { GetRocketListUseCase(get()) }
    // getAll gathers every registered actions delegate, and distinct removes any that are equal.
    viewModel { RocketHubViewModel(androidContext(), get(), get<SDKTagManager>(), getAll<RocketHubActionsDelegate>().distinct(), get()) }
    // One delegate instance is shared by all who inject it.
    single<IRocketHubItemsDelegate> { RocketHubItemsDelegate() }

    // Rocket Item
    factory { GetRocketItemUseCase(get<GetRocketListUseCase>()) }
    // The caller must pass the SavedStateHandle as the first parameter, while the repository comes
    // from the graph.
    viewModel { params -> RocketItemDetailViewModel(params.get(), get()) }
}
