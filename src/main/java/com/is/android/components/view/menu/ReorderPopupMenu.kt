package com.`is`.android.components.view.menu

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.MenuRes
import com.`is`.android.R

/**
 * The menu of an item of a list that the user orders, at [position] among [itemCount]: move it up or down where
 * there is room, or remove it. [menuRes] holds the items `reorder_up`, `reorder_down` and `reorder_remove`.
 */
class ReorderPopupMenu(
    context: Context,
    anchor: View,
    @MenuRes menuRes: Int,
    itemCount: Int,
    position: Int,
    listener: OnReorderListener
) : PopupMenu(context, anchor) {

    interface OnReorderListener {
        fun onSwapItems(fromPosition: Int, toPosition: Int)

        fun onRemoveItem(position: Int)
    }

    init {
        inflate(menuRes)
        menu.findItem(R.id.reorder_up)?.isVisible = position > 0
        menu.findItem(R.id.reorder_down)?.isVisible = position < itemCount - 1
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.reorder_up -> listener.onSwapItems(position, position - 1)
                R.id.reorder_down -> listener.onSwapItems(position, position + 1)
                R.id.reorder_remove -> listener.onRemoveItem(position)
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
    }
}
