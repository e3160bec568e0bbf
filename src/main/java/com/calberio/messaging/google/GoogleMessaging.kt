package com.calberio.messaging.google

import android.content.Context
import com.calberio.installation.Installation
import com.calberio.log.Timber
import com.calberio.messaging.Messaging
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * STAND-IN: Firebase Cloud Messaging (firebase-messaging) is not served to this build, so there is no FCM
 * registration token. The push token given is the Firebase installation's auth token (firebase-installations is
 * served). When Firebase gives none (not set up, e.g. under Robolectric, or the token request fails), it stands in
 * for the push service: the token is one of its own, made once for this install and kept in the app's files, as a
 * device's token is.
 */
class GoogleMessaging(
    private val installation: () -> Installation = { GoogleInstallation() }
) : Messaging, KoinComponent {

    private companion object {
        const val PREFERENCES = "com.calberio.messaging"
        const val TOKEN = "token"
    }

    // asked off the main thread, as Firebase answers
    override suspend fun getToken(): String? = withContext(Dispatchers.IO) {
        try {
            installation().getToken()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "No Firebase token: this install's own")
            installToken()
        }
    }

    @Synchronized
    private fun installToken(): String {
        val preferences = get<Context>().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(TOKEN, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(TOKEN, it).apply() }
    }
}
