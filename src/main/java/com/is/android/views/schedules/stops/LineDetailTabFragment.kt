/*
 * Shows the line stored in the activity-scoped SharedSchedulesViewModel: a toggle that adds it to
 * or removes it from the favourite lines, then one list in which the line's disruptions come
 * before its stops, grouped by direction. Choosing a stop stores it in the same view model and
 * opens its timetable, which reads it there. Entry from the legacy screens goes through
 * showFragment, which first looks the line up among the network's lines.
 */
package com.`is`.android.views.schedules.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.instantbase.model.line.Line
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.views.MainCalbeRio
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.`is`.android.R
import com.`is`.android.data.line.model.LineStop
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.domain.usecases.realtime.GetBusLineStopsUseCase
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.lineDisruptionAdapter
import com.`is`.android.views.disruptions.viewmodel.FavoriteLineDisruptionViewModel
import com.`is`.android.views.schedules.ScheduleRowsAdapter
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.journeytimetable.JourneyTimetableTabFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The stops of the chosen line, by direction; a stop opens its next departures. The line is added to or removed from the favourites here. */
class LineDetailTabFragment : NavigationFragment() {

    companion object {
        fun newInstance() = LineDetailTabFragment()

        /**
         * Opens the stops of [line], a line of the legacy screens, once found among the network's lines. The favourite
         * lines' list also names a [stopArea], the [tab] to show and whether it comes [fromDisruptions]: this screen
         * has no tabs (the line's disruptions stand above its stops) and starts from no stop area.
         */
        @JvmOverloads
        fun showFragment(activity: MainCalbeRio, line: Line, stopArea: String? = null, tab: Int = 0, fromDisruptions: Boolean = false) {
            // Runs on the activity's lifecycle scope, so it is cancelled if the activity is
            // destroyed before the lines load.
            activity.lifecycleScope.launch {
                // Reloads the lines from the repository and matches by id; a failed load or no
                // match opens nothing.
                val networkLine = activity.getKoin().get<ScheduleRepository>().getLines().getOrNull()?.firstOrNull { it.id == line.id } ?: return@launch
                // The activity's view model is the instance the fragment's sharedViewModel reads,
                // so the line must be set before navigating.
                activity.getViewModel<SharedSchedulesViewModel>().line = networkLine
                activity.navController.navigate(newInstance())
            }
        }
    }

    private val sharedViewModel by sharedViewModel<SharedSchedulesViewModel>()
    private val getBusLineStops by inject<GetBusLineStopsUseCase>()
    private val favoritesManager by inject<FavoritesManager>()
    /**
     * Built on first access without synchronisation, so touch it only from the main thread.
     */
    private val disruptionViewModel: FavoriteLineDisruptionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        LineDetailTabFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, LineDetailTabFragmentSpecialInlinedViewModelDefaultClosure(this), null
        )() as FavoriteLineDisruptionViewModel
    }
    private val disruptionsAdapter = lineDisruptionAdapter()

    private val adapter = ScheduleRowsAdapter<LineStop.Stop> { stop ->
        sharedViewModel.stopPoint = stop
        findNavController().navigate(JourneyTimetableTabFragment.newInstance())
    }

    /**
     * Uses the same label as the lines list: short name and long name, trimmed.
     */
    override fun hasToolbar(): ToolbarOptions =
        ToolbarOptions(title = sharedViewModel.line?.let { "${it.sName} ${it.lName.orEmpty()}".trim() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.schedules_row_padding)
            // The ids let onViewCreated find these views again.
            addView(TextView(inflater.context).apply { id = R.id.favorite_toggle; setPadding(padding, padding, padding, padding) })
            addView(RecyclerView(inflater.context).also {
                it.id = R.id.line_detail_rows
                it.layoutManager = LinearLayoutManager(inflater.context)
                // ConcatAdapter lists every disruption row before the first stop row.
                it.adapter = ConcatAdapter(disruptionsAdapter, adapter)
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no line stored, nothing loads and the toggle stays empty.
        val line = sharedViewModel.line ?: return
        val favoriteToggle = view.findViewById<TextView>(R.id.favorite_toggle)
        favoritesManager.favoriteLines.observe(viewLifecycleOwner) { resource ->
            val isFavorite = resource.data?.any { it.id == line.id } ?: return@observe
            favoriteToggle.setText(if (isFavorite) R.string.favorite_line_remove else R.string.favorite_line_add)
            // The listener is set again on each emission, so a click uses the latest isFavorite.
            favoriteToggle.setOnClickListener {
                val change = if (isFavorite) favoritesManager.removeFavoriteLine(line.id, line.id)
                else favoritesManager.addFavoriteLine(
                    ISLine(line.id, line.sName, line.lName, line.color, line.textColor, line.mode, line.imageName, line.imageTimestamp)
                )
                change.observe(viewLifecycleOwner) {}
            }
        }
        // the line's disruptions in force, above its stops
        // (shown from the top: inserted above stops already listed, they would stay scrolled out of sight)
        val rows = view.findViewById<RecyclerView>(R.id.line_detail_rows)
        disruptionViewModel.disruptions.observe(viewLifecycleOwner) { disruptionsAdapter.setItems(it) { rows.scrollToPosition(0) } }
        // Its result reaches the observer registered just above.
        disruptionViewModel.loadDisruptions(line.id)
        // Scoped to the view, so the load is cancelled with the view and never fills a destroyed
        // list.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any result other than Success leaves the stops empty; the disruptions still show.
            val stops = (getBusLineStops(line.id) as? Result.Success)?.data ?: return@launch
            // Puts the outward direction first, then the return direction, and skips a missing
            // one. Each direction gives a title row, then its stops by name.
            adapter.rows = listOfNotNull(stops.getOutwardDirection(), stops.getReturnDirection()).flatMap { direction ->
                listOf(ScheduleRowsAdapter.Row.Section(direction.display)) +
                    direction.stopPoints.map { ScheduleRowsAdapter.Row.Item(it.name, it) }
            }
        }
    }
}
