package com.`is`.android.views.user

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.feature.interop.auth.ClearUserDataUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.instantbase.IUserManager
import com.calberio.feature.interop.instantbase.notifcations.GetUnreadNotificationCountUseCase
import com.`is`.android.domain.alerting.AlertingManager
import com.`is`.android.domain.user.datasource.UserManager
import kotlinx.coroutines.launch

/**
 * The signed-in user's state for the main screen: whether a user is signed in (again each time the user signs in or
 * out, as [UserManager] keeps the user in the preferences) and the count of unread notifications. When the user
 * signs out, what belonged to the user on this device (the alerting subscriber, the authentication feature's data)
 * is forgotten.
 */
class UserViewModel(
    application: Application,
    private val preferences: SharedPreferences,
    private val userManager: IUserManager?,
    unreadNotificationCountUseCase: GetUnreadNotificationCountUseCase,
    private val alertingManager: AlertingManager,
    findUserUseCase: GetUserUseCase?,
    private val clearUserDataUseCase: ClearUserDataUseCase?
) : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private val logged = MutableLiveData(userManager?.userLogged() == true)

    /** Whether a user is signed in. */
    val userLogged: LiveData<Boolean> = logged

    val unreadNotificationCount: LiveData<Int> = unreadNotificationCountUseCase().asLiveData()

    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key != UserManager.PREF_USER) return
        val nowLogged = userManager?.userLogged() == true
        if (logged.value == true && !nowLogged) {
            alertingManager.deleteSubscriber(getApplication())
            viewModelScope.launch { clearUserDataUseCase?.invoke() }
        }
        if (logged.value != nowLogged) logged.value = nowLogged
    }

    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }
}
