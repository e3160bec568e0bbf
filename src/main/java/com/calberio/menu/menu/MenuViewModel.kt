/*
 * Turns the menu use case's flow of items into a state flow for the UI, rewiring each entry's
 * click so that it posts that entry on openEntry, which the fragment observes to open it. The menu
 * version and the sign-in state are read from the same use case. The contacts picker is forwarded
 * unchanged.
 */
package com.calberio.menu.menu

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.domain.contacts.DisplayContactsPickerUseCase
import com.calberio.core.domain.contacts.StartPhoneCallUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.calberio.menu.menu.domain.GetAccountForwardMenuUseCase
import com.calberio.menu.menu.domain.GetMenuUseCase
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.menu.MenuItem
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The menu's entries; a click on one asks the fragment to open it ([openEntry]). */
class MenuViewModel(
    private val getMenuUseCase: GetMenuUseCase,
    context: Context,
    getUserUseCase: GetUserUseCase?,
    appNetworkManager: AppNetworkManager,
    val tagManager: SDKTagManager,
    private val displayContactsPickerUseCase: DisplayContactsPickerUseCase,
    startPhoneCallUseCase: StartPhoneCallUseCase,
    getAccountForwardMenuUseCase: GetAccountForwardMenuUseCase?,
    launchSearchUseCase: LaunchSearchUseCase,
    logOutUserUseCase: LogOutUserUseCase?,
) : ViewModel() {

    /**
     * Read once at construction, unlike isUserConnected, which asks the use case again on every
     * access.
     */
    val menuVersion: Int = getMenuUseCase.menuVersion

    private val _openEntry = MutableLiveData<Event<MenuItem.Entry>>()
    /**
     * Each click posts a new Event, so two clicks on one entry give two distinct values; setting
     * value needs the main thread, which is where clicks arrive.
     */
    val openEntry: LiveData<Event<MenuItem.Entry>> = _openEntry

    /**
     * Headers pass through unchanged, and each Entry is copied with a new onClick, while the
     * posted Event holds the uncopied entry. Eagerly starts collecting when the view model is
     * created, and the UI sees an empty list until the first emission.
     */
    val items: StateFlow<List<MenuItem>> = getMenuUseCase()
        .map { items -> items.map { item -> if (item is MenuItem.Entry) item.copy(onClick = { _openEntry.value = Event(item) }) else item } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val isUserConnected: Boolean get() = getMenuUseCase.isUserConnected

    /** Shows the network's contacts; false when it has none. */
    fun showContacts(activity: FragmentActivity): Boolean = displayContactsPickerUseCase(activity)
}
