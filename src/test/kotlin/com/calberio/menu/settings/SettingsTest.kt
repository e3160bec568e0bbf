package com.calberio.menu.settings

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.core.util.getRawFragmentWithName
import com.calberio.feature.interop.instantbase.alerting.AlertingCompatInterop
import com.calberio.menu.R
import com.google.android.material.switchmaterial.SwitchMaterial
import com.`is`.android.AppTest
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.BaseContentWebViewActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingsTest : AppTest() {

    /**
     * Read on each use, so it always points at the application of the running test.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** The settings screen, opened as the menu's settings target opens it, once the start flow is over. */
    private fun openSettings(): MainCalbeRio {
        // the alerting SDK is absent from this repository: a stand-in that has nothing to forget
        loadKoinModules(module {
            single { standIn<AlertingCompatInterop>() }
        })
        val activity = launch()
        // the start is over once the bottom bar shows: its first screen is then the root of the navigation
        awaitUntil(30_000) { activity.findViewById<View>(com.`is`.android.R.id.bottom_navigation).isShown }
        activity.navController.navigate(getRawFragmentWithName("com.calberio.menu.settings.general.SettingsFragment").newInstance())
        awaitUntil(30_000) { "Language" in visibleTexts(activity.window.decorView) }
        return activity
    }

    /**
     * A proxy over one interface: Boolean methods answer false and all others null. A method
     * returning another primitive, such as Int, would throw on that null.
     */
    private inline fun <reified T> standIn(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == java.lang.Boolean.TYPE) false else null
        } as T

    /**
     * Fails with a cast error if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun settingsShowItsSectionsAndASwitchKeepsItsValue() {
        val activity = openSettings()
        val texts = visibleTexts(activity.window.decorView)
        listOf("General", "Language", "Device language", "Accessibility", "Show accessibility", "About", "Legal notice",
            "Open source libraries", "Calberio Transit version", "Developer settings").forEach {
            // The message lists every visible text, to show what was on screen instead.
            assertTrue("$it in $texts", it in texts)
        }

        // the legal notice opens in the app's web view, at the address of the network and the language
        activity.window.decorView.rowOf("Legal notice").performClick()
        // Takes the intent off Robolectric's queue of started activities. It is null there when
        // nothing was started.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(BaseContentWebViewActivity::class.java.name, web.component?.className)
        // 33 is the network's id and en the language of the test.
        assertEquals("https://calberio.example/33/en/legal", web.getStringExtra("INTENT_HTML"))
        assertEquals("Legal notice", web.getStringExtra("INTENT_TITLE"))

        // the start flow turns it on for a new install; a tap turns it off
        assertTrue(prefs.getBoolean("pref_display_all_accessibilities", false))
        activity.window.decorView.rowOf("Show accessibility").performClick()
        // Waited for, as the write may land after the click returns. The default true makes a
        // missing key fail.
        awaitUntil { !prefs.getBoolean("pref_display_all_accessibilities", true) }
        awaitUntil {
            !activity.window.decorView.rowOf("Show accessibility")
                .findViewById<SwitchMaterial>(com.calberio.core.utilities.uicomponents.R.id.settings_switch).isChecked
        }
    }

    @Test
    fun theMenusAccessibilitySettingsShowTheAccessibilityItemsAlone() {
        val activity = launch()
        // the start is over once the bottom bar shows: its first screen is then the root of the navigation
        awaitUntil(30_000) { activity.findViewById<View>(com.`is`.android.R.id.bottom_navigation).isShown }
        activity.navController.navigate(
            getRawFragmentWithName("com.calberio.menu.settings.accessibility.AccessibilitySettingsFragment").newInstance()
        )
        awaitUntil(30_000) { "Show accessibility" in visibleTexts(activity.window.decorView) }
        val texts = visibleTexts(activity.window.decorView)
        assertTrue("Accessible schedules only" in texts && "Accessible places only" in texts)
        // This screen shows the accessibility items without the general settings around them.
        assertTrue("Language" !in texts)
    }

    @Test
    fun aNewLanguageIsStoredAndTheNetworkIsLoadedAgainBeforeTheRestart() {
        val activity = openSettings()
        activity.window.decorView.rowOf("Language").performClick()
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val choices = latestDialog().listView
        // Device language comes first, then the languages in this order. The click below relies on
        // French being at position 1.
        assertEquals(listOf("Device language", "French", "English"), (0 until choices.adapter.count).map { choices.adapter.getItem(it).toString() })

        // Emptied so only the requests made after the choice are counted.
        server.received.clear()
        choices.performItemClick(null, 1, 1)
        assertEquals("fr", prefs.getString(PreferenceKeys.PREF_LOCALE, null))
        // once the network is loaded again, the app asks to restart (the restart itself ends the process: not run here)
        awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString() == "The app restarts to apply this change." }
        // Exactly one request, so the network is loaded once.
        assertEquals(listOf("GET InstantCore/v1/networks/33"), server.received)
        assertTrue("French" in visibleTexts(activity.window.decorView))
    }

    @Test
    fun theDeveloperSettingsStoreAFreeServerAddress() {
        val activity = openSettings()
        activity.window.decorView.rowOf("Developer settings").performClick()
        awaitUntil { "Server environment" in visibleTexts(activity.window.decorView) }
        // Demo mode is stored as on once these settings are open. The default false makes only a
        // stored true pass.
        assertTrue(prefs.getBoolean("is_in_demo_mode", false))

        activity.window.decorView.rowOf("Server address").performClick()
        awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.url)?.text.toString() == "https://" }
        val dialog = latestDialog()
        val address = "http://127.0.0.1:9/"
        // Typed without its ending slash, to check that the app adds it back.
        dialog.findViewById<EditText>(R.id.url)!!.setText(address.removeSuffix("/"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the address is stored with its ending slash, then the network is loaded again (the app restarts on it
        // once the user session is cleared: the process kill does nothing under Robolectric)
        awaitUntil { server.received.count { it == "GET InstantCore/v1/networks/33" } == 2 }
        assertEquals(address, prefs.getString(PreferenceKeys.KEY_ADDRESS_IP, null))
        // The spinner's key holds the same address as KEY_ADDRESS_IP.
        assertEquals(address, prefs.getString("pref_ipserver_spinner_2", null))
        // the screen shows it once the network is loaded (the user session is cleared meanwhile)
        awaitUntil { address in visibleTexts(activity.window.decorView) }
    }

    @Test
    fun theDeveloperSettingsFeaturesShowTheBuildsFeaturesAndSwitchOne() {
        val activity = launch()
        openDeveloperSettings(activity)
        val root = activity.window.decorView
        root.rowOf("Features").performClick()
        // HomeWidgets showing means the list of features is drawn.
        awaitUntil { "HomeWidgets" in visibleTexts(root) }

        fun switchOf(title: String) = root.rowOf(title).findViewById<SwitchMaterial>(com.calberio.core.utilities.uicomponents.R.id.settings_switch)
        // homearoundme = 2 in BuildConfig: on, locked; no homearoundme_cluster field: off, locked; R.bool.pref_home_widgets: on, switchable
        assertTrue(switchOf("HomeAroundMe").isChecked && !switchOf("HomeAroundMe").isEnabled)
        assertTrue(!switchOf("HomeClusterAroundMe").isChecked && !switchOf("HomeClusterAroundMe").isEnabled)
        assertTrue(switchOf("HomeWidgets").isChecked && switchOf("HomeWidgets").isEnabled)

        root.rowOf("HomeWidgets").performClick()
        // The switch is read again until it redraws as off.
        awaitUntil { !switchOf("HomeWidgets").isChecked }
        // The default true makes a missing key fail.
        assertEquals(false, prefs.getBoolean(activity.resources.getResourceName(R.bool.pref_home_widgets), true))
    }
}
