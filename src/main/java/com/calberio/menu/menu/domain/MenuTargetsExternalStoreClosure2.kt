/*
 * Builds the external store's menu target with the ticket icon; it names no fragment and leaves
 * where it goes to its redirector.
 */
package com.calberio.menu.menu.domain

import com.calberio.menu.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget

/**
 * Each invoke makes a fresh redirector instance.
 */
internal object MenuTargetsExternalStoreClosure2 : () -> MenuTarget {
    override fun invoke(): MenuTarget {
        return MenuTarget(
            icon = ImageResource.Image(R.drawable.ic_menu_ticket),
            label = StringResource(R.string.menu_item_external_store),
            action = MenuTarget.Action.NAVIGATE,
            redirector = MenuTargetsExternalStoreClosure2x1()
        )
    }
}
