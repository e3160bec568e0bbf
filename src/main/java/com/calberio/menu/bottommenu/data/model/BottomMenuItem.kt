package com.calberio.menu.bottommenu.data.model

import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget

/** An item of the bottom bar: an entry of the menu, or the space left for the rocket button in its middle. */
sealed class BottomMenuItem {

    data class Default(val menuIdentifier: MenuIdentifier, val target: MenuTarget) : BottomMenuItem()

    object RocketSpacing : BottomMenuItem()
}
