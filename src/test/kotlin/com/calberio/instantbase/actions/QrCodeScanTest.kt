/*
 * Drives the rocket hub's QR-code scan from start to finish. Each test launches the main activity,
 * opens the hub from the rocket button, and then has scanned() hand the hub a scanner result as if
 * the scan screen had returned it. The code is looked up on the server. The tests check three
 * outcomes: a known vehicle opens its operator's booking page and closes the hub; an unknown code
 * shows the service-unavailable alert and leaves the hub open; and an ActionErrorHandler
 * registered in Koin takes that failure over from the alert.
 */
package com.calberio.instantbase.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.calberio.core.data.actions.ActionErrorHandler
import com.calberio.core.feature.recognizer.Recognizer
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.action.Action
import com.calberio.instantbase.rocket.ui.RocketHubFragment
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rocket hub scans a vehicle's QR code (the scanner is a device's: its result is answered here). */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanTest : AppTest() {

    /**
     * Gives the first attached RocketHubFragment, or null while none is attached, which the tests
     * wait on both to open and to close the hub.
     */
    private fun hubOf(activity: MainCalbeRio) = activity.supportFragmentManager.fragments.filterIsInstance<RocketHubFragment>().firstOrNull()

    /**
     * The button only appears once the bottom bar shows, so it is awaited before the click. The
     * non-null assertion holds because the second wait ends only on a resumed hub.
     */
    private fun openHub(activity: MainCalbeRio): RocketHubFragment {
        awaitUntil { activity.findViewById<View>(R.id.rocket_button)?.isShown == true }
        activity.findViewById<View>(R.id.rocket_button).performClick()
        awaitUntil { hubOf(activity)?.isResumed == true }
        return hubOf(activity)!!
    }

    /**
     * The scanner's answer to the hub's scan (its first launcher, `maasScanResultLauncher`): the registry is told the
     * scanner was opened (as when it restores its state), then gets the scanner's result.
     */
    private fun scanned(activity: MainCalbeRio, hub: Fragment, code: String) {
        val registry = activity.activityResultRegistry
        val registered = Bundle().also { registry.onSaveInstanceState(it) }
        // The registry keys a fragment's launchers by its private mWho, read here by reflection.
        // The "rq#0" in the key below names the first launcher the hub registered.
        val who = Fragment::class.java.getDeclaredField("mWho").apply { isAccessible = true }.get(hub)
        val key = "fragment_${who}_rq#0"
        // The saved state holds request codes and keys as parallel lists, so the key's position
        // gives its code. If the hub registered no such launcher, indexOf gives -1 and this lookup
        // throws.
        val requestCode = registered.getIntegerArrayList(RCS)!![registered.getStringArrayList(KEYS)!!.indexOf(key)]
        // Listing the key as launched makes dispatchResult pass the result to the hub's callback
        // instead of keeping it pending.
        registry.onRestoreInstanceState(Bundle().apply {
            putIntegerArrayList(RCS, arrayListOf(requestCode))
            putStringArrayList(KEYS, arrayListOf(key))
            putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", arrayListOf(key))
        })
        // The scanned text travels under Recognizer.QRCODE_BARCODE_OBJECT with RESULT_OK, the
        // shape the hub's launcher reads as a scan.
        registry.dispatchResult(requestCode, Activity.RESULT_OK, Intent().putExtra(Recognizer.QRCODE_BARCODE_OBJECT, code))
    }

    @Test
    fun aScannedVehicleClosesTheHubAndRunsItsOperatorsAction() {
        val activity = launch()
        scanned(activity, openHub(activity), "QR-CAR-31")

        // The started page is awaited first, so by the time the assertions run, the lookup request
        // has been made and the hub has begun to close.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(server.received.contains("GET InstantCore/v3/networks/33/qrCodes/QR-CAR-31/vehicles"))
        assertEquals("https://autopartage.example/book?vehicle=CAR-31", shadowOf(activity).nextStartedActivity.dataString)
        awaitUntil { hubOf(activity) == null }
    }

    @Test
    fun anUnknownCodeShowsTheServiceUnavailableAndKeepsTheHub() {
        val activity = launch()
        val hub = openHub(activity)
        scanned(activity, hub, "QR-NOTHING")

        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Runs the pending main-thread work so the dialog's views hold their text before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("This service cannot be used at the moment. Please try again later."))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The hub captured before the scan is still the resumed one, so a failed lookup does not
        // close it.
        assertTrue(hub.isResumed)
    }

    @Test
    fun aFeaturesErrorHandlerDealsWithTheFailureInsteadOfTheAlert() {
        val handled = mutableListOf<Action>()
        val activity = launch()
        // Loaded while the activity runs. The handler records each failed action instead of
        // showing anything.
        loadKoinModules(module {
            single<ActionErrorHandler> {
                object : ActionErrorHandler {
                    override fun handleError(context: Context, action: Action, error: Result.Error) = handled.add(action)
                }
            }
        })
        scanned(activity, openHub(activity), "QR-NOTHING")

        awaitUntil { handled.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        // The failure reaches the handler as the scan's own lookup action, which carries the
        // scanned code.
        assertEquals(listOf(Action.Maas.QrCodeVehiclesWebService(Action.Type.PRIMARY, true, 0, "QR-NOTHING")), handled)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    private companion object {
        /**
         * Bundle keys under which the activity saves its result registry. scanned() reads them
         * from the saved state and writes them back on restore.
         */
        const val RCS = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS"
        const val KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS"
    }
}
