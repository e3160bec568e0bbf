/*
 * Covers the around-me detail sheet of the home. The sheet opens from a row of the list, a map
 * marker or a long press, shows what the server returns, and carries actions. Helpers inherited
 * from AppTest launch at the home and open the around-me list. Here, detail finds the sheet
 * through its info-blocks view, and open scrolls to a place's row by id and taps it. Tests then
 * check the recorded server requests, the fake map's markers, polygons and camera, the dialogs
 * Robolectric shadows, and the favourites stored in the favourites database. That database is read
 * on the IO dispatcher.
 */
package com.calberio.homearoundme.aroundme

import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calberio.maps.model.LatLng
import com.`is`.android.views.MainCalbeRio
import java.util.Locale
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.core.util.FormatTools
import com.calberio.maps.SphericalUtil
import com.calberio.homearoundme.ui.aroundme.AroundMeDetailBottomSheetFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.route.ui.RouteFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.AppTest
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.KickScooterStationDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A place of the around-me list opens its detail: what the server says of it now, and its favourite button. */
@RunWith(RobolectricTestRunner::class)
class AroundMeDetailTest : AppTest() {

    /** The detail sheet shown, if any. */
    private fun detail(activity: MainCalbeRio) = activity.findViewById<View>(R.id.detail_info_blocks)?.parent as? View

    /** The texts of the dialog shown last. */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { visibleTexts(it.window!!.decorView) }.orEmpty()

    @Test
    fun aRowOpensThePlacesDetailFromTheServerAndABikeStationBecomesAFavouriteThatItsStarRemoves() {
        val activity = launchAtHome()
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment }
        // list is a function, read again at each step, and it can be null. It is checked for null
        // after going back, because the list view is brought back only once the detail closes.
        val list = openAroundMeList(activity)

        // the car park: its free spaces now, from the server; no favourite for a car park
        open(list(), "PK:COMPLEXE")
        val detail = { detail(activity) }
        // Waiting on both the title and the live count makes sure the park's server answer has
        // been shown before the texts are checked.
        awaitUntil { detail()?.findViewById<TextView>(R.id.detail_title)?.text?.toString() == "Stationnement Complexe Desjardins" && "120" in visibleTexts(detail()!!) }
        assert(listOf("Available", "120", "Capacity", "400").all { it in visibleTexts(detail()!!) }) { visibleTexts(detail()!!) }
        assert("GET InstantCore/v3/networks/33/parks/PK:COMPLEXE" in server.received)
        // A car park offers no favourite: the star view exists in the sheet but is not shown.
        assertFalse(detail()!!.findViewById<View>(R.id.detail_favorite).isShown)

        // back to the list, then a bike-sharing station: its bikes, its brand's service zone on the map, and the star makes it a favourite
        activity.onBackPressedDispatcher.onBackPressed()
        // Both conditions must hold before the next row is opened: the list is back, and no detail
        // fragment is left among the home's child fragments.
        awaitUntil { list() != null && home.childFragmentManager.fragments.none { it is AroundMeDetailBottomSheetFragment } }
        open(list(), "BSS:PEEL")
        awaitUntil { detail()?.findViewById<TextView>(R.id.detail_title)?.text?.toString() == "Peel / Sainte-Catherine" }
        assert(listOf("Bikes", "7", "Free stands", "12").all { it in visibleTexts(detail()!!) }) { visibleTexts(detail()!!) }
        // The station's operator zone is drawn on the latest home map as a polygon, after its
        // zones request.
        awaitUntil { homeMaps.last().map.polygons.isNotEmpty() }
        assert("GET InstantCore/v3/networks/33/operators/VELO/zones" in server.received)
        // The zone is a closed ring: five points, the last repeating the first, which makes a
        // rectangle of four corners.
        assertEquals(listOf(LatLng(45.495, -73.585), LatLng(45.495, -73.555), LatLng(45.515, -73.555), LatLng(45.515, -73.585), LatLng(45.495, -73.585)), homeMaps.last().map.polygons.single().points)
        // Tapping the star stores the favourite and shows a dialog. The test waits for the dialog
        // before reading the database.
        detail()!!.findViewById<View>(R.id.detail_favorite).performClick()
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The DAO is queried on Dispatchers.IO, off the main looper that Robolectric runs the test
        // on.
        val favourites = runBlocking(Dispatchers.IO) { getKoin().get<FavoritesDatabase>().favoriteBikeSharingStationDao().get() }
        assertEquals(listOf("BSS:PEEL"), favourites.map { it.id })
        assert(detail()!!.findViewById<View>(R.id.detail_favorite).isSelected)

