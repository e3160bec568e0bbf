/*
 * Opens the detail screens behind places' primary server actions in the launched app. The places
 * are a charging station, a kick scooter station found around a point, and a car sharing station
 * with one of its cars. Each test fetches its place through the app's own Koin services against
 * the stub server and gives the place's actions to runPlaceAction. That helper starts the primary
 * action through ServerActionRepository. The test then waits for the detail fragment and its data,
 * and checks the visible texts, the server request and any intent started.
 */
package com.`is`.android.views.serveractionviews

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.calberio.instantbase.actions.NavigationBundle
import com.calberio.instantbase.actions.ServerActionRepository
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.maps.model.LatLng
import com.calberio.repository.place.api.PlaceService
import com.calberio.repository.proximity.data.ProximityRepository
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityContext
import com.calberio.webservice.core.data.place.toCarSharingStation
import com.calberio.webservice.core.data.place.toChargingStation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleListFragment
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailFragment
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The detail screens that the places' server actions open, with the server's data. */
@RunWith(RobolectricTestRunner::class)
class ServerActionDetailsTest : AppTest() {

    /**
     * A listener that ignores every flow and bottom sheet request, with its own ViewModelStore for
     * anything scoped to it.
     */
    private val bottomSheet = object : BottomSheetFlowListener {
        override val bottomSheetNavigation: ViewModelStoreOwner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        override fun startFlow(fragments: List<Fragment>) = Unit
        override fun displayFeatureFragmentInBottomSheet(fragmentName: String, bundle: Bundle?) = Unit
    }

    /** Runs the server action of type [type] of the place that [actions] gives, as the place's detail offers it. */
    private fun runPlaceAction(activity: MainCalbeRio, actions: () -> List<Action>): Action {
        // The actions are fetched only after the bottom bar shows, so the app is fully started
        // when the place's request is made.
        awaitUntil { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown }
        // Throws if the place offers no PRIMARY action.
        val action = actions().first { it.type == Action.Type.PRIMARY }
        // The action runs in the activity's lifecycle scope and navigates through the activity's
        // nav controller.
        getKoin().get<ServerActionRepository>().startAction(
            action, activity.lifecycleScope,
            NavigationBundle(activity.lifecycleScope, activity.navController, bottomSheet, activity, activity, null, null, null)
        )
        // Returned so a test can check which action was run.
        return action
    }

    @Test
    fun aChargingStationsActionShowsItsChargingPoints() {
        val activity = launch()
        val action = runPlaceAction(activity) {
            runBlocking {
                // runBlocking because the call suspends. body()!! and single() fail the test
                // unless the response holds exactly one station.
                getKoin().get<PlaceService>().getChargingStationAsync(getKoin().get<AppNetworkManager>().id, "CS:BONAVENTURE", null)
                    .body()!!.chargingStations.single().toChargingStation().actions
            }
        }
        // The primary action opens the station's detail view, with the station's id as its parent.
        assertEquals("CS:BONAVENTURE", (action as Action.Core.ChargingStationDetailedView).parentId)
        // The fragment is added before its data arrives, so the wait also needs a row from the
        // server.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is ChargingStationDetailFragment } && visibleTexts(activity.window.decorView).contains("Charging point BNV-2") }
        val texts = visibleTexts(activity.window.decorView)
        // The full list of texts is the failure message, showing what was on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Charging points",
            "Charging point BNV-1", "Available", "Card payment · Badge", "Type 2 · 22 kW · AC three phase",
            "Charging point BNV-2", "Charging", "CHAdeMO · 50 kW · DC", "Combo CCS 2 · 50 kW · DC"
        )))
        // The third point is below the screen until the list scrolls to it.
        activity.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(2)
        awaitUntil { visibleTexts(activity.window.decorView).containsAll(listOf("Charging point BNV-3", "Out of order", "Domestic socket · 3 kW · AC single phase")) }
        assertTrue(server.received.contains("GET InstantCore/v3/networks/33/chargingStations/CS:BONAVENTURE"))
    }

    @Test
    fun aKickScooterStationFoundAroundTheUserShowsItsDocks() {
        val activity = launch()
        runPlaceAction(activity) {
            runBlocking {
                // Searches kick scooter stations within 300 around the point. Exactly one place is
                // expected.
                getKoin().get<ProximityRepository>().getProximities(LatLng(45.505, -73.577), 300, listOf("KickScooterStation"), ProximityContext.LIST)
                    .getOrThrow().proximities.filterIsInstance<Proximity.ProximityPlace>().single().place.actions
            }
        }
        // Dock 3 appearing means the docks from the server are laid out.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is KickScooterStationDetailFragment } && visibleTexts(activity.window.decorView).contains("Dock 3") }
        val texts = visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Calbe'Vélo", "Dock 1", "Trott 201", "Battery 64%", "Dock 2", "Trott 202", "Battery 23%", "Dock 3", "Trott 203", "Unavailable"
        )))
        // Dock 4 is absent because it holds no kick scooter.
        assertTrue("a dock without a kick scooter is left out", "Dock 4" !in texts)
        assertTrue(server.received.contains("GET InstantCore/v3/networks/33/kickScooterStations/KSS:MCGILL"))

        // the quote of a kick scooter belongs to the maas module, absent from this app
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        // The test passes once the error screen is shown.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is GenericErrorFragment } }
    }

    @Test
    fun aCarSharingStationsActionListsItsCarsAndACarShowsItsDetail() {
        val activity = launch()
        runPlaceAction(activity) {
            runBlocking {
                // single() expects the stub to return exactly one station for CSS:GUY.
                getKoin().get<PlaceService>().getCarSharingStationAsync(getKoin().get<AppNetworkManager>().id, "CSS:GUY", null, null)
                    .body()!!.carSharingStations.single().toCarSharingStation().actions
            }
        }
        // The wait needs the second car's name, because the list fills after the fragment appears.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is CarVehicleListFragment } && visibleTexts(activity.window.decorView).contains("Toyota Corolla") }
        val texts = visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Calbe'Auto", "Autopartage Guy-Concordia", "1455 Rue Guy", "Renault Zoe", "Compact · FKX 231", "Toyota Corolla", "Family · GHT 832"
        )))
        assertTrue(server.received.contains("GET InstantCore/v3/networks/33/carSharingStations/CSS:GUY"))

        // a car of the list: what the operator tells of it, and its booking
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        // The car's detail comes with its operator data. The wait is on the autonomy value, which
        // arrives with that data.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is CommercialBrandItemDetailFragment } && visibleTexts(activity.window.decorView).contains("240 km") }
        val detail = visibleTexts(activity.window.decorView)
        assertTrue(detail.toString(), detail.containsAll(listOf(
            "Renault Zoe", "Autopartage Guy-Concordia", "Category", "Compact", "Plate", "FKX 231", "Seats", "5",
            "Battery", "82%", "Autonomy", "240 km", "Start price", "4.50 CAD", "Book"
        )))
        // The first child of the actions container is the booking button, and the cast fails if it
        // is not a Button.
        activity.findViewById<android.view.ViewGroup>(R.id.actions).getChildAt(0).let { (it as Button).performClick() }
        // Booking opens a view intent whose link names the vehicle.
        shadowOf(activity).nextStartedActivity!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://autopartage.example/book?vehicle=CAR-31", it.dataString)
        }
    }
}
