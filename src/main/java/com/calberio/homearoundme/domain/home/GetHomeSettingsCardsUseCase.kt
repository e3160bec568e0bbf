/*
 * Builds the home widget settings list. It copies each default widget from the layout with a
 * showed flag taken from the saved per-type visibility map, then sorts the result. Live widgets
 * pass through unchanged.
 */
package com.calberio.homearoundme.domain.home

import com.calberio.model.core.data.layouts.LayoutItems.HomeWidgets
import com.calberio.repository.core.data.transport.home.HomeSettingsRepository
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.`is`.android.sharedextensions.get

class GetHomeSettingsCardsUseCase(
    private val repo: HomeSettingsRepository,
    private val layoutRepository: LayoutsRepository,
)  {
    suspend operator fun invoke(): HomeWidgets {
        val saved = repo.getHomeCards()

        // If reading the layouts throws or gives null homeWidgets, the method returns two empty
        // lists instead of failing.
        val homeWidgets = runCatching { layoutRepository.layouts.get().homeWidgets }.getOrNull()
            ?: return HomeWidgets(live = emptyList(), defaults = emptyList())

        // A widget type missing from saved, or a null saved map, defaults to shown. The ordering
        // comes from a comparator built from saved.
        val merged = homeWidgets.defaults
            .map { item ->
                item.copy(showed = saved?.get(item.type) ?: true)
            }
            .sortedWith(GetHomeSettingsCardsUseCaseInvokeInlinedSortedByClosure(saved))

        return HomeWidgets(live = homeWidgets.live, defaults = merged)
    }
}
