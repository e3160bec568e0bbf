/*
 * Registers four local journey use cases as singletons in the Koin module it is given, for use as
 * that module's setup lambda.
 */
package com.`is`.android.views.home.koin

import com.`is`.android.domain.usecases.favoritejourney.DeleteFavoriteJourneyLocalUseCase
import com.`is`.android.domain.usecases.favoritejourney.GetFavoriteJourneysLocalUseCase
import com.`is`.android.domain.usecases.recentjourney.DeleteRecentJourneyLocalUseCase
import com.`is`.android.domain.usecases.recentjourney.GetRecentJourneysLocalUseCase
import org.koin.core.module.Module

internal object HomeBottomSheetModuleJourneysModuleClosure : (Module) -> Unit {

    /**
     * Each single is built once per Koin application, on first request; its get() arguments are
     * resolved by the constructor's parameter types, so their definitions must exist in the graph.
     */
    override fun invoke(module: Module) {

        // GetFavoriteJourneysLocalUseCase
        module.single { GetFavoriteJourneysLocalUseCase(get(), get()) }

        // DeleteFavoriteJourneyLocalUseCase
        module.single { DeleteFavoriteJourneyLocalUseCase(get()) }

        // GetRecentJourneysLocalUseCase
        module.single { GetRecentJourneysLocalUseCase(get(), get()) }

        // DeleteRecentJourneyLocalUseCase
        module.single { DeleteRecentJourneyLocalUseCase(get()) }

    }
}
