package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.DiffUtil
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport

/** The rows of a stop's lines: a line in a direction is the same row. */
internal class TransportLineDiffCallback : DiffUtil.ItemCallback<Transport.Line>() {

    override fun areItemsTheSame(oldItem: Transport.Line, newItem: Transport.Line): Boolean =
        oldItem.line.id == newItem.line.id && oldItem.directionDisplay == newItem.directionDisplay

    override fun areContentsTheSame(oldItem: Transport.Line, newItem: Transport.Line): Boolean = oldItem == newItem
}
