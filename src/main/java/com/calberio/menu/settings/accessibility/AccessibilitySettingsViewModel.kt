/*
 * Holds the accessibility settings: the use case gives the first list and a callback that swaps
 * one changed item, matched by id.
 */
package com.calberio.menu.settings.accessibility

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.`is`.android.sharedextensions.replace

class AccessibilitySettingsViewModel(getAccessibleItems: GetAccessibleItemsUseCase) : ViewModel() {

    private val _list = MutableLiveData<List<SettingsItem>>()
    val list: LiveData<List<SettingsItem>> get() = _list

    init {
        // A callback that runs before this assignment finds value null and changes nothing.
        _list.value = getAccessibleItems { item ->
            _list.value = _list.value?.replace(item) { it.id == item.id }
        }
    }
}
