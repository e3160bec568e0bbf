package com.calberio.repository.core.data.fcm

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.repository.core.util.networkCallNoBody

/** Tells the server the Firebase push token of this device, so that the signed-in user gets notifications. */
class FCMTokenRepository(
    private val coreServiceV3: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    suspend fun sendFCMToken(token: String, gcmSenderId: String?): Result<Unit> =
        networkCallNoBody {
            coreServiceV3.sendFCMToken(appNetworkManager.id, FCMTokenRequest(token = token, senderId = gcmSenderId))
        }
}
