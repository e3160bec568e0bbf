package com.calberio.repository.core.data.fcm

import com.google.gson.annotations.SerializedName

/** The push token of this device, sent for the signed-in user. */
data class FCMTokenRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("senderId")
    val senderId: String?,
    @SerializedName("platform")
    val platform: String = PLATFORM_ANDROID
) {
    companion object {
        const val PLATFORM_ANDROID = "ANDROID"
    }
}
