package com.`is`.android.infrastructure.config

import android.content.Context
import com.calberio.log.Timber
import com.calberio.messaging.MessagingListener
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.infrastructure.fcm.UpdatePushTokenUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The app's side of the push messaging: a new push token is sent to the backend. */
class FCMConfig(
    private val context: Context,
    private val updatePushTokenUseCase: UpdatePushTokenUseCase,
    dispatcher: CoroutinesDispatcherProvider,
) : MessagingListener {

    private val scope = CoroutineScope(SupervisorJob() + dispatcher.io)

    /** Sends the device's current token (e.g. once a user signed in: the backend keeps it for the user). */
    fun updateToken() {
        scope.launch { updatePushTokenUseCase(context, null) }
    }

    override fun onNewToken(token: String) {
        scope.launch { updatePushTokenUseCase(context, token) }
    }

    override fun onMessageReceived(data: Map<String, String>) {
        Timber.d("push message %s", data)
    }
}
