/*
 * Builds the "my account" menu target: a navigation to the Authentication feature's main fragment,
 * resolved through Feature.Authentication.MAIN_FRAGMENT, with the personal-info icon and the
 * MENU_ACCOUNT event.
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
 * Each invoke returns a fresh MenuTarget, and the fragment class is resolved at that moment.
 */
internal object MenuTargetsRegisteredUserClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_personal_info),
            title = StringResource(R.string.menu_item_my_account),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = Events.MENU_ACCOUNT.value,
            fragmentNavigation = MenuTarget.FragmentNavigation(Feature.Authentication.MAIN_FRAGMENT.getRawFragmentWithName().kotlin)
        )
    }
}
