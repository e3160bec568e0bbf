package com.calberio.homearoundme.ui.aroundme.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.util.FormatTools
import com.calberio.homearoundme.data.category.getColorResAndIconRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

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

/**
 * The lines of a row; the proximity list carries no lines for its places, so it holds none, and [onClick] stands for
 * a click on one of them.
 */
@Suppress("UNUSED_PARAMETER")
internal fun Context.linesAdapter(onClick: () -> Unit): RecyclerView.Adapter<*> =
    AsyncListDifferDelegationAdapter<ListItem>(AroundMeDiffCallback)
