/*
 * Builds the ride sharing menu target: a navigation to a fragment named by its class name, with
 * the ride sharing icon and the RIDESHARING_MY_TRIPS_BURGER event.
 */
package com.calberio.menu.menu.domain

import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.Events

/**
 * Stateless; each invoke builds a new target and looks the fragment class up by name again.
 */
internal object MenuTargetsRideSharingClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_menu_ride_sharing),
            title = StringResource(R.string.menu_item_ride_sharing),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = Events.RIDESHARING_MY_TRIPS_BURGER.value,
            fragmentNavigation = MenuTarget.FragmentNavigation("com.is.android.views.ridesharing.RidesharingFragment".getRawFragmentWithName().kotlin)
        )
    }
}
