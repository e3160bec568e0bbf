/*
 * Builds the target of the menu itself: a navigation to MenuFragment, referenced as a class rather
 * than looked up by name, with the MENU_BOTTOM event.
 */
package com.calberio.menu.menu.domain

import com.calberio.menu.R
import com.calberio.menu.menu.MenuFragment
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.Events

/**
 * Each invoke returns a new MenuTarget.
 */
internal object MenuTargetsMenuClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_menu_menu),
            title = StringResource(R.string.menu_item_menu),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = Events.MENU_BOTTOM.value,
            fragmentNavigation = MenuTarget.FragmentNavigation(MenuFragment::class)
        )
    }
}