        // opened again, a favourite: its star is on, and a tap removes it
        ShadowDialog.getLatestDialog().dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        awaitUntil { list() != null && home.childFragmentManager.fragments.none { it is AroundMeDetailBottomSheetFragment } }
        open(list(), "BSS:PEEL")
        val star = { detail()?.findViewById<View>(R.id.detail_favorite) }
        // On reopening, the star's selected state is restored from the stored favourites, so the
        // test waits for it rather than asserting at once.
        awaitUntil { star()?.isSelected == true }
        star()!!.performClick()
        awaitUntil { star()?.isSelected == false }
        // The second tap removed the stored favourite itself, not just the star's selected state.
        assert(runBlocking(Dispatchers.IO) { getKoin().get<FavoritesDatabase>().favoriteBikeSharingStationDao().get() }.isEmpty())
    }

    /**
     * Runs with a fixed 411 by 891 dp screen configuration.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aMarkerOfTheHomeMapShowsItsPlacesDistanceFromTheUserWhereverTheMapHasMoved() {
        val activity = launchAtHome()
        // The user position expected by the test. Each distance is measured from here, not from
        // the map's centre, which moves to each tapped marker.
        val user = LatLng(45.5060, -73.5650)
        // Finds a marker by the MapItem id held in its tag; it is null while that marker is not
        // drawn.
        val marker = { id: String -> homeMaps.last().map.markers.firstOrNull { (it.tag as? MapItem)?.id == id } }
        // each marker in turn (the map moves to it and searches around it), the first again, then a stop area
        listOf("BSS:PDA" to "Place des Arts", "BSS:PEEL" to "Peel / Sainte-Catherine", "BSS:PDA" to "Place des Arts", "SA:ARMES" to "Place d'Armes").forEach { (id, name) ->
            awaitUntil { marker(id) != null }
            val place = marker(id)!!
            // The count of proximity searches before the tap, so the last wait can prove that the
            // tap started a new search.
            val searches = server.received.count { it == "GET InstantCore/v3/networks/33/proximities" }
            homeMaps.last().map.tap(place)
            // The expected text is the spherical distance from the user to the marker, truncated
            // to whole metres and formatted the way the app formats distances.
            val expected = FormatTools.formatDistance(activity, SphericalUtil.computeDistanceBetween(user, place.position).toInt(), true)
            awaitUntil { detail(activity)?.findViewById<TextView>(R.id.detail_title)?.text?.toString() == name }
            awaitUntil { detail(activity)!!.findViewById<TextView>(R.id.detail_distance).text.toString() == expected }
            // The loop waits for the new search before the next marker, so each tap starts from a
            // settled map.
            awaitUntil { server.received.count { it == "GET InstantCore/v3/networks/33/proximities" } > searches }
        }
    }

    @Test
    fun aStopAreaListsItsLinesWithTheirNextDeparturesFromTheServer() {
        val activity = launchAtHome()
        val list = openAroundMeList(activity)
        // to the second, as the app asks (a wait is then never longer than from here)
        val before = java.time.LocalDateTime.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS)

        // Gare Centrale: line 12 leaves there towards Université and ends there (Gare Centrale)
        open(list(), "SA:GARE")
        val lines = { detail(activity)?.findViewById<RecyclerView>(R.id.detail_lines) }
        awaitUntil { lines()?.isShown == true && lines()!!.childCount == 2 }
        assert(server.received.any { it.startsWith("GET InstantCore/v3/networks/33/lines/LINE:L12/stopPoints/SA:GARE/nextDepartures") }) { server.received }
        // each direction's next two departures, their waits as the server's timetable gives them from now
        val schedules = com.google.gson.JsonParser.parseString(java.io.File("stubs/data/schedules.json").readText()).asJsonObject
        // The stub timetable's entries for LINE:L12, one object per direction, each with a display
        // name matched against the rows.
        val directions = schedules["directions"].asJsonObject["LINE:L12"].asJsonArray.map { it.asJsonObject }
        val rows = (0 until lines()!!.childCount).map { visibleTexts(lines()!!.getChildAt(it)) }
        // Sorted, so the check does not depend on the order the rows are laid out in.
        assertEquals(listOf("Université", "Gare Centrale"), rows.map { it.first() }.sortedDescending())
        directions.forEach { direction ->
            val row = rows.first { it.first() == direction["display"].asString }
            // Two waits are accepted for each departure: the exact one and one a minute shorter.
            // For example, with before at 10:00:00 and a departure at 10:10:00, either 600 s or
            // 540 s is accepted, each formatted as the app formats durations.
            val expected = com.calberio.stub.nextDepartures(direction, "SP:GARE", before, 2).map { departure ->
                // the app asked a few seconds later: the wait may be a minute shorter
                listOf(0L, 60L).map { com.calberio.core.util.date.CoreFormatTools.formatDurationToDisplay(java.time.Duration.between(before, departure).seconds - it, activity.resources).toString() }
            }
            // A row holds the direction name and then two waits, three texts in all; index + 1
            // below skips the name.
            assertEquals(row.toString(), 3, row.size)
            expected.forEachIndexed { index, waits -> assert(row[index + 1] in waits) { "$row $waits" } }
        }
    }

    @Test
    fun aLongPressedPointShowsItsAddressWhichBecomesAFavouriteUnderANameNotYetTaken() {
        val activity = launchAtHome()
        // the device's geocoder: one address around there
        val address = Address(Locale.CANADA).apply {
            setAddressLine(0, "1 Place Ville Marie")
            latitude = 45.5017
            longitude = -73.5694
        }
        // The Koin factory hands out a shadowed Geocoder that answers this one address to any
        // location lookup. It is loaded after launch, so it applies to Geocoders requested from
        // then on.
        loadKoinModules(module { factory { Geocoder(RuntimeEnvironment.getApplication()).also { shadowOf(it).setFromLocation(listOf(address)) } } })
        // the map is ready once the home has moved it to the user
        awaitUntil { homeMaps.isNotEmpty() && homeMaps.last().map.cameraPosition.target == LatLng(45.5060, -73.5650) }
        // Reads the current detail's star at each call; it throws if no detail is shown.
        val star = { detail(activity)!!.findViewById<View>(R.id.detail_favorite) }
        // Taps the star, types the name into the naming dialog and confirms it. Callers then wait
        // for the dialog that answers the save.
        fun addFavourite(name: String) {
            star().performClick()
            awaitUntil { "Name this favourite" in dialogTexts() }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.editText)!!.setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        homeMaps.last().map.longPress(LatLng(45.5017, -73.5694))
        awaitUntil { detail(activity)?.findViewById<TextView>(R.id.detail_title)?.text?.toString() == "1 Place Ville Marie" }
        addFavourite("Office")
        awaitUntil { "Favourite added" in dialogTexts() }
        assert(star().isSelected)
        // The stored label is the name typed in the dialog, not the place's title.
        val places = runBlocking(Dispatchers.IO) { getKoin().get<FavoritesDatabase>().favoritePlaceDao().fetchAll() }
        assertEquals(listOf("Office"), places.map { it.label })

        // a second point under the same name: refused, and not a favourite
        ShadowDialog.getLatestDialog().dismiss()
        // A different point. The fake geocoder still answers the same address, so the title
        // matches while the star starts off, and the wait checks both.
        homeMaps.last().map.longPress(LatLng(45.5030, -73.5700))
        awaitUntil { detail(activity)?.findViewById<TextView>(R.id.detail_title)?.text?.toString() == "1 Place Ville Marie" && !star().isSelected }
        addFavourite("Office")
        // The same name is refused: the duplicate message shows, and the star stays off.
        awaitUntil { "This place is already a favourite." in dialogTexts() }
        assertFalse(star().isSelected)

        // its "Go there" plans the route to it
        ShadowDialog.getLatestDialog().dismiss()
        // Searches the action views for the one whose texts include the "Go there" string, and
        // taps it.
        detail(activity)!!.findViewById<ViewGroup>(R.id.detail_actions).let { actions -> (0 until actions.childCount).map { actions.getChildAt(it) } }
            .first { activity.getString(R.string.action_go_there) in visibleTexts(it) }.performClick()
        // The route screen opens with its destination field starting with the place's title.
        awaitUntil { activity.supportFragmentManager.fragments.filterIsInstance<RouteFragment>().any { it.view?.findViewById<TextView>(R.id.to)?.text?.startsWith("1 Place Ville Marie") == true } }
    }

    @Test
    fun aPlacesActionInItsDetailOpensItsScreen() {
        val activity = launchAtHome()
        val list = openAroundMeList(activity)

        // the kick-scooter station: its detail offers the server's action, which opens the station's docks
        open(list(), "KSS:MCGILL")
        val actions = { detail(activity)?.findViewById<ViewGroup>(R.id.detail_actions) }
        // Actions are filled from the server's answer, so the wait also requires at least one
        // action view.
        awaitUntil { detail(activity)?.findViewById<TextView>(R.id.detail_title)?.text?.toString() == "Trottinettes McGill" && actions()!!.childCount > 0 }
        assertEquals(listOf("See the station"), visibleTexts(actions()!!))
        actions()!!.getChildAt(0).performClick()
        // The kick-scooter screen counts as ready once a dock label from the server is visible,
        // not just when the fragment exists.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is KickScooterStationDetailFragment } && "Dock 1" in visibleTexts(activity.window.decorView) }
        assert(listOf("Trott 201", "Battery 64%").all { it in visibleTexts(activity.window.decorView) })
        assert("GET InstantCore/v3/networks/33/kickScooterStations/KSS:MCGILL" in server.received)
    }

    /**
     * The cast is unchecked because the adapter's type argument is erased at run time. items can
     * be null before any list is submitted, hence orEmpty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun items(list: RecyclerView): List<ListItem> = (list.adapter as AsyncListDifferDelegationAdapter<ListItem>).items.orEmpty()

    /** Taps the row of the place [id]. */
    private fun open(list: RecyclerView, id: String) {
        // A position among all adapter items, which include rows that are not places, such as the
        // category header. Only ProximityItems are matched by id.
        val position = items(list).indexOfFirst { (it as? com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem)?.id == id }
        // A RecyclerView binds holders only for the positions it lays out, so a row far down has
        // no holder until it is scrolled to.
        list.scrollToPosition(position)
        awaitUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
