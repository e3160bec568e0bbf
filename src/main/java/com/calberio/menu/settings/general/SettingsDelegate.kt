/*
 * Declares what a settings screen implementation supplies: flags that turn off the general,
 * accessibility and about items, event LiveData for opening web views, named fragments and
 * licenses, and hooks that append extra items to each section.
 */
package com.calberio.menu.settings.general

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.sdk.result.Event

interface SettingsDelegate {

    var disableGeneralItems: Boolean
    var disableAccessibilityItems: Boolean
    var disableAboutItems: Boolean

    var _listId: Int
    val _openWebView: MutableLiveData<Event<Pair<Int, String>>>
    val _openCustomFragmentWithName: MutableLiveData<Event<String>>
    val _licensesClicked: MutableLiveData<Event<SettingsItem.Default>>

    val listId: String
    fun MutableList<SettingsItem>.addSpecificGeneralItems()
    fun MutableList<SettingsItem>.addSpecificAccessibilityItems()
    fun MutableList<SettingsItem>.addSpecificAboutItems()
}
