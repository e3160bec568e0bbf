/*
 * Checks the home's favourite-schedules section. Favourites are written straight into the Room
 * DAO, their data parsed from JSON into ISSchedule. They are then read back either through the
 * launched home screen or through GetFavoriteSchedulesUseCase. Each favourite is built from a
 * different mix of line, stop area and stop point, which selects the name the widget shows and
 * whether it appears at all.
 */
package com.`is`.android.domain.home

import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.widgets.favorites.ui.FavoriteSchedulesWidget
import com.calberio.model.feature.homearoundme.DataSection
import com.google.gson.Gson
import com.`is`.android.AppTest
import com.`is`.android.favorites.domain.schedule.ISSchedule
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.views.schedules.journeytimetable.JourneyTimetableTabFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteSchedulesTest : AppTest() {

    /**
     * l12 and spMairie are name-value members, while mairie is a bare object placed after a chosen
     * key. favorite wraps the joined pieces in braces before Gson parses them.
     */
    private val l12 = """"line": {"id": "LINE:L12", "sName": "12", "color": "#E2001A", "mode": "BUS"}"""
    private val mairie = """{"id": "SA:MAIRIE", "name": "Hôtel de Ville", "lat": 45.5086, "lon": -73.554}"""
    private val spMairie = """"stopPoint": {"id": "SP:MAIRIE", "name": "Mairie quai 1", "lat": 45.5086, "lon": -73.554}"""

    private fun favorite(id: String, data: String) = FavoriteSchedule().apply {
        favoriteId = id
        this.data = Gson().fromJson("{$data}", ISSchedule::class.java)
    }

    /**
     * Room refuses queries on the main thread by default, so the insert runs on the IO dispatcher
     * while the test blocks until it is stored.
     */
    private fun store(vararg favorites: FavoriteSchedule) = runBlocking(Dispatchers.IO) {
        getKoin().get<FavoritesDatabase>().favoriteScheduleDao().insertAll(favorites.toList())
    }

    @Test
    fun theHomeShowsAFavouriteScheduleWithItsNextDeparturesAndATapOpensItsTimetable() {
        // a stop of the network: the start's data check keeps it
        val gare = """"stopArea": {"id": "SA:GARE", "name": "Gare Centrale", "lat": 45.4998, "lon": -73.5665}, "stopPoint": {"id": "SP:GARE", "name": "Gare Centrale"}"""
        store(favorite("fav-1", """$l12, $gare, "favoriteType": "LINE_STOPPOINT_DIRECTION""""))
        val activity = launch()
        val root = activity.window.decorView
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        runCatching { awaitUntil { composeTexts(root).any { it.startsWith("12 Gare Centrale") && "Université" in it } } }
            .onFailure { throw AssertionError("texts ${composeTexts(root)}", it) }
        assertTrue("My schedules" in composeTexts(root))
        // The departures request is built from the favourite's line id and stop point id.
        assertTrue(server.received.any { it.startsWith("GET InstantCore/v3/networks/33/lines/LINE:L12/stopPoints/SP:GARE/nextDepartures") })

        clickComposeText(root, "Gare Centrale")
        awaitUntil { activity.supportFragmentManager.fragments.any { it is JourneyTimetableTabFragment && it.isResumed } }
    }

    @Test
    fun eachFavouriteIsNamedByItsStopAreaElseItsStopPointOrItsStartAndOneWithoutLineIsLeftOut() {
        launchAppWithoutScreen()
        store(
            favorite("a", """$l12, "stopArea": $mairie, $spMairie, "favoriteType": "LINE_STOPPOINT_DIRECTION""""),
            favorite("b", """$l12, $spMairie, "favoriteType": "LINE_STOPPOINT_DIRECTION""""),
            favorite("c", """$l12, "fromStopArea": $mairie, "favoriteType": "LINE_STOPAREA_TO_STOPAREA""""),
            favorite("d", """$l12, $spMairie"""),
            favorite("e", """"stopArea": $mairie, $spMairie"""),
        )
        val useCase = getKoin().get<GetFavoriteSchedulesUseCase>()
        val widgets = await { (useCase().first { it != null } as DataSection).cards.map { it as FavoriteSchedulesWidget } }
        // a takes its stop area's name, b has only a stop point, and c has a start stop area. d
        // has neither and gets an empty name, and e, which has no line, yields no widget.
        assertEquals(listOf("a" to "Hôtel de Ville", "b" to "Mairie quai 1", "c" to "Hôtel de Ville", "d" to ""), widgets.map { it.schedulesId to it.screenName })
    }

    @Test
    fun withoutFavouritesTheWidgetIsEmptyAndNextDeparturesAreAskedAgainOnlyAfterAMinute() {
        launchAppWithoutScreen()
        var now = 1_000_000L
        // The clock is passed in as a lambda over now, so the test moves time forward without
        // waiting.
        val useCase = GetFavoriteSchedulesUseCase(getKoin().get(), getKoin().get()) { now }
        assertNull(await { useCase().first() })

        val schedule = favorite("a", """$l12, $spMairie""") as com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule<Any>
        fun asked() = server.received.count { "/stopPoints/SP:MAIRIE/nextDepartures" in it }
        // The first call has nothing cached and reaches the server.
        val first = await { useCase.fetchNextDepartureData(schedule) }
        assertEquals(listOf("Université", "Gare Centrale").toSet(), first.orEmpty().map { it.display }.toSet())
        // At 59 s the earlier departures are reused and the count stays at 1. At 61 s, after 2 s
        // more, a second request goes out.
        now += 59_000
        await { useCase.fetchNextDepartureData(schedule) }
        assertEquals(1, asked())
        now += 2_000
        await { useCase.fetchNextDepartureData(schedule) }
        assertEquals(2, asked())
    }


}
