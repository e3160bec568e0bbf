package com.calberio.repository.menu

/**
 * The menu of assets/json/menu.json (menu version 1): the entries of the menu, the secondary ones below them, and
 * those of the bottom bar (read in both versions). Each entry's id is the name of a [com.calberio.model.menu.MenuIdentifier].
 */
data class MenuItemsResponse(
    val primaryItems: List<MenuItemResponse> = emptyList(),
    val secondaryItems: List<MenuItemResponse> = emptyList(),
    val bottomBarItems: List<MenuItemResponse> = emptyList()
)

data class MenuItemResponse(val id: String)

/** The menu of assets/json/menu.json in version 2: the entries grouped in titled sections. */
data class MenuItemsResponseV2(val items: List<MenuSectionResponse> = emptyList())

data class MenuSectionResponse(
    val title: String? = null,
    val items: List<MenuItemResponse> = emptyList()
)
