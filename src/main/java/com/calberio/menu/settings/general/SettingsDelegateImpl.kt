/*
 * Supplies a default SettingsDelegate: LiveData fields that carry one-shot Event payloads for
 * settings actions, flags that switch off the general, about and accessibility groups, and a
 * counter that yields list ids.
 */
package com.calberio.menu.settings.general

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.sdk.result.Event
import kotlin.Pair

class SettingsDelegateImpl : SettingsDelegate {

    override val _openWebView = MutableLiveData<Event<Pair<Int, String>>>()
    override val _openCustomFragmentWithName = MutableLiveData<Event<String>>()
    override val _licensesClicked = MutableLiveData<Event<SettingsItem.Default>>()

    override var disableGeneralItems = false
    override var disableAboutItems = false
    override var disableAccessibilityItems = false

    override var _listId = 0
    /**
     * Every read bumps _listId before returning it, so successive reads from zero give "1", "2",
     * "3"; any read, even for logging, uses up an id.
     */
    override val listId: String
        get() {
            _listId++
            return _listId.toString()
        }

    // No specific items by default
    override fun MutableList<SettingsItem>.addSpecificGeneralItems() {
    }

    override fun MutableList<SettingsItem>.addSpecificAboutItems() {
    }

    override fun MutableList<SettingsItem>.addSpecificAccessibilityItems() {
    }
}
