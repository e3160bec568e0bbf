package com.calberio.model.menu

import com.calberio.model.core.data.type.StringResource

/** A row of the menu: a section title, or an entry that opens its [target] when clicked. */
sealed class MenuItem {

    data class Header(val title: StringResource) : MenuItem()

    data class Entry(
        val identifier: MenuIdentifier?,
        val target: MenuTarget,
        val notificationCount: Int = 0,
        val onClick: () -> Unit = {}
    ) : MenuItem()
}
