package com.`is`.android.views.favorites

import android.location.Address
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import androidx.fragment.app.DialogFragment
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent.getKoin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoritesTest : AppTest() {

    private fun textView(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    private fun openFavorites(activity: MainCalbeRio) {
        openMenu(activity)
        clickComposeText(activity.window.decorView, "Favourites")
        awaitUntil { textView(activity.window.decorView, "Favourite lines") != null }
    }

    @Test
    fun aLineAddedFromItsStopsShowsInTheFavouritesTabAndLeavesItOnceRemoved() {
        val activity = launch()
        val screen = activity.window.decorView
        openFavorites(activity)
        assertTrue(visibleTexts(screen).contains(activity.getString(R.string.favorite_lines_empty)))

        // from the schedules, the line's stops: add it
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == "Schedules" }.itemId
        awaitUntil { textView(screen, "12 Gare Centrale - Université") != null }
        textView(screen, "12 Gare Centrale - Université")!!.performClick()
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_add)) != null }
        textView(screen, activity.getString(R.string.favorite_line_add))!!.performClick()
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_remove)) != null }

        // the favourites tab lists it; it opens the line, where it is removed
        openFavorites(activity)
        awaitUntil { textView(screen, "12 Gare Centrale - Université") != null }
        assertTrue(textView(screen, activity.getString(R.string.favorite_lines_empty)) == null)
        textView(screen, "12 Gare Centrale - Université")!!.performClick()
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_remove)) != null }
        textView(screen, activity.getString(R.string.favorite_line_remove))!!.performClick()
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_add)) != null }

        openFavorites(activity)
        awaitUntil { textView(screen, activity.getString(R.string.favorite_lines_empty)) != null }
        assertTrue(textView(screen, "12 Gare Centrale - Université") == null)
    }

    @Test
    fun aPlaceAddedFromAnAddressShowsInTheFavouritesTabAndItsMenuDeletesIt() {
        val activity = launch()
        val screen = activity.window.decorView
        awaitUntil { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown }
        // as the around-me details add a geocoded address
        val address = Address(Locale.CANADA).apply {
            setAddressLine(0, "1200 Rue Peel")
            locality = "Montréal"
            latitude = 45.4995
            longitude = -73.5713
        }
        runBlocking { getKoin().get<AddFavoritePlaceUseCase>()(address, "Gym") }

        openFavorites(activity)
        awaitUntil { textView(screen, "Gym") != null }
        textView(screen, "Gym")!!.performClick()
        val menu = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as DialogFragment
        awaitUntil { "Delete" in visibleTexts(menu.requireDialog().window!!.decorView) }
        // the only place: no room to move it
        assertEquals(listOf("Delete"), visibleTexts(menu.requireDialog().window!!.decorView).filter { it.isNotEmpty() })
        (textView(menu.requireDialog().window!!.decorView, "Delete")!!.parent as View).performClick()
        awaitUntil { textView(screen, activity.getString(R.string.favorite_places_empty)) != null }
        assertTrue(textView(screen, "Gym") == null)
    }
}
