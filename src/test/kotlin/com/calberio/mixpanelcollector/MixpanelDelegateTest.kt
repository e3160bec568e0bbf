/*
 * Checks that the Mixpanel collector sends tag-manager calls to the Mixpanel client resolved from
 * Koin, under the collector's own token. A recording client is registered in Koin and the delegate
 * is built around it. The delegate is handed to an SDKTagManager whose other delegates are null.
 * The test then drives a track, two user-property updates and an opt-out through the manager, and
 * reads the results back from the client, the delegate and shared preferences.
 */
package com.calberio.mixpanelcollector

import android.content.SharedPreferences
import com.calberio.feature.interop.mixpanel.Mixpanel
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.trackbuilder.extras
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The collector with a Mixpanel token: what the tag manager sends reaches the Mixpanel project of that token. */
@RunWith(RobolectricTestRunner::class)
class MixpanelDelegateTest {

    /**
     * Records only calls made with the token it was built with, so an event showing up in tracked
     * proves the delegate used "tok".
     */
    private class ProjectOfToken(private val token: String) : Mixpanel {
        val tracked = mutableListOf<Pair<String, Map<String, Any?>>>()
        var optedOut = false

        override fun track(token: String, event: String, properties: Map<String, Any?>) {
            if (token == this.token) tracked += event to properties
        }

        override fun setUserProperties(token: String, properties: Map<String, Any?>) = Unit
        override fun optIn(token: String) { optedOut = false }
        override fun optOut(token: String) { optedOut = true }
        override fun isOptedOut(token: String): Boolean = optedOut
        override fun getDistinctId(token: String): String? = null
    }

    /**
     * Stops Koin after the test so the module loaded here stays out of the context of later tests.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun eventsWithTheirExtrasReachTheProjectUserPropertiesAddUpAndOptingOutIsRemembered() {
        val project = ProjectOfToken("tok")
        loadKoinModules(module { single<Mixpanel> { project } })
        val app = RuntimeEnvironment.getApplication()
        val prefs = getKoin().get<SharedPreferences>()
        // The same preferences instance goes to both the default delegate and the Mixpanel
        // delegate, so the flag checked at the end is read from the store they share.
        val delegate = MixpanelDelegate("tok", DefaultSDKTagDelegate(app, prefs), app, getKoin().get(), getKoin().get(), prefs)
        val tagManager = SDKTagManager(null, null, delegate, null, null, null)

        tagManager.track { mixpanel("line_opened") { extras("line" to "A", "favorite" to true) } }
        assertEquals(listOf("line_opened" to mapOf<String, Any?>("line" to "A", "favorite" to true)), project.tracked)

        tagManager.updateUserProperties(mapOf("line_subscription" to "A")) { mixpanel() }
        tagManager.updateUserProperties(mapOf("home" to "set")) { mixpanel() }
        // The two updates use different keys and end up merged: the second call adds home without
        // dropping line_subscription.
        assertEquals(mapOf("line_subscription" to "A", "home" to "set"), delegate.userProperties)

        tagManager.optOut()
        assertTrue(delegate.isOptedOut)
        // The opt-out is kept in the delegate and also under MIXPANEL_OPTED_OUT in preferences.
        assertTrue(prefs.getBoolean(SDKTagManager.MIXPANEL_OPTED_OUT, false))
    }
}
