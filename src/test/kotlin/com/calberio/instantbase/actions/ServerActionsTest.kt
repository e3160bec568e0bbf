/*
 * Runs server-described actions through ServerActionRepository.startAction and checks what each
 * one starts: an external page, a dialler, a QR scan, an error dialog or nothing. The QR scan goes
 * to a launcher that only records its input in scans, and the bottom-sheet listener does nothing.
 * So the only things observed are started intents, recorded scans and dialogs. The last test
 * passes shortcut intents to AppShortcutIntentHandler, which runs the carried action only when the
 * intent matches a dynamic shortcut the app published.
 */
package com.calberio.instantbase.actions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.recognizer.ScanQrCodeContract
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Poi
import com.calberio.maps.model.LatLng
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.google.gson.Gson
import com.`is`.android.AppTest
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ServerActionsTest : AppTest() {

    /**
     * Every input the scan launcher was asked to launch, in order. The launcher adds to this list
     * instead of opening a scanner.
     */
    private val scans = mutableListOf<QrCodeData>()
    private val qrCodeScan = object : RegisterMaasQrCodeScan {
        override var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>? = object : ActivityResultLauncher<QrCodeData>() {
            override fun launch(input: QrCodeData, options: ActivityOptionsCompat?) {
                scans += input
            }
            override fun unregister() = Unit
            // The contract the launcher reports; launch itself never uses it.
            override val contract: ActivityResultContract<QrCodeData, *> = ScanQrCodeContract()
        }
    }
    private val bottomSheet = object : BottomSheetFlowListener {
        override val bottomSheetNavigation: ViewModelStoreOwner = object : ViewModelStoreOwner {
            // A store of its own, not tied to the activity's.
            override val viewModelStore = ViewModelStore()
        }
        override fun startFlow(fragments: List<Fragment>) = Unit
        override fun displayFeatureFragmentInBottomSheet(fragmentName: String, bundle: Bundle?) = Unit
    }

    /**
     * Built anew at each call, but always with the same qrCodeScan and bottomSheet, so scans
     * collect across the calls of one test.
     */
    private fun navigation(activity: MainCalbeRio) =
        NavigationBundle(activity.lifecycleScope, activity.navController, bottomSheet, activity, activity, null, qrCodeScan, null)

    /**
     * Robolectric removes the intent it returns from its queue of started activities. Each call
     * therefore sees the next intent, and null means none is left.
     */
    private fun MainCalbeRio.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

    @Test
    fun actionsRunByTheirTypeAndThoseOfAbsentModulesDoNothing() {
        val activity = launch()
        val repository = getKoin().get<ServerActionRepository>()
        val navigation = navigation(activity)
        fun run(action: Action) = repository.startAction(action, activity.lifecycleScope, navigation)

        // Each start is checked before the next action runs, because an unread intent would be
        // picked up by the following check instead.
        run(Action.Core.WebExternalDisplay(Action.Type.PRIMARY, true, 0, "https://operator.example/offer", null, "brand"))
        activity.nextStarted()!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://operator.example/offer", it.dataString)
        }
        run(Action.Core.ContactMsp(Action.Type.SECONDARY, true, 0, "+15145550100"))
        activity.nextStarted()!!.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel", it.data!!.scheme)
            assertEquals("+15145550100", it.data!!.schemeSpecificPart)
        }
        // With a null number the dial action starts nothing, which the next line checks.
        run(Action.Core.ContactMsp(Action.Type.SECONDARY, true, 0, null))
        assertNull("no number, no call", activity.nextStarted())

        run(Action.Maas.LinkProvider(Action.Type.PRIMARY, true, 0, "brand", "https://operator.example/auth", null, null, null, null, null))
        assertEquals("https://operator.example/auth", activity.nextStarted()!!.dataString)
        // With null values the scan is launched with a default QrCodeData, recorded once in scans.
        run(Action.Maas.UsageWithQrCode(Action.Type.PRIMARY, true, 0, null, null))
        assertEquals("the vehicle's QR code is scanned", listOf<QrCodeData>(QrCodeData.Default()), scans)

        // Neither of these two actions starts an activity, so the queue is still empty after both.
        run(Action.Idfm.SelectTicketing(Action.Type.PRIMARY, true, 0))
        run(Action.RideSharing.CreateTrip(Action.Type.PRIMARY, true, 0, "parent", Poi(name = "Gare", latLng = LatLng(45.5, -73.6))))
        assertNull("the idfm and ridesharing modules are absent", activity.nextStarted())
    }

    @Test
    fun anExpenseWithoutThePaymentModulesDocumentsShowsTheGenericError() {
        val activity = launch()
        val repository = getKoin().get<ServerActionRepository>()
        // An expense action with an empty list. The repository answers it with the generic error
        // dialog.
        repository.startAction(Action.MaasPro.AddExpense(Action.Type.PRIMARY, true, 0, emptyList()), activity.lifecycleScope, navigation(activity))
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains("An error occurred"))
    }

    @Test
    fun aShortcutRunsTheActionItCarriesOnlyWhenPublished() {
        val activity = launch()
        val gson = getKoin().get<Gson>()
        val handler = AppShortcutIntentHandler(gson, getKoin().get())
        val action = Action.Core.WebExternalDisplay(Action.Type.PRIMARY, true, 0, "https://operator.example/book", null, "brand")
        fun shortcut(type: String, json: String) = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("calberio://shortcut").buildUpon().appendQueryParameter("action_type", type).appendQueryParameter("action", json).build()
        )
        val published = shortcut("WebExternalDisplay", gson.toJson(action))
        // Publishing registers the intent as a dynamic shortcut, which is what the handler
        // compares incoming intents against.
        ShortcutManagerCompat.setDynamicShortcuts(
            activity,
            listOf(ShortcutInfoCompat.Builder(activity, "book").setShortLabel("Book").setIntent(published).build())
        )
        fun handle(intent: Intent) = handler.attemptHandle(
            intent, activity.lifecycleScope, activity.lifecycleScope, activity.navController, bottomSheet, activity, null, null, null
        )

        assertFalse("no data", handle(Intent(Intent.ACTION_VIEW)))
        assertFalse("not an action type", handle(shortcut("Teleport", "{}")))
        // The type is valid and the action is valid, but with a different uri its JSON matches no
        // published shortcut, so the intent is refused.
        assertFalse("not a published shortcut", handle(shortcut("WebExternalDisplay", gson.toJson(action.copy(uri = "https://elsewhere.example")))))
        // None of the refused intents started an activity.
        assertNull(activity.nextStarted())

        assertTrue(handle(published))
        assertEquals("https://operator.example/book", activity.nextStarted()!!.dataString)
    }
}
