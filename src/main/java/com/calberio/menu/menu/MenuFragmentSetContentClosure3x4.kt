package com.calberio.menu.menu

import com.calberio.model.menu.MenuIdentifier

/** Opens the user's bookings, where a reservation is cancelled. */
internal class MenuFragmentSetContentClosure3x4(private val menuFragment: MenuFragment) : () -> Unit {
    override fun invoke() {
        menuFragment.openEntry(MenuIdentifier.BOOKINGS)
    }
}
