/*
 * Turns each core action into an Android intent or a fragment navigation. URI actions and phone
 * numbers become intents started from the bundle's activity. Detail actions push their fragment
 * onto the bundle's nav controller. Location actions start a route when the bundle's fragment is a
 * NavigationFragment; other core actions are only logged with the caller.
 */
package com.calberio.instantbase.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.calberio.core.util.goTo
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.`is`.android.sharedextensions.bundleOf
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleListFragment
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailFragment
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailFragment
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

/** Runs the [Action.Core] actions: web pages, deep links, calls to the operator, the places' detail screens and the route from or to a place. */
class CoreActionRepository {

    fun startAction(
        action: Action.Core,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
    ) {
        // Web view, external web and deep link actions all open the same way, as an ACTION_VIEW
        // intent on the parsed URI, and the system picks the app that handles it.
        when (action) {
            is Action.Core.WebViewDisplay -> view(navigation, Uri.parse(action.uri))
            is Action.Core.WebExternalDisplay -> view(navigation, Uri.parse(action.uri))
            is Action.Core.Deeplink -> view(navigation, Uri.parse(action.uri))
            is Action.Core.ContactMsp -> action.phoneNumber?.let {
                // A null phone number does nothing. Otherwise the dialer opens with the tel: URI
                // already filled in, and the user still places the call.
                start(navigation, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", it, null)))
            }
            is Action.Core.ChargingStationDetailedView ->
                navigation.navController.navigate(ChargingStationDetailFragment.newInstance(action.parentId))
            is Action.Core.CarStationDetailedView ->
                navigation.navController.navigate(CarVehicleListFragment.newInstance(CarVehicleContext.Place(action.parentId, action.brandId)))
            is Action.Core.KickScooterStationDetailedView -> navigation.navController.navigate(
                KickScooterStationDetailFragment(),
                bundleOf(KickScooterStationDetailFragment.INTENT_PROXIMITY_ITEM_ID to action.parentId)
            )
            is Action.Core.GoToLocation -> (navigation.fragment as? NavigationFragment)?.goTo(null, action.poi)
            is Action.Core.GoFromLocation -> (navigation.fragment as? NavigationFragment)?.goTo(action.poi, null)
            else -> Timber.w("No screen of this app runs %s (from %s)", action, callContext)
        }
    }

    private fun view(navigation: NavigationBundle, uri: Uri) = start(navigation, Intent(Intent.ACTION_VIEW, uri))

    /**
     * When no installed app handles the intent, the ActivityNotFoundException is caught and logged
     * with the intent's URI instead of reaching the screen.
     */
    private fun start(navigation: NavigationBundle, intent: Intent) {
        try {
            navigation.activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No application opens %s", intent.data)
        }
    }
}
