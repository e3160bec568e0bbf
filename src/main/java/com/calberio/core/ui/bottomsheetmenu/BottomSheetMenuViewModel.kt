/*
 * Holds menu state shared by the launcher and the dialog fragment: items and title as LiveData,
 * plus a hide event the fragment turns into a dismissal.
 */
package com.calberio.core.ui.bottomsheetmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event

class BottomSheetMenuViewModel : ViewModel() {

    val items: LiveData<List<BottomSheetMenuItem>>
        get() = _items

    private var _items = MutableLiveData<List<BottomSheetMenuItem>>()

    val title: LiveData<String>
        get() = _title

    private val _title = MutableLiveData<String>()

    val hideEvent: LiveData<Event<Unit>>
        get() = _hideEvent
    private var _hideEvent = MutableLiveData<Event<Unit>>()

    /**
     * Follows the open state only through setItems and hide, not the dialog's real visibility.
     */
    var isVisible: Boolean = false

    fun setItems(items: List<BottomSheetMenuItem>) {
        _items.value = items
        isVisible = true
    }

    fun setTitle(title: String?) {
        _title.value = title
    }

    fun hide() {
        _hideEvent.value = Event(Unit)
        isVisible = false
    }

}
