package com.`is`.android.views.passwordreset.passwordchanged

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event

/** The screen that says the password was changed: its button asks to sign in. */
class PasswordChangedViewModel : ViewModel() {

    private val _connectAction = MutableLiveData<Event<Unit>>()
    val connectAction: LiveData<Event<Unit>> = _connectAction

    fun onConnectClicked() {
        _connectAction.value = Event(Unit)
    }
}
