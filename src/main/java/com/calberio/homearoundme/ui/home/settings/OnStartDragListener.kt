package com.calberio.homearoundme.ui.home.settings

import androidx.recyclerview.widget.RecyclerView

/** Starts dragging a row of the home cards settings. */
fun interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
