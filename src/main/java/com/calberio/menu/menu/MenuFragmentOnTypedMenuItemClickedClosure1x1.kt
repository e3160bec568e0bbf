/*
 * Hands the menu fragment's enqueueTarget both a fragment-result listener builder and the menu
 * target, so the target is dealt with through that builder.
 */
package com.calberio.menu.menu

import com.calberio.model.menu.MenuTarget
import com.ncapdevi.fragnav.NavController

internal class MenuFragmentOnTypedMenuItemClickedClosure1x1(
    private val menuFragment: MenuFragment,
    private val target: MenuTarget
) : Function1<NavController.FragmentResultListenerBuilder, Unit> {
    override fun invoke(builder: NavController.FragmentResultListenerBuilder) {
        menuFragment.enqueueTarget(builder, target)
    }
}
