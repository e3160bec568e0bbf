/*
 * Checks the launch news through the whole app and through LaunchNewsManager alone. The first test
 * launches the app twice. The first launch fetches the news from the stub server, shows it in a
 * LaunchNewsFragment with its link button and closes it. The second launch, again with
 * launchNewsSeen = false, must show nothing, so it relies on what the first launch left behind.
 * The second test feeds getFirstValidNews a fixed clock and a hand-made list.
 */
package com.`is`.android.views.launchnews

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchNewsTest : AppTest() {

    @Test
    fun theServersLaunchNewsShowsOnceAtStartAndNotAtTheNextStart() {
        val first = launch(launchNewsSeen = false)
        // Waiting for the fragment's view, not only the fragment, makes sure the buttons looked up
        // below exist.
        awaitUntil { first.supportFragmentManager.fragments.any { it is LaunchNewsFragment && it.view != null } }
        assertTrue(server.received.contains("GET InstantCore/v1/networks/33/launchNews"))
        val news = first.supportFragmentManager.fragments.first { it is LaunchNewsFragment }
        assertTrue("it has a link", news.requireView().findViewById<View>(R.id.more_info_button).isShown)
        // Closing through the close button is what the second launch must remember.
        news.requireView().findViewById<View>(R.id.close_button).performClick()
        awaitUntil { first.supportFragmentManager.fragments.none { it is LaunchNewsFragment } }
        first.finish()

        val second = launch(launchNewsSeen = false)
        // The check for the news runs only after the bottom bar shows, so the wait starts from
        // there.
        awaitUntil { second.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown }
        // the check runs right after the bar shows: give it a second
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // About one second has passed here, as 50 steps of 20 ms on both the main looper's clock
        // and real time, and no news fragment was added.
        assertFalse(second.supportFragmentManager.fragments.any { it is LaunchNewsFragment })
    }

    @Test
    fun theNewsShownIsTheFirstNotSeenInItsPeriodWithAPicture() {
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2026-06-01T12:00:00")!!
        // Every news built here has a picture unless told otherwise, and no period unless start or
        // end is given.
        fun news(id: String, picture: String? = "p.png", start: String? = null, end: String? = null) = LaunchNews(id, picture, null, 5, start, end)
        // Inserting it into LaunchNewsManager is what makes this news count as seen.
        val seen = news("seen").also { LaunchNewsManager.insert(it) }
        val candidates = listOf(
            seen,
            news("no-picture", picture = null),
            news("not-started", start = "2026-06-02T00:00:00"),
            news("over", end = "2026-05-31T23:59:59"),
            news("open-ended", start = "2026-01-01T00:00:00"),
            news("later")
        )
        // Trace: "seen" is already seen, "no-picture" has no picture, "not-started" starts after
        // the clock and "over" ended before it. "open-ended" started before the clock and has no
        // end, so it wins, and "later" is never reached.
        assertEquals("open-ended", LaunchNewsManager.getFirstValidNews(candidates, now)?.id)
        // The first four are each rejected, as traced above, so no news is returned.
        assertEquals(null, LaunchNewsManager.getFirstValidNews(candidates.take(4), now))
    }
}
