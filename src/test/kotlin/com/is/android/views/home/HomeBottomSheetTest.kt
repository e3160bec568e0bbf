/*
 * Checks the disruptions on favourite lines, first as the home screen shows them, then through
 * GetFavoriteLinesDisruptionsUseCase with a fake repository. Favourite lines are written to the
 * app's Room database from Koin before the screen or the use case reads them. The fake answers
 * with the same disruptions whatever it is asked, so any matching of disruptions to lines seen in
 * the results comes from the use case.
 */
package com.`is`.android.views.home

import androidx.lifecycle.ViewModelProvider
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.model.core.data.transport.Disruption
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.transport.disruptions.DisruptionRepository
import com.`is`.android.AppTest
import com.`is`.android.domain.usecases.GetFavoriteDisruptionsUseCase
import com.`is`.android.domain.usecases.GetFavoriteLinesDisruptionsUseCase
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.views.home.bottomsheet.HomeBottomSheetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeBottomSheetTest : AppTest() {

    /**
     * name ("12" for LINE:L12) is what the home screen puts before each disruption's title.
     */
    private fun line(id: String, name: String) =
        FavoriteLine().apply { setFavoriteId(id); data = ISLine(id, name, null, null, null, Modes.BUS, null, null) }

    /**
     * The insert runs on Dispatchers.IO and runBlocking waits for it, so the rows exist before the
     * next step.
     */
    private fun store(vararg lines: FavoriteLine) = runBlocking(Dispatchers.IO) {
        getKoin().get<FavoritesDatabase>().favoriteLineDao().insertAll(lines.toList())
    }

    @Test
    fun theHomeShowsTheDisruptionsInForceOnTheFavouriteLinesFromTheViewModelItSharesWithTheActivity() {
        // The lines are stored before launch so that the home screen finds them on its first load.
        store(line("LINE:T1", "T1"), line("LINE:L12", "12"))
        val activity = launch()
        val root = activity.window.decorView
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        // On timeout, the failure reports the compose texts that were found, to show what the
        // screen held instead.
        runCatching { awaitUntil { "12 · Works on Sainte-Catherine street" in composeTexts(root) } }
            .onFailure { throw AssertionError("texts ${composeTexts(root)}", it) }
        val texts = composeTexts(root)
        // A section title comes first, then one "short name · title" line per disruption, with
        // T1's before 12's.
        assertEquals(listOf("Disruptions on my lines", "T1 · Track fault", "12 · Works on Sainte-Catherine street"), texts.take(3))
        // past and coming disruptions are not shown
        assertTrue(texts.none { "Parade detour" in it || "Station closed" in it })
        // The disruptions are requested from the server for network 33.
        assertTrue(server.received.any { it.startsWith("GET InstantCore/v3/networks/33/lines/disruptions") })
        // the sheet's view model is the activity's
        val shared = ViewModelProvider(activity)[HomeBottomSheetViewModel::class.java]
        assertEquals(listOf("LINE:T1", "LINE:L12"), shared.favoriteLinesDisruptions.value.map { it.first.id })
    }

    /**
     * The id doubles as the title, the dates are blank, and every line is a bus.
     */
    private fun disruption(id: String, vararg lineIds: String) = Disruption(
        null, null, id, "OP", id, "", "", "",
        lineIds.map { Line(it, "OP", Modes.BUS, null, emptyList(), "", emptyList(), null, emptyList(), it, null, null, null, null, false) },
        null, emptyList()
    )

    /**
     * Records each list of ids it is asked for and answers with the same fixed list whatever the
     * ids.
     */
    private class Disruptions(val answer: List<Disruption>) : DisruptionRepository {
        val asked = mutableListOf<List<String>>()
        override suspend fun getLinesDisruptions(lineIds: List<String>): Result<List<Disruption>> {
            asked += lineIds
            return Result.Success(answer)
        }
        override suspend fun getUnreadDisruptions(lineIds: List<String>) = getLinesDisruptions(lineIds)
        override suspend fun markAsRead(disruptionIds: List<String>) = Unit
    }

    @Test
    fun eachDisruptedFavouriteLineKeepsItsOrderWithEachDisruptionThatHitsItAndWithoutFavouriteLineNothingIsAsked() {
        launchAppWithoutScreen()
        val none = Disruptions(listOf(disruption("A", "LINE:T1")))
        val useCase = { repository: Disruptions -> GetFavoriteLinesDisruptionsUseCase(GetFavoriteDisruptionsUseCase(getKoin().get(), repository)) }
        // With no favourite line, the result is an empty success.
        assertEquals(Result.Success(emptyList<Any>()), await { useCase(none)() })
        // With no favourite line, the repository is never called.
        assertTrue(none.asked.isEmpty())

        // The lines are stored in the order L12, T1, T2.
        store(line("LINE:L12", "12"), line("LINE:T1", "T1"), line("LINE:T2", "T2"))
        val both = disruption("both", "LINE:T1", "LINE:L12")
        // One disruption is on a line that is not a favourite.
        val repository = Disruptions(listOf(disruption("other", "LINE:X"), both, disruption("t1", "LINE:T1")))
        val result = await { useCase(repository)() } as Result.Success
        // A single request carries all three favourite ids, in stored order.
        assertEquals(listOf(listOf("LINE:L12", "LINE:T1", "LINE:T2")), repository.asked)
        // L12 gets only "both"; T1 gets "both" then "t1", in the answer's order; T2 and "other" do
        // not appear.
        assertEquals(listOf("LINE:L12" to listOf("both"), "LINE:T1" to listOf("both", "t1")), result.data.map { (line, list) -> line.id to list.map { it.id } })
    }
}
