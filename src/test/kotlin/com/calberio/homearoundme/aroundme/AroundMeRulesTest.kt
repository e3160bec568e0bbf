/*
 * Checks the building blocks of around-me without launching the app. Robolectric provides a plain
 * Application for resources, and Room an in-memory database. The tests cover reading proximity
 * responses into places and list items, filtering map items by category, the quad tree's box
 * queries, keeping map options across new network options, building the list, stop-area departures
 * through a fake service, and a park's info blocks. Each test builds its own inputs, and the
 * database is closed after each one.
 */
package com.calberio.homearoundme.aroundme

import com.`is`.android.testNetworkManager
import android.app.Application
import androidx.room.Room
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.ui.aroundme.aroundMeListItems
import com.calberio.homearoundme.data.model.aroundme.list.proximity.toProximityItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.homearoundme.tools.quadtree.QuadTree
import com.calberio.homearoundme.tools.quadtree.math.BoundingBox
import com.calberio.homearoundme.ui.aroundme.MapFilteringDelegate
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.v2.MapFilter
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.model.feature.homearoundme.v2.MapStyle
import com.calberio.model.feature.homearoundme.v2.MapStyleCategory
import com.calberio.model.feature.homearoundme.v2.MapStyleOptions
import com.calberio.repository.aroundme.v2.LocalAroundMeV2Datasource
import com.calberio.repository.aroundme.v2.database.AroundMeDatabase
import com.calberio.repository.proximity.data.model.Proximity
import com.calberio.repository.proximity.data.model.ProximityResponse
import com.calberio.repository.proximity.data.model.ProximityResponses
import com.calberio.repository.proximity.data.model.toProximityComponent
import com.calberio.webservice.core.data.StopAreaResponse
import com.calberio.webservice.core.data.place.BikeParkResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.PointOfSaleResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.random.Random
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection as Direction
import com.calberio.webservice.core.data.toLine

