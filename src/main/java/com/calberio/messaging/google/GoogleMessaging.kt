package com.calberio.messaging.google

import com.calberio.installation.Installation
import com.calberio.log.Timber
import com.calberio.messaging.Messaging
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * STAND-IN: Firebase Cloud Messaging (firebase-messaging) is not served to this build, so there is no FCM
 * registration token. The push token given is the Firebase installation's auth token (firebase-installations is
 * served). It is null when Firebase is not set up (no FirebaseApp, e.g. under Robolectric) or the token request
 * fails: push is then simply unavailable, the app goes on.
 */
class GoogleMessaging(
    private val installation: () -> Installation = { GoogleInstallation() }
) : Messaging {

    // asked off the main thread, as Firebase answers: a caller goes on before the token comes
    override suspend fun getToken(): String? = withContext(Dispatchers.IO) {
        try {
            installation().getToken()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "No push token")
            null
        }
    }
}
