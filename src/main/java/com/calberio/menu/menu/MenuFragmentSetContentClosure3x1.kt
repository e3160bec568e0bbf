/*
 * A callable that opens the TICKETING_USE entry through the fragment's openEntry. If that entry is
 * unavailable, nothing happens.
 */
package com.calberio.menu.menu

import com.calberio.model.menu.MenuIdentifier

/** Opens the user's tickets. */
internal class MenuFragmentSetContentClosure3x1(private val menuFragment: MenuFragment) : () -> Unit {
    override fun invoke() {
        menuFragment.openEntry(MenuIdentifier.TICKETING_USE)
    }
}
