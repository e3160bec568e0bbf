/*
 * Sends a push token to the server, but only when a user is connected. A token passed in is sent
 * as is; otherwise one is fetched from messaging, passed to the alerting subscriber if the context
 * has subscribed, and sent unless isStif() is true. Sending runs on the IO dispatcher.
 */
package com.`is`.android.infrastructure.fcm

import android.content.Context
import com.google.firebase.FirebaseApp
import com.calberio.log.Timber
import com.calberio.messaging.Messaging
import com.calberio.repository.core.data.fcm.FCMTokenRepository
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.domain.alerting.AlertingCompat
import com.`is`.android.domain.network.NetworkIds
import kotlinx.coroutines.withContext

class UpdatePushTokenUseCase(
    private val tokenRepository: TokenRepository,
    private val fcmTokenRepository: FCMTokenRepository,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val messaging: Messaging
) {

    suspend operator fun invoke(context: Context?, token: String?) {
        Timber.d("updateTokenToServer")
        // A given token skips both the alerting update and the isStif check.
        if (token != null) {
            sendToken(token)
            return
        }

        // If getToken returns null, nothing happens.
        messaging.getToken()?.let {
            if (AlertingCompat.hasSubscribed(context)) {
                AlertingCompat.updateSubscriber(it)
            }

            if(!NetworkIds.isStif()) {
                sendToken(it)
            }
        }
    }

    private suspend fun sendToken(token: String) = withContext(dispatcher.io) {
        val firebaseApp = FirebaseApp.getInstance()
        val sToken = token
        // If no user is connected, the token is neither sent nor kept.
        if (tokenRepository.hasConnectedUser()) {
            Timber.d("<FCMTOKEN> %s", sToken)
            Timber.d("<SENDERID> %s", firebaseApp.options.gcmSenderId)
            // The sender id from the default FirebaseApp options is sent along with the token.
            fcmTokenRepository.sendFCMToken(sToken, firebaseApp.options.gcmSenderId)
        }
    }
}
