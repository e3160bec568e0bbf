/*
 * Turns the menu data source's bottom-bar entries into bar items, in their listed order. Each
 * entry is mapped to a MenuIdentifier by name, and those this app cannot open are dropped.
 */
package com.calberio.menu.bottommenu.domain

import android.content.Context
import com.calberio.menu.R
import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.menu.menu.domain.availableMenuTarget
import com.calberio.model.menu.MenuIdentifier
import com.calberio.repository.menu.MenuLocalDataSource

/** The items of the bottom bar, from the bottomBarItems of assets/json/menu.json: those that this app can open. */
class GetBottomBarUseCase(
    private val context: Context,
    private val dataSource: MenuLocalDataSource
) {
    operator fun invoke(): List<BottomMenuItem> {
        val menuVersion = context.resources.getInteger(R.integer.menu_configuration_version)
        // A missing menu yields an empty bar. An id that matches no MenuIdentifier name is
        // skipped.
        return dataSource.getMenuItems()?.bottomBarItems.orEmpty().mapNotNull { item ->
            val identifier = MenuIdentifier.values().firstOrNull { it.name == item.id } ?: return@mapNotNull null
            // ROCKET always becomes the spacer, without an availability check. Any other entry is
            // kept only when availableMenuTarget returns a target for this menu version.
            if (identifier == MenuIdentifier.ROCKET) BottomMenuItem.RocketSpacing
            else availableMenuTarget(identifier, menuVersion, context)?.let { BottomMenuItem.Default(identifier, it) }
        }
    }
}
