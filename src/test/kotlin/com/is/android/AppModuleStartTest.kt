/*
 * Launches the whole app and checks what its start leaves behind: network id 33 in Ktulu's Koin
 * application, one mode map for each Modes value in declaration order with LayerDrawable circle
 * and map icons and no border tint override, and no mixpanelDelegate in SDKTagManager when the
 * token resource is blank.
 */
package com.`is`.android

import android.graphics.drawable.LayerDrawable
import android.os.Looper
import com.calberio.ktulu.shared.Ktulu
import com.calberio.model.core.data.transport.Modes
import com.calberio.sdktagmanager.SDKTagManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppModuleStartTest : AppTest() {

    @Test
    fun atStartKtuluGetsTheNetworkIdAndTheModesAndMixpanelHasNoDelegateWithoutAToken() {
        launch()
        // Runs the start work already posted to the main thread, before Koin and the modes are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(33, Ktulu.koinApplication.koin.get<Int>(named("NETWORK_ID")))
        val modes = Ktulu.modes()
        assertEquals(Modes.values().map { it.name }, modes.map { it["mode"] })
        modes.forEach {
            assertTrue(it["circleDrawable"] is LayerDrawable && it["mapDrawable"] is LayerDrawable)
            assertEquals("the network overrides no border colour", "", it["borderColorTintOverride"])
        }
        assertNull("R.string.mixpanel_token is blank", getKoin().get<SDKTagManager>().mixpanelDelegate)
    }
}
