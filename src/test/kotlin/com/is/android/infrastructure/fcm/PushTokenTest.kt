package com.`is`.android.infrastructure.fcm

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PushTokenTest : AppTest() {

    @Test
    fun onceAUserSignsInTheInstallsPushTokenReachesTheBackendForThemAndTheDeveloperSettingsShowIt() {
        // Firebase gives no token here: the messaging stand-in gives this install's own
        val activity = launch()
        // Nothing reaches the backend before someone signs in.
        assertEquals(emptyMap<String, Any>(), server.pushTokens)

        val signedIn = runBlocking { getKoin().get<UserRepository>().login("ada.lovelace@calberio.example", "Analytical-1843", "instant") }
        assertEquals(Result.Success(Unit), signedIn)
        awaitUntil { server.pushTokens.isNotEmpty() }
        // Exactly one token arrives, paired with its sender id.
        val (token, senderId) = server.pushTokens.values.single()
        // the sender id of the app's Firebase project
        assertEquals("4242", senderId)
        assertTrue(token.isNotBlank())

        // the developer settings' FCM row shows the same token
        openDeveloperSettings(activity)
        // The "FCM token" row must show the very token the backend received.
        awaitUntil { token in visibleTexts(activity.window.decorView.rowOf("FCM token")) }
    }
}
