package com.`is`.android

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.start.StartFlowHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainCalbeRioStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startFlowRunsToItsEndAndLeavesTheAppScreen() {
        assertTrue(StartFlowHelper.isFirstLaunch())
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse("the start flow's last step marks it done", StartFlowHelper.isFirstLaunch())
        assertEquals("every start step popped itself", 0, activity.supportFragmentManager.backStackEntryCount)
        assertEquals("Calberio", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