/** The rules around me rests on: the server's answer read, the categories of places, the markers shown, the options kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AroundMeRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * An operator with the id VELO that offers bike-sharing stations. Places whose operatorId is
     * VELO take it as their brand when it is passed in the operators map.
     */
    private val velo = AppNetwork.Operator("VELO", "Vélo", "", null, listOf(Modes.BIKESHARINGSTATION), null, true)
    private val networkManager = testNetworkManager(listOf("BUS", "METRO"))
    /**
     * allowMainThreadQueries lets the tests query the database directly. JUnit creates a new
     * instance for each test, so each test gets a fresh, empty in-memory database.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, AroundMeDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun closeDatabase() = database.close()

    /**
     * Public transport shows stop areas, and points of interest shows points of sale and stop
     * areas. So a stop area falls in both categories, and a park in neither.
     */
    private val layout = listOf(
        ProximityFilters(Category.PUBLICTRANSPORT, listOf(ProximityFilters.Type.StopArea(emptyMap(), emptyMap()))),
        ProximityFilters(Category.POINTOFINTEREST, listOf(ProximityFilters.Type.PointOfSale(), ProximityFilters.Type.StopArea(emptyMap(), emptyMap()))),
    )

    @Test
    fun theServersPlacesAreReadOneByOneAndTakeTheCategoriesOfTheLayoutThatShowTheirType() {
        val component = ProximityResponses(
            listOf(
                ProximityResponse(distance = 120, stopArea = StopAreaResponse(id = "SA:1", name = "Gare", lat = 45.5, lon = -73.5, modes = listOf("METRO"))),
                // a place without a name can't be read: it is left out, not the whole answer
                ProximityResponse(distance = 200, park = ParkResponse(id = "PK:1", lat = 45.5, lon = -73.5)),
                ProximityResponse(distance = 300, pointOfSale = PointOfSaleResponse(id = "POS:1", name = "Billetterie", lat = 45.51, lon = -73.5, operatorId = "VELO")),
                ProximityResponse(distance = 400, park = ParkResponse(id = "PK:2", name = "Parc", lat = 45.52, lon = -73.5, capacity = 10)),
            ),
        ).toProximityComponent()
        // The cast fails unless every entry read is a ProximityPlace.
        val places = component.proximities.map { (it as Proximity.ProximityPlace).place }
        assertEquals(listOf("SA:1", "POS:1", "PK:2"), places.map { it.id })
        // Distances stay with their places, so the dropped PK:1 takes its 200 with it.
        assertEquals(listOf(120, 300, 400), component.proximities.map { (it as Proximity.ProximityPlace).distance })

        val items = component.proximities.map { proximity ->
            proximity as Proximity.ProximityPlace
            // Each item is built from its place, the resources, the operators by id, the layout's
            // categories and its distance.
            proximity.place.toProximityItem(app.resources, mapOf("VELO" to velo), layout, proximity.distance)
        }
        // a type in two categories is in both; a type no category shows is in none
        assertEquals(listOf(listOf(Category.PUBLICTRANSPORT, Category.POINTOFINTEREST), listOf(Category.POINTOFINTEREST), emptyList()), items.map { it.categories })
        // Only the point of sale names the VELO operator. The stop area has no operator, and the
        // park has none either.
        assertEquals(listOf(null, velo, null), items.map { it.brand })
        // The stop area's mode comes from its single METRO mode.
        assertEquals(Modes.METRO, (items.first() as StopArea).mode)
        // Each item maps to the MapItem subtype named after its place type.
        assertEquals(listOf("StopArea", "PointOfSale", "Park"), items.map { it.toMapItem()::class.simpleName })
    }

    @Test
    fun aBikeParkKeepsItsOwnCityAndACarSharingStationWithoutItsListOfCarsIsReadWithNone() {
        val component = ProximityResponses(
            listOf(
                ProximityResponse(distance = 50, bikePark = BikeParkResponse(id = "BP:1", name = "Abri", lat = 45.5, lon = -73.5, operatorId = "VELO", city = "Montréal")),
                ProximityResponse(distance = 80, carSharingStation = CarSharingStationResponse(id = "CS:1", name = "Station", lat = 45.5, lon = -73.5, operatorId = "AUTO")),
            ),
        ).toProximityComponent()
        val places = component.proximities.map { (it as Proximity.ProximityPlace).place }
        assertEquals(listOf("BP:1", "CS:1"), places.map { it.id })
        // The bike park keeps the city given in its own response.
        assertEquals("Montréal", (places[0] as Place.BikePark).city)
        // A response without a list of cars is read as an empty vehicle list, not as a failure
        // that drops the station.
        assertEquals(emptyList<Place.CarSharingStation.Vehicle>(), (places[1] as Place.CarSharingStation).vehicles)
    }

    @Test
    fun theMapShowsTheChosenCategoryAmongThoseTheOptionsKeepAndAllWithoutOptions() {
        // One park per category, each built under a layout holding only that category, plus one
        // built with no layout at all. The ids are the category names, so the shown lists read as
        // categories.
        val items = listOf(Category.BUS, Category.PARK, Category.BIKE).map { category ->
            place(category.name).toProximityItem(app.resources, emptyMap(), listOf(ProximityFilters(category, listOf(ProximityFilters.Type.Park(emptyMap())))), 0).toMapItem()
        } + place("none").toProximityItem(app.resources, emptyMap(), emptyList(), 0).toMapItem()
        val filtering = MapFilteringDelegate()
        fun shown() = items.filter(filtering::isShown).map { it.id }

        // With no filters set, every item shows, including the one that has no category.
        assertEquals(listOf("BUS", "PARK", "BIKE", "none"), shown())
        // Once filters are set, only items whose categories are among them show. BUS and the item
        // with no category drop out.
        filtering.setFilters(listOf(ProximityFilters(Category.PARK, emptyList()), ProximityFilters(Category.BIKE, emptyList())))
        assertEquals(listOf("PARK", "BIKE"), shown())
        // A chosen category narrows the shown items further, within the kept filters.
        filtering.setCategory(Category.BIKE)
        assertEquals(listOf("BIKE"), shown())
        // A chosen category that the filters do not keep shows nothing.
        filtering.setCategory(Category.BUS)
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun theQuadTreeFindsThePointsOfTheVisibleBox() {
        // A fixed seed, so the 200 points are the same on every run.
        val random = Random(7)
        // The root box spans latitudes 45 to 46 and longitudes -74 to -73. The small capacity of 4
        // means that 200 points exercise the tree's subdivision.
        val tree = QuadTree<MapItem>(BoundingBox(45.0, -74.0, 46.0, -73.0), capacity = 4)
        val items = (1..200).map { place("P$it", LatLng(45.0 + random.nextDouble(), -74.0 + random.nextDouble())).toProximityItem(app.resources, emptyMap(), emptyList(), 0).toMapItem() }
        // Every generated point lies inside the root box, so each insert must succeed.
        items.forEach { assertTrue(tree.insert(it)) }
        val box = BoundingBox(45.2, -73.8, 45.5, -73.4)
        // Compared as sets, so the order of the results is not checked. The check is only that
        // intersect returns exactly the points the box contains, tested point by point.
        assertEquals(items.filter { box.contains(it) }.map { it.id }.toSet(), tree.intersect(box).map { it.id }.toSet())
        // A point at latitude 47 lies outside the root box, so the insert is refused.
        assertEquals(false, tree.insert(place("out", LatLng(47.0, -73.5)).toProximityItem(app.resources, emptyMap(), emptyList(), 0).toMapItem()))
    }

    @Test
    fun theOptionsKeepTheUsersChoicesWhenTheNetworkSendsThemAgainAndDropThoseNoLongerOffered() = runBlocking {
        val local = LocalAroundMeV2Datasource(database, networkManager, app.assets)
        // Options with one filter per category and one style category that holds DEFAULT and
        // SATELLITE, neither of them selected.
        fun options(vararg categories: Category) = MapOptions(
            layers = emptyList(),
            filters = categories.map { MapFilter(ProximityFilters(it, listOf(ProximityFilters.Type.Park(emptyMap())))) },
            styles = listOf(MapStyleCategory("STYLE", listOf(MapStyleOptions(MapStyle.DEFAULT, false), MapStyleOptions(MapStyle.SATELLITE, false)))),
            operatorLayers = emptyList(),
        )
        local.saveOptions(options(Category.PARK, Category.BIKE, Category.BUS))
        // the first style is chosen when none is
        assertEquals(MapStyle.DEFAULT, local.getMapOptions().first().mapAppearanceStyle())

        // The user switches PARK off and picks SATELLITE before the network sends its options
        // again.
        local.setMapFilterState(Category.PARK.name, false)
        local.setMapStyleState(MapStyle.SATELLITE.name, true)
        // The new options drop BUS and add TRAM.
        local.saveOptions(options(Category.PARK, Category.BIKE, Category.TRAM))

        val kept = local.getMapOptions().first()
        // The style the user picked survives the new save.
        assertEquals(MapStyle.SATELLITE, kept.mapAppearanceStyle())
        // Only BIKE and TRAM remain: PARK, switched off by the user, is not among them, BUS is
        // gone because it is no longer offered, and the new TRAM is kept.
        assertEquals(listOf(Category.BIKE, Category.TRAM), kept.filters.map { it.filters.category })
    }

    @Test
    fun theListShowsTheCategoriesThenThePlacesOfTheChosenCategoryOrAllThenTheFooter() {
        // A stop area built directly in two categories, to show how one place appears under
        // several.
        val stop = StopArea("SA:1", "Stop", LatLng(45.5, -73.5), 100, null, null, listOf(Category.PUBLICTRANSPORT, Category.POINTOFINTEREST), Modes.BUS, "bus")
        val park = place("PK:1").toProximityItem(app.resources, emptyMap(), listOf(ProximityFilters(Category.PARK, listOf(ProximityFilters.Type.Park(emptyMap())))), 200)
        // One category mode for the header row; aroundMeListItems passes the modes to it
        // unchanged.
        val modes = listOf(CategoryItem.Mode(Category.PARK, null, CategoryItem.Dimen(0, 0)))

        // With no chosen category, all places show in the given order, between the header and the
        // info footer.
        assertEquals(listOf(CategoryItem(modes), stop, park, FooterItem.Info), aroundMeListItems(modes, listOf(stop, park), null))
        assertEquals(listOf(CategoryItem(modes), park, FooterItem.Info), aroundMeListItems(modes, listOf(stop, park), Category.PARK))
        // a place of several categories shows under each
        assertEquals(listOf(CategoryItem(modes), stop, FooterItem.Info), aroundMeListItems(modes, listOf(stop, park), Category.POINTOFINTEREST))
        // A category that no place has still gives the header and the footer.
        assertEquals(listOf(CategoryItem(modes), FooterItem.Info), aroundMeListItems(modes, listOf(stop, park), Category.BIKE))
    }

    @Test
    fun aStopAreasDetailHasARowByLineAndDirectionWithItsDeparturesAfterNowAndALineTheServerCantAnswerForKeepsOneRowWithout() {
        // A fixed clock at 8:00, so that each wait below is an exact number of seconds.
        val now = java.time.LocalDateTime.of(2026, 12, 11, 8, 0)
        val asked = mutableListOf<String>()
        // A fake service. Any line other than L1 gets a 404, and only L1's successful answers are
        // logged with their stop point and date.
        val service = object : com.`is`.android.data.remote.InstantCoreService {
            // For L1, North has a departure already past at 7:59, one at 8:20, and a real-time one
            // at 8:05 listed out of order. South's only departure is already past.
            override suspend fun getNextDepartures(networkId: Int, lineId: String, stopPointId: String, date: String) =
                if (lineId != "L1") retrofit2.Response.error(404, okhttp3.ResponseBody.create(null, ""))
                else retrofit2.Response.success(com.`is`.android.data.schedules.model.NextDeparturesResponse("L1", "SP:1", listOf(
                    Direction("OUTWARD", "North", listOf(Direction.Schedule("2026-12-11T07:59:00"), Direction.Schedule("2026-12-11T08:20:00"), Direction.Schedule("2026-12-11T08:05:00", true))),
                    Direction("RETURN", "South", listOf(Direction.Schedule("2026-12-11T07:30:00"))),
                ))).also { asked += "$lineId@$stopPointId $date" }
            override suspend fun getLines(networkId: Int) = TODO()
            override suspend fun getAirports(networkId: Int) = TODO()
            override suspend fun getFlightSchedules(networkId: Int, airportId: String?) = TODO()
            override suspend fun getDisruptionsBoard(networkId: Int) = TODO()
            override suspend fun getLinesDisruptionsBoard(networkId: Int, lineIds: String) = TODO()
            override fun getDestinations(networkId: Int, lineId: String) = TODO()
            override fun getRealTimeVehiculeJourneys(networkId: Int, lineId: String) = TODO()
            override fun getLinesDisruptions(networkId: Int, lineIds: String) = TODO()
        }
        // Builds a Transport.Line from a minimal LineResponse whose id and short name are the
        // same.
        fun line(id: String) = com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport.Line(
            com.calberio.webservice.core.data.LineResponse(id = id, sName = id, operatorId = "OP", mode = "BUS", color = "#000000").toLine()
        )
        val stop = StopArea("SA:1", "Stop", LatLng(45.5, -73.5), 100, null, null, emptyList(), Modes.BUS, "bus", lines = listOf(line("L1"), line("L2")))

        val detail = runBlocking {
            // The use case is given the stop area and the fixed clock, through a remote data
            // source built on the fake service.
            com.calberio.homearoundme.domain.GetFilteredStopAreaUseCase(com.`is`.android.data.schedules.ScheduleRemoteDataSource(service, networkManager))(stop, now)
        }
        // Only L1's request is logged; it is made at the stop area's id, with the fixed time
        // formatted to the minute.
        assertEquals(listOf("L1@SA:1 2026-12-11T08:00"), asked)
        // North: the 7:59 has left, the others soonest first in seconds, real time kept; South has left for the day
        assertEquals(listOf("L1" to "North"), detail.departureGroups.map { it.lineId to it.destinationDisplay })
        // Worked: 8:05 is 300 s after 8:00 and real time, and 8:20 is 1200 s and scheduled, so
        // soonest comes first. The 7:59 departure is dropped.
        assertEquals(listOf(300 to true, 1200 to false), detail.departureGroups.single().departures.map { it.departureWait to (it.realTime == com.calberio.model.core.data.place.RealTimeStatus.REALTIME) })
        assertEquals("SP:1", detail.departureGroups.single().stopPoint.id)
        // Each line keeps a row. L1 takes the display of its remaining direction, and L2, whose
        // request failed, keeps a row with no direction.
        assertEquals(listOf("L1" to "North", "L2" to null), detail.lines.map { it.line.id to it.directionDisplay })
    }

    @Test
    fun aPlacesDetailShowsOnlyTheCountsTheServerKnows() {
        // The capacity of 400 is known, and -1 marks the available spaces as unknown.
        val park = Place.Park("PK:1", null, LatLng(45.5, -73.5), null, "Parc", null, null, emptyList(), capacity = 400, availableSpaces = -1)
        val blocks = park.toProximityItem(app.resources, emptyMap(), emptyList(), 100).detailInfo.infoBlocks
        // Only the capacity block appears; the unknown count of spaces gives no block.
        assertEquals(listOf("Capacity" to "400"), blocks.map { it.title.getString(app).toString() to it.value?.getString(app)?.toString() })
    }

    /**
     * A park whose name is its id, with both counts -1. Its default position lies inside the quad
     * tree's root box.
     */
    private fun place(id: String, latLng: LatLng = LatLng(45.5, -73.5)) =
        Place.Park(id, null, latLng, null, id, null, null, emptyList(), capacity = -1, availableSpaces = -1)
}
