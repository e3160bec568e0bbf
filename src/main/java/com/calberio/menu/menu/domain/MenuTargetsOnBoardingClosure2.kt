/*
 * Builds the onboarding screen's menu target: a navigation to a fragment found by its class name,
 * with the onboarding icon and title.
 */
package com.calberio.menu.menu.domain

import com.calberio.core.util.getRawFragmentWithName
import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget

/**
 * It passes null as analyticsEvent rather than an event value.
 */
internal object MenuTargetsOnBoardingClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            image = ImageResource.Image(R.drawable.ic_menu_onboarding),
            title = StringResource(R.string.menu_item_onboarding),
            action = MenuTarget.Action.NAVIGATE,
            analyticsEvent = null,
            fragmentNavigation = MenuTarget.FragmentNavigation("com.calberio.onboarding.ui.OnBoardingFragment".getRawFragmentWithName().kotlin)
        )
    }
}
