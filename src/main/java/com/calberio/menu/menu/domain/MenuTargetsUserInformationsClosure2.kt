/*
 * Supplies the menu entry for the user's personal information. The entry is a navigate action with
 * no analytics event, and it pairs a default profile fragment with a redirector that resolves the
 * screen actually opened.
 */
package com.calberio.menu.menu.domain

import com.calberio.feature.interop.auth.UserProfileFragment
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget

internal object MenuTargetsUserInformationsClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        // A new entry is built on each call. UserProfileFragment is the default target here, while
        // UserInformationsRedirector can return a different fragment when the entry is used.
        return MenuTarget(
                image = ImageResource.Image(R.drawable.ic_personal_info),
                title = StringResource(R.string.menu_item_my_infos),
                action = MenuTarget.Action.NAVIGATE,
                analyticsEvent = null,
                fragmentNavigation = MenuTarget.FragmentNavigation(UserProfileFragment::class),
                featureRedirector = UserInformationsRedirector()
        )
    }

}
