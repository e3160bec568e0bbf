package com.calberio.core.feature.rocket

import android.content.Context
import com.calberio.model.core.data.layouts.RocketItem

/**
 * Turns the rocket layout of the network (its sections and cards) into the items of the hub.
 */
interface IRocketHubItemsDelegate {
    fun toRocketHubItems(context: Context, rocketItem: RocketItem): List<RocketHubItem>
}
