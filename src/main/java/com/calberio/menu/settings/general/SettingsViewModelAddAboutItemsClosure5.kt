package com.calberio.menu.settings.general

import com.calberio.core.utilities.uicomponents.data.SettingsItem

/**
 * Click action that does nothing
 */
internal object SettingsViewModelAddAboutItemsClosure5 : (@JvmSuppressWildcards SettingsItem.Default) -> Unit {

    override fun invoke(it: SettingsItem.Default) {
        // Nothing to do
    }
}
