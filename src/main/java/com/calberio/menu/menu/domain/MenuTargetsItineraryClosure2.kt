/*
 * Builds the itinerary's menu target: a navigation to the Route feature's main fragment, resolved
 * through Feature.Route.MAIN_FRAGMENT, with the JOURNEY_BOTTOM event.
 */
package com.calberio.menu.menu.domain

import com.calberio.core.util.Feature
import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.Events

/**
 * Each invoke builds a new target, and the fragment class is looked up when invoke runs, not when
 * the object is created.
 */
internal object MenuTargetsItineraryClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_menu_itinerary),
            title = StringResource(R.string.menu_item_itinerary),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = Events.JOURNEY_BOTTOM.value,
            fragmentNavigation = MenuTarget.FragmentNavigation(Feature.Route.MAIN_FRAGMENT.getRawFragmentWithName().kotlin)
        )
    }
}
