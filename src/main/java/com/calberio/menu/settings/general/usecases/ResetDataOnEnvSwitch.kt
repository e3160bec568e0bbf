/*
 * Resets the app after a backend environment switch: it removes the alerting subscriber and local
 * data, saves the new address in preferences, refreshes the network store, then clears the session
 * in a detached coroutine and kills the process. The preferences are written before the kill so
 * the new address is there when the app starts again.
 */
package com.calberio.menu.settings.general.usecases

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import com.calberio.core.domain.RemoveAuthTokensUseCase
import com.calberio.core.domain.RemoveUserUseCase
import com.calberio.feature.interop.auth.ClearUserDataUseCase
import com.calberio.feature.interop.instantbase.DeleteLocalDataUseCase
import com.calberio.feature.interop.instantbase.IUserManager
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.log.Timber
import com.calberio.repository.core.data.transport.NetworkRepository
import com.`is`.android.sharedextensions.fresh
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reset all data related to the user after switching from a backend environment to another
 */
class ResetDataOnEnvSwitch(
    private val networkRepository: NetworkRepository,
    private val prefs: SharedPreferences,
    private val deleteLocalData: DeleteLocalDataUseCase,
    private val removeAuthTokensUseCase: RemoveAuthTokensUseCase,
    private val clearUserData: ClearUserDataUseCase?,
    private val removeUser: RemoveUserUseCase?,
    private val alerting: AlertingCompatInterop,
    private val userManager: IUserManager,
) {
    suspend operator fun invoke(newAddress: String?, activity: Activity?) {
        // Unregister the alerting subscriber
        alerting.deleteSubscriber()

        // Delete all local data
        deleteLocalData()

        // Update the ip address
        prefs.edit(commit = true) {
            // commit = true writes synchronously, so both keys reach disk before the process is
            // killed; a null newAddress removes them instead.
            putString("pref_ipserver_spinner_2", newAddress)
            putString("KEY_ADDRESS_IP_CUSTOM_2", newAddress)
            remove("pref_realm_name")
        }

        // Logs a failure from the launched coroutine rather than letting it propagate as uncaught.
        val handler = CoroutineExceptionHandler { _, exception ->
            Timber.d(exception)
        }

        // A failed refresh is only logged, so the session is still cleared.
        try {
            val networkStore = networkRepository.getNetwork()
            networkStore.fresh()
        } catch (exception: Exception) {
            // Rethrown so that cancelling the caller still stops this method.
            if (exception is CancellationException) throw exception
            Timber.d(exception)
        }

        // Clear the user session, then kill the app process
        @Suppress("GlobalScope")
        GlobalScope.launch(context = handler) {
            // GlobalScope lets these steps outlive the caller's scope; they run in order, and null
            // removeUser or clearUserData are skipped.
            userManager.clearUser()
            removeAuthTokensUseCase.invoke()
            removeUser?.invoke()
            clearUserData?.invoke()
            // The kill runs last, and only if every step above completed; a throwing step goes to
            // the handler and the process stays alive.
            runCatching { android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL) }
        }
    }
}
