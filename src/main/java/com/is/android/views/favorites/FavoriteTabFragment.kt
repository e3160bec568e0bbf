package com.`is`.android.views.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace
import com.`is`.android.views.schedules.ScheduleRowsAdapter
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The favourites tab of the menu's FAVORITES entry: the user's favourite lines, then favourite places, each in their
 * order. A line opens its stops (where the user also removes it from the favourites); a place opens its menu:
 * move it up or down, delete it.
 */
class FavoriteTabFragment : NavigationFragment() {

    private val favoritesManager by inject<FavoritesManager>()
    private val favoriteRepository by inject<FavoriteRepository>()
    private val sharedViewModel by sharedViewModel<SharedSchedulesViewModel>()
    private var lineToOpen: String? = null
    private var lineRows: List<ScheduleRowsAdapter.Row<Any>> = emptyList()
    private var placeRows: List<ScheduleRowsAdapter.Row<Any>> = emptyList()

    private val adapter = ScheduleRowsAdapter<Any> { favorite ->
        when (favorite) {
            is IFavoriteLine<*> -> {
                lineToOpen = favorite.id
                sharedViewModel.loadLines()
            }
            is IFavoritePlace<*> -> showPlaceMenu(favorite)
        }
    }

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.menu_item_favorites))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        favoritesManager.favoriteLines.observe(viewLifecycleOwner) { resource ->
            val lines = resource.data ?: return@observe
            lineRows = section(R.string.favorite_lines, R.string.favorite_lines_empty, lines.map { line ->
                ScheduleRowsAdapter.Row.Item(listOfNotNull(line.sName, line.lName).joinToString(" "), line)
            })
            adapter.rows = lineRows + placeRows
        }
        favoriteRepository.favoritePlacesLegacy.observe(viewLifecycleOwner) { resource ->
            val places = resource.data ?: return@observe
            placeRows = section(R.string.favorite_places, R.string.favorite_places_empty, places.map { place ->
                ScheduleRowsAdapter.Row.Item(place.label.orEmpty(), place)
            })
            adapter.rows = lineRows + placeRows
        }
        // the chosen line, among the network's lines, opens its stops
        sharedViewModel.lines.observe(viewLifecycleOwner) { result ->
            val id = lineToOpen ?: return@observe
            val line = (result as? Result.Success)?.data?.firstOrNull { it.id == id } ?: return@observe
            lineToOpen = null
            sharedViewModel.line = line
            findNavController().navigate(LineDetailTabFragment.newInstance())
        }
    }

    private fun section(title: Int, empty: Int, items: List<ScheduleRowsAdapter.Row<Any>>): List<ScheduleRowsAdapter.Row<Any>> =
        listOf(ScheduleRowsAdapter.Row.Section(getString(title))) + items.ifEmpty { listOf(ScheduleRowsAdapter.Row.Section(getString(empty))) }

    /** As the favourite destinations list: up and down where there is room, and delete. */
    private fun showPlaceMenu(place: IFavoritePlace<*>) {
        val places = placeRows.filterIsInstance<ScheduleRowsAdapter.Row.Item<Any>>().map { it.item }
        val position = places.indexOf(place)
        val items = listOfNotNull(
            // the favourites' order grows downwards: moving up is direction 1
            BottomSheetMenuItem(textRes = R.string.reorder_up) { move(place, 1) }.takeIf { position > 0 },
            BottomSheetMenuItem(textRes = R.string.reorder_down) { move(place, -1) }.takeIf { position < places.size - 1 },
            BottomSheetMenuItem(textRes = R.string.delete) {
                viewLifecycleOwner.lifecycleScope.launch { favoriteRepository.removeFavoritePlace(place.favoriteId) }
            }
        )
        BottomSheetMenu.show(requireActivity(), items)
    }

    private fun move(place: IFavoritePlace<*>, direction: Int) {
        viewLifecycleOwner.lifecycleScope.launch { favoriteRepository.updateFavoritePlaceOrderAsync(place.favoriteId, direction) }
    }
}
