/*
 * Shows the home cards settings as a list whose rows come from the view model's items. Dragging
 * starts only from the adapter's drag callback, which hands the row to the item touch helper. Each
 * accepted move swaps the items in the view model before the adapter animates the row. Row clicks
 * go to the view model along with the fragment's context.
 */
package com.calberio.homearoundme.ui.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.data.model.settings.SettingsHomeItem
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The home cards settings: the cards shown, in their order (dragged to reorder), then those switched off. */
class BottomSheetSettingsFragment : NavigationFragment() {

    private val viewModel: BottomSheetSettingsViewModel by viewModel()

    /**
     * Rows may only be dragged up or down, and the swipe directions are 0, so no row can be swiped
     * away.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        // A long press never starts a drag; only the callback given to the adapter calls
        // startDrag.
        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val items = viewModel.items.value ?: return false
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // only the cards shown are ordered
            if (items.getOrNull(from) !is SettingsHomeItem.Enabled || items.getOrNull(to) !is SettingsHomeItem.Enabled) return false
            // The view model is swapped before the adapter is notified, so the list it publishes
            // matches the rows on screen. A move onto a switched-off card returns false above, and
            // the row does not move.
            viewModel.swapEnabledItems(from, to)
            recyclerView.adapter?.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    })

    private val adapter = enabledSettingsAdapter({ touchHelper.startDrag(it) }) { item ->
        viewModel.onItemClicked(item, requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BottomSheetSettingsFragment.adapter
            touchHelper.attachToRecyclerView(this)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.items.observe(viewLifecycleOwner) { adapter.items = it }
    }
}
