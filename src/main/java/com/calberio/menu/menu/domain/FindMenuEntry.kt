/*
 * Reports whether locally stored menu data has an entry whose id equals the identifier's name,
 * with a resource integer choosing which of two stored layouts to search. An unknown version or
 * missing data gives false.
 */
package com.calberio.menu.menu.domain

import android.content.res.Resources
import com.calberio.menu.R
import com.calberio.model.menu.MenuIdentifier
import com.calberio.repository.menu.MenuLocalDataSource

class FindMenuEntry(
        private val resources: Resources,
        private val dataSource: MenuLocalDataSource
) {

    suspend operator fun invoke(identifier: MenuIdentifier) : Boolean {
        // Version 1 checks the primary list and then the secondary list; version 2 checks the
        // items of every group.
        when (resources.getInteger(R.integer.menu_configuration_version)) {
            1 -> {
                val menuItems = dataSource.getMenuItems() ?: return false

                if (menuItems.primaryItems.any { it.id == identifier.name }){
                    return true
                }

                if (menuItems.secondaryItems.any { it.id == identifier.name }){
                    return true
                }
            }
            2 -> {
                val menuItems = dataSource.getV2MenuItems() ?: return false

                // Because forEach is inline, return true here leaves invoke itself on the first
                // match.
                menuItems.items.forEach {
                    if (it.items.any {menuItem -> menuItem.id == identifier.name }) {
                        return true
                    }
                }
            }
            else -> {
                return false
            }
        }

        return false
    }
}
