package com.`is`.android.views.passwordreset

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.google.gson.JsonParser
import com.`is`.android.R
import com.`is`.android.domain.usecases.PasswordResetUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The new password of a user who asked to reset it (the reset e-mail's link gives the e-mail and the token): the
 * two passwords typed must match; the server's error is shown when it refuses the reset.
 */
class PasswordResetViewModel(
    private val context: Context,
    private val passwordResetUseCase: PasswordResetUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    private val _passwordChanged = MutableLiveData<Event<Unit>>()
    val passwordChanged: LiveData<Event<Unit>> = _passwordChanged

    fun resetPassword(email: String, token: String, password: String, confirmation: String) {
        if (password.isBlank() || password != confirmation) {
            _error.value = Event(context.getString(R.string.password_reset_passwords_differ))
            return
        }
        _loading.value = true
        viewModelScope.launch {
            val result = withContext(dispatcherProvider.io) { passwordResetUseCase(email, password, token) }
            _loading.value = false
            when (result) {
                is Result.Success -> _passwordChanged.value = Event(Unit)
                is Result.Error -> _error.value = Event(result.serverMessage() ?: context.getString(R.string.password_reset_error))
            }
        }
    }

    /** The message of the server's error body ({"message": ...}). */
    private fun Result.Error.serverMessage(): String? =
        runCatching { JsonParser.parseString(message).asJsonObject["message"].asString }.getOrNull()
}
