/*
 * Stores freshly fetched sections for one panel key in the view model's widget map, then
 * republishes every widget as header and section pairs. An empty or all-null result puts in a
 * placeholder section when the key's card default asks for one; otherwise the key is dropped. The
 * republished list is ordered by a comparator built from the panel list.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.feature.homearoundme.Header
import com.calberio.model.feature.homearoundme.PlaceHolderSection
import com.calberio.model.feature.homearoundme.Section

internal class HomeWidgetsViewModelFetchDataClosure1x8x1(
    private val homeCards: LayoutItems.HomeWidgets,
    private val viewModel: HomeWidgetsViewModel,
    private val key: HomePanelsV2,
    private val homePanels: List<HomePanelsV2>
) : suspend (List<Section?>) -> Unit {

    override suspend fun invoke(sections: List<Section?>) {
        sections.filterNotNull().takeIf { it.isNotEmpty() }?.let {
            viewModel.widgets[key] = it
        } ?: kotlin.run {
            // A key missing from the defaults counts as no placeholder.
            val displayPlaceHolder = homeCards.defaults.firstOrNull { card -> card.type == key }?.withPlaceHolder ?: false
            if (displayPlaceHolder) {
                viewModel.getPlaceholderSectionIconAndTitle(key)?.let { (title, icon) ->
                    viewModel.widgets[key] = listOf(PlaceHolderSection(title, icon))
                } ?: kotlin.run { viewModel.widgets.remove(key) }
            } else {
                viewModel.widgets.remove(key)
            }
        }
        // A key with no icon and title data is paired with a null header, but its sections stay.
        viewModel.sections.value = viewModel.widgets.toSortedMap(HomeWidgetsViewModelFetchDataInvokeSuspendInlinedCompareByClosure1x8x1x1(homePanels)).map { entry ->
            viewModel.getSectionIconAndTitle(entry.key)?.let { (title, icon) ->
                val buttonAction = homeCards.defaults.firstOrNull { card -> card.type == entry.key }?.withButton.let { displayButton ->
                    if (displayButton == true) {
                        viewModel.getActionSectionIconAndTitle(entry.key)?.let { (title, onClick) ->
                            Header.Action(title, onClick)
                        }
                    } else {
                        null
                    }
                }
                Header(title, icon, buttonAction)
            } to entry.value
        }
    }
}
