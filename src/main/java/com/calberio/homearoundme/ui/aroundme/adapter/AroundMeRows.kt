package com.calberio.homearoundme.ui.aroundme.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.FormatTools
import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.components.drawable.line.LineIconViewV2
import com.`is`.android.sharedextensions.parseColor

/** A place's row: its mode's (else its category's) icon, its name, its description and its distance. */
internal fun bindRow(icon: ImageView, title: TextView, description: TextView, distance: TextView, item: ProximityItem) {
    val context = icon.context
    val mode = (item as? AroundMeItem.Modded)?.mode
    if (mode != null) {
        icon.setImageDrawable(getDrawableCircle(mode, context))
    } else {
        item.categories.firstOrNull()?.getColorResAndIconRes()?.let { (_, iconRes) -> icon.setImageResource(iconRes) }
    }
    title.text = item.name
    description.text = item.description
    description.isVisible = !item.description.isNullOrBlank()
    distance.text = FormatTools.formatDistance(context, item.distance, true)
}

/** The lines of a row, each shown by its icon; a click on one of them does [onClick]. */
internal fun Context.linesAdapter(onClick: () -> Unit): AsyncListDifferDelegationAdapter<Transport.Line> =
    AsyncListDifferDelegationAdapter(
        TransportLineDiffCallback(),
        adapterDelegateViewBinding<Transport.Line, Transport.Line, ViewBinding>(
            { _, parent -> LineIconViewV2(parent.context).let { icon -> ViewBinding { icon } } }
        ) {
            binding.root.setOnClickListener { onClick() }
            bind {
                (binding.root as LineIconViewV2).build(
                    item.line.id,
                    parseColor(item.color, Color.BLACK),
                    item.textColor?.let { textColor -> parseColor(textColor, Color.BLACK) } ?: Color.BLACK,
                    item.number,
                    item.imageTimestamp,
                    item.imageName
                )
            }
        }
    )
