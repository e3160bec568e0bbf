/*
 * Builds a list adapter whose diffing runs on a background thread, with a single delegate that
 * binds every row. The callback finds a row again by its favouriteId and redraws it only when its
 * label, address or icon changed. Each bind sets new click listeners, so a tap acts on the place
 * that is currently in the row. On a row tap, a home or work place is tagged first, and then
 * onItemClicked is called.
 */
package com.`is`.android.views.favorites.favoritedestinations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.domain.IFavoritePlace

/**
 * The favourite places, a row each: its icon, name and address. A tap on the row goes to [onItemClicked] (a tap on
 * home or work is tagged as such), on its menu button to [onMenuClicked] with the row's position.
 */
fun <T : IFavoritePlace<*>> favoriteDestinationAdapter(
    onItemClicked: (T) -> Unit,
    onMenuClicked: (T, Int) -> Unit,
    sdkTagManager: SDKTagManager
): AsyncListDifferDelegationAdapter<T> = AsyncListDifferDelegationAdapter(
    object : DiffUtil.ItemCallback<T>() {
        // Identity is the favourite id, so a renamed favourite animates as a change to the same
        // row.
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.favoriteId == newItem.favoriteId

        // Only these three fields are shown, so a change to any other field doesn't rebind the
        // row.
        override fun areContentsTheSame(oldItem: T, newItem: T) =
            oldItem.label == newItem.label && oldItem.addressName == newItem.addressName && oldItem.picto == newItem.picto
    },
    object : AdapterDelegate<List<T>>() {
        // Returning true claims every position, so this delegate is the only view type.
        override fun isForViewType(items: List<T>, position: Int) = true

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.favorite_destination_item, parent, false)
        ) {}

        override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
            val place = items[position]
            val view = holder.itemView
            view.findViewById<ImageView>(R.id.favorite_icon).setImageResource(
                when (place.picto) {
                    FavoritePlace.Icon.HOME -> R.drawable.ic_fav_home
                    FavoritePlace.Icon.WORK -> R.drawable.ic_fav_work
                    else -> R.drawable.ic_fav_star
                }
            )
            view.findViewById<TextView>(R.id.favorite_label).text = place.label
            view.findViewById<TextView>(R.id.favorite_address).text = place.addressName
            // The tracking event is sent before the click callback runs, and only for home or
            // work. Any other icon maps to null and sends nothing.
            view.setOnClickListener {
                when (place.picto) {
                    FavoritePlace.Icon.HOME -> Events.FAVORITES_HOME
                    FavoritePlace.Icon.WORK -> Events.FAVORITES_WORK
                    else -> null
                }?.let { event -> sdkTagManager.track { mixpanel(event.value) } }
                onItemClicked(place)
            }
            // The position is read when the tap happens, not when the row was bound, so it stays
            // correct after rows above it move. For a row already removed, RecyclerView reports
            // NO_POSITION, which is -1.
            view.findViewById<View>(R.id.favorite_menu).setOnClickListener { onMenuClicked(place, holder.bindingAdapterPosition) }
        }
    }
)
