/*
 * Builds the menu target of the disruptions boards: a navigation to a fragment named by its class
 * name, tagged with the TRAFFIC_BURGER analytics event.
 */
package com.calberio.menu.menu.domain

import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.Events

/**
 * A singleton object, yet each invoke builds a new MenuTarget, and the fragment class is looked up
 * by name at that time.
 */
internal object MenuTargetsDisruptionsClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_menu_traffic),
            title = StringResource(R.string.menu_item_disruptions),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = Events.TRAFFIC_BURGER.value,
            fragmentNavigation = MenuTarget.FragmentNavigation("com.is.android.views.disruptions.boards.DisruptionsBoardsFragment".getRawFragmentWithName().kotlin)
        )
    }
}
