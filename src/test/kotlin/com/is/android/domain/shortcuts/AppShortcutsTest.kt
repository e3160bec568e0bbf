/*
 * Launching the app must publish exactly one dynamic shortcut, for the website. Starting
 * MainCalbeRio with that shortcut's intent must make it fire an ACTION_VIEW intent for the site's
 * address.
 */
package com.`is`.android.domain.shortcuts

import android.content.Intent
import androidx.core.content.pm.ShortcutManagerCompat
import com.`is`.android.AppTest
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppShortcutsTest : AppTest() {

    @Test
    fun theLayoutsShortcutsArePublishedAndOpeningOneRunsItsAction() {
        val activity = launch()
        awaitUntil { ShortcutManagerCompat.getDynamicShortcuts(activity).isNotEmpty() }
        // single fails if more than one shortcut is published.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(activity).single()
        assertEquals("Website" to "WebViewDisplay", shortcut.shortLabel.toString() to shortcut.id)

        val fromShortcut = Robolectric.buildActivity(MainCalbeRio::class.java, shortcut.intent).setup().get()
        var started: Intent? = null
        // Polls the activity's started intents until one appears, and keeps it for the checks
        // below.
        awaitUntil { shadowOf(fromShortcut).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW to "https://www.calberio.example/", started!!.action to started!!.dataString)
    }
}
