package com.`is`.android.infrastructure.fcm

import com.calberio.core.utilities.result.Result
import com.calberio.messaging.Messaging
import com.calberio.sdk.feature.auth.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.`is`.android.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushTokenTest : AppTest() {

    @Test
    fun onceAUserSignsInTheDevicesPushTokenReachesTheBackendForThem() {
        // the device's push messaging (Firebase, absent under Robolectric) gives this token
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions.Builder().setApplicationId("1:4242:android:calberio").setGcmSenderId("4242").build())
        loadKoinModules(module { single<Messaging> { object : Messaging { override suspend fun getToken() = "device-token-1" } } })
        launch()
        assertEquals(emptyMap<String, Any>(), server.pushTokens)

        val signedIn = runBlocking { getKoin().get<UserRepository>().login("ada.lovelace@calberio.example", "Analytical-1843", "instant") }
        assertEquals(Result.Success(Unit), signedIn)
        awaitUntil { server.pushTokens.isNotEmpty() }
        assertEquals(("device-token-1" to "4242"), server.pushTokens.values.single())
    }
}
