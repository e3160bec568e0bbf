/*
 * Builds the list adapter of a kick scooter station's items: two delegates on one layout, each
 * handling only its own subtype of KickScooterStationItem. Available items show their battery and
 * report taps to onClick. Unavailable items show a reason and have no click listener. Items are
 * diffed with DiffCallback.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import android.content.Context
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.serveractionsviews.kickscooterstationdetail.KickScooterStationItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.R
import com.`is`.android.databinding.KickscooterStationItemBinding

/** The docks of a kick scooter station: a kick scooter that can be taken ([onClick]) with its battery, or why the dock has none. */
fun kickScooterStationAdapter(
    context: Context,
    onClick: (KickScooterStationItem.Available) -> Unit
): AsyncListDifferDelegationAdapter<KickScooterStationItem> = AsyncListDifferDelegationAdapter(
    DiffCallback<KickScooterStationItem>(),
    adapterDelegateViewBinding<KickScooterStationItem.Available, KickScooterStationItem, KickscooterStationItemBinding>(
        { inflater, parent -> KickscooterStationItemBinding.inflate(inflater, parent, false) }
    ) {
        // Set once per view holder. item is read at click time, so a tap reports whatever item is
        // bound at that moment.
        binding.root.setOnClickListener { onClick(item) }
        bind {
            binding.name.text = item.name
            binding.description.text = item.description
            binding.state.text = context.getString(R.string.kickscooter_station_battery, item.batteryValue)
        }
    },
    adapterDelegateViewBinding<KickScooterStationItem.Unavailable, KickScooterStationItem, KickscooterStationItemBinding>(
        { inflater, parent -> KickscooterStationItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            binding.name.text = item.name
            binding.description.text = item.description
            // A null reasonRes leaves the state text empty.
            binding.state.text = item.reasonRes?.let { context.getString(it) }
        }
    }
)
