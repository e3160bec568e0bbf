package com.calberio.menu.settings.general

import com.calberio.core.utilities.uicomponents.data.SettingsItem

// Matches the items that have the same id as the given settings item
internal class SettingsViewModelUpdateListItemClosure(private val settingsItem: SettingsItem) :
    (SettingsItem) -> Boolean {

    override fun invoke(it: SettingsItem): Boolean = it.id == settingsItem.id
}
