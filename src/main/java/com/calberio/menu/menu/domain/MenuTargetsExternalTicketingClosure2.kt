/*
 * Builds the menu target of external ticketing: a navigation to a fragment found by its class
 * name, with the ticket icon and the TICKETING_BOTTOM analytics event.
 */
package com.calberio.menu.menu.domain

import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdktagmanager.events.Events

/**
 * A stateless object; every invoke returns a new MenuTarget and repeats the class lookup by name.
 */
internal object MenuTargetsExternalTicketingClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_menu_ticket),
            title = StringResource(R.string.menu_item_external_ticketing),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = Events.TICKETING_BOTTOM.value,
            fragmentNavigation = MenuTarget.FragmentNavigation("com.calberio.android.eticketing.ui.external.ExternalTicketingFragment".getRawFragmentWithName().kotlin)
        )
    }
}
