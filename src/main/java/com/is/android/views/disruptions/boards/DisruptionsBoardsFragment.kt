/*
 * Shows the disruptions board as a plain RecyclerView list. When the view is created, it observes
 * the view model's board and then asks for a load. Each result is flattened into section and item
 * rows, current entries before future ones. A failed result or an empty board leaves a single
 * "none" section.
 */
package com.`is`.android.views.disruptions.boards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.views.disruptions.states.DisruptionsBoardState
import com.`is`.android.views.schedules.ScheduleRowsAdapter
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/** The disruptions board: the disrupted lines, those in force then those to come. */
class DisruptionsBoardsFragment : NavigationFragment() {

    /**
     * The lazy has no lock, so it must only be first read from the main thread, as onViewCreated
     * does. The view model is obtained with the owner that the closure returns, which is this
     * fragment.
     */
    private val viewModel: DisruptionsBoardsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        DisruptionsBoardsFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, DisruptionsBoardsFragmentSpecialInlinedViewModelDefaultClosure(this), null
        )() as DisruptionsBoardsViewModel
    }

    private val adapter = ScheduleRowsAdapter<DisruptionsBoardState.LineDisruption> {}

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.menu_item_traffic_info))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, even
        // though the fragment itself lives on.
        viewModel.board.observe(viewLifecycleOwner) { result ->
            val board = (result as? Result.Success)?.data
            // A non-Success result gives a null board, so both lists are empty and the "none" row
            // is shown. The text of an item is built from the line's short name and the disruption
            // title, then trimmed: short name "12" with a null title gives "12".
            adapter.rows = (board?.current.orEmpty() + board?.future.orEmpty()).map { state ->
                when (state) {
                    is DisruptionsBoardState.Header -> ScheduleRowsAdapter.Row.Section(state.title)
                    is DisruptionsBoardState.LineDisruption -> ScheduleRowsAdapter.Row.Item(
                        "${state.line.sname.orEmpty()} ${state.disruption.title.orEmpty()}".trim(), state
                    )
                }
            }.ifEmpty { listOf(ScheduleRowsAdapter.Row.Section(getString(R.string.disruptions_board_none))) }
        }
        // The load starts after the observer is registered, so its result reaches the adapter.
        viewModel.loadBoard()
    }
}
