/*
 * Lists the network's lines grouped under their mode. On a click it stores the line in the shared
 * view model before opening its stops, which read the line from there.
 */
package com.`is`.android.views.schedules.lines.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.views.schedules.ScheduleRowsAdapter
import com.`is`.android.views.schedules.SharedSchedulesViewModel
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The lines of the network, by mode; a line opens its stops. */
class LinesFragment : NavigationFragment() {

    companion object {
        fun newInstance() = LinesFragment()
    }

    private val sharedViewModel by sharedViewModel<SharedSchedulesViewModel>()

    /** The modes of the lines shown. */
    var selectedModes: List<Modes> = emptyList()
        private set

    private val adapter = ScheduleRowsAdapter<Line> { line ->
        sharedViewModel.line = line
        findNavController().navigate(LineDetailTabFragment.newInstance())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.lines.observe(viewLifecycleOwner) { result ->
            val lines = (result as? Result.Success)?.data.orEmpty()
            // Holds the modes in the order they first appear in the loaded lines; a failed load
            // gives no modes and no rows.
            selectedModes = lines.map { it.mode }.distinct()
            // groupBy keeps first-appearance order. A row reads short name then long name,
            // trimmed, so an sName of 12 with no lName shows just 12.
            adapter.rows = lines.groupBy { it.mode }.flatMap { (mode, modeLines) ->
                listOf(ScheduleRowsAdapter.Row.Section(mode.mode)) +
                    modeLines.map { ScheduleRowsAdapter.Row.Item("${it.sName} ${it.lName.orEmpty()}".trim(), it) }
            }
        }
        // Loads on each view creation; the observer above is attached first.
        sharedViewModel.loadLines()
    }
}
