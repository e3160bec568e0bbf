package com.`is`.android.views.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.`is`.android.views.schedules.ScheduleRowsAdapter
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The favourites tab of the menu's FAVORITES entry: the user's favourite lines, in their order; a line opens its
 * stops (where the user also removes it from the favourites).
 */
class FavoriteTabFragment : NavigationFragment() {

    private val favoritesManager by inject<FavoritesManager>()
    private val sharedViewModel by sharedViewModel<SharedSchedulesViewModel>()
    private var lineToOpen: String? = null

    private val adapter = ScheduleRowsAdapter<IFavoriteLine<*>> { favorite ->
        lineToOpen = favorite.id
        sharedViewModel.loadLines()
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
            adapter.rows = listOf(ScheduleRowsAdapter.Row.Section(getString(R.string.favorite_lines))) +
                lines.ifEmpty { null }?.map { ScheduleRowsAdapter.Row.Item(listOfNotNull(it.sName, it.lName).joinToString(" "), it) }
                    .orEmpty()
                    .ifEmpty { listOf(ScheduleRowsAdapter.Row.Section(getString(R.string.favorite_lines_empty))) }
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
}
