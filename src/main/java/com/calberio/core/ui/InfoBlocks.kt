/*
 * Turns detail info blocks into views and appends them to a container in list order. A Default
 * block gets a label-over-value layout and a FullWidth block gets a single-text layout. The
 * top-level inflate function forwards to the extension, so callers can use either form.
 */
package com.calberio.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calberio.core.R

/**
 * Adds a view for each of these info blocks to [container] (a flow layout): a label over its value,
 * or a text across the whole width.
 */
@JvmName("inflateBlocks")
fun List<DetailViewInfo.InfoBlock>.inflate(container: ViewGroup, inflater: LayoutInflater) {
    // The container is never cleared, so calling this twice on the same container shows every
    // block twice.
    forEach { block ->
        val context = container.context
        when (block) {
            is DetailViewInfo.InfoBlock.Default -> {
                // attachToRoot is false so the view gets the container's layout params; addView
                // then attaches it.
                val view = inflater.inflate(R.layout.detail_info_block, container, false)
                view.findViewById<TextView>(R.id.info_block_label).text = block.title.getString(context)
                view.findViewById<TextView>(R.id.info_block_value).apply {
                    text = block.value?.getString(context)
                    // With no value only the label shows, for example "Capacity" alone.
                    visibility = if (block.value == null) View.GONE else View.VISIBLE
                    // Without a colour the layout's default text colour stays.
                    block.color?.let { setTextColor(it.getColor(context)) }
                }
                container.addView(view)
            }
            is DetailViewInfo.InfoBlock.FullWidth -> {
                val view = inflater.inflate(R.layout.detail_info_block_full_width, container, false)
                view.findViewById<TextView>(R.id.info_block_text).apply {
                    text = block.header.getString(context)
                    block.color?.let { setTextColor(it.getColor(context)) }
                }
                container.addView(view)
            }
        }
    }
}

/** See [List.inflate]. */
fun inflate(blocks: List<DetailViewInfo.InfoBlock>, container: ViewGroup, inflater: LayoutInflater) =
    blocks.inflate(container, inflater)
