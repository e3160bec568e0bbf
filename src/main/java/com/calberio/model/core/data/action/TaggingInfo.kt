package com.calberio.model.core.data.action

/**
 * What the analytics know of the place or vehicle an [Action] was started from.
 *
 * @property mode the mode tag of the item (e.g. "BIKESHARINGSTATION")
 * @property tracking whether the action is tracked as a ride-sharing vehicle booking
 */
data class TaggingInfo(
    val mode: String? = null,
    val isFavorite: Boolean = false,
    val isIdfmSubscription: Boolean = false,
    val tracking: Boolean = false
) {
    constructor(tag: String?, isFavorite: Boolean) : this(mode = tag, isFavorite = isFavorite, isIdfmSubscription = false)

    val isRidesharingVehicle: Boolean
        get() = tracking
}
