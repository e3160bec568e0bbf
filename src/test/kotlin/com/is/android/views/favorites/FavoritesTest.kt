/*
 * UI tests that launch MainCalbeRio through AppTest and work the favourites screen as a user
 * would: they open it from the menu, read the rows of its lines and places lists, and act through
 * each row's menu. The first test adds a line from the schedules and finds it on the lines page
 * with its disruption. It then opens the line's stops and deletes the line. The second test adds
 * two places through the AddFavoritePlaceUseCase from Koin, then moves and deletes them. Every
 * helper counts only views that are shown.
 */
package com.`is`.android.views.favorites

import android.location.Address
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.calberio.feature.interop.favorites.AddFavoritePlaceUseCase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationListFragment
import com.`is`.android.views.favorites.favoritelines.FavoriteLinesListFragment
import androidx.fragment.app.DialogFragment
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class FavoritesTest : AppTest() {

    /**
     * Searches depth-first for a shown TextView with exactly this text. A hidden view returns null
     * before its children are visited, so nothing under it is ever found.
     */
    private fun textView(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    /** Opens the favourites from the menu; the view of its page [page] (0: lines, 1: places). */
    private fun openFavorites(activity: MainCalbeRio): (Int) -> View? {
        // The favourites are reached by opening the menu and clicking its "Favourites" compose
        // text.
        openMenu(activity)
        clickComposeText(activity.window.decorView, "Favourites")
        // The lambda looks the fragments up again on each call, so callers get the current page
        // views rather than ones captured when the screen opened.
        val page = { position: Int ->
            activity.supportFragmentManager.fragments.filterIsInstance<FavoriteTabFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.firstOrNull { if (position == 0) it is FavoriteLinesListFragment else it is FavoriteDestinationListFragment }?.view
        }
        // The places page only needs to exist here, not be shown, since its tab is not the
        // selected one.
        awaitUntil { page(0)?.isShown == true && page(1) != null }
        return page
    }

    /** The rows of the page's list, each as the texts it shows. */
    private fun rows(page: View?, list: Int): List<List<String>> =
        page?.findViewById<RecyclerView>(list)?.children?.map { visibleTexts(it) }?.toList().orEmpty()

    /** Opens the menu of the row that shows [text] and chooses [item] in it; the items that it offered. */
    private fun chooseInRowMenu(page: View, list: Int, menu: Int, text: String, item: String): List<String> {
        // Finds the first attached row whose shown subtree holds the text; first throws if no row
        // has it.
        val row = page.findViewById<RecyclerView>(list).children.first { textView(it, text) != null }
        row.findViewById<View>(menu).performClick()
        // Rows of results_list open a PopupMenu; rows of any other list open a bottom sheet dialog
        // fragment.
        return if (list == R.id.results_list) {
            val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
            // Hidden items are dropped, so the returned titles are only the ones the user could
            // pick.
            val items = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.filter { it.isVisible }
            // Triggering the item by its id runs its action as a tap would.
            popup.menu.performIdentifierAction(items.first { it.title == item }.itemId, 0)
            items.map { it.title.toString() }
        } else {
            val sheet = (page.context as MainCalbeRio).supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as DialogFragment
            // The sheet's content appears after the click, so the test waits until the item's text
            // is shown.
            awaitUntil { item in visibleTexts(sheet.requireDialog().window!!.decorView) }
            // The offered texts are read before the click, which may dismiss the sheet.
            val items = visibleTexts(sheet.requireDialog().window!!.decorView).filter { it.isNotEmpty() }
            (textView(sheet.requireDialog().window!!.decorView, item)!!.parent as View).performClick()
            items
        }
    }

    @Test
    fun aLineAddedFromItsStopsShowsInTheLinesPageWithItsDisruptionsAndItsMenuRemovesIt() {
        val activity = launch()
        val screen = activity.window.decorView
        // page is a var because the favourites are opened again after visiting the schedules.
        var page = openFavorites(activity)
        assertEquals("Favourites", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("Favourite lines", "Favourite places"), visibleTexts(activity.findViewById<TabLayout>(R.id.tab_layout)))
        awaitUntil { textView(page(0)!!, activity.getString(R.string.favorite_lines_empty)) != null }

        // from the schedules, the line's stops: add it
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The Schedules tab is selected by the id of the menu item titled "Schedules".
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == "Schedules" }.itemId
        awaitUntil { textView(screen, "12 Gare Centrale - Université") != null }
        textView(screen, "12 Gare Centrale - Université")!!.performClick()
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_add)) != null }
        textView(screen, activity.getString(R.string.favorite_line_add))!!.performClick()
        // The label turning into the remove text confirms that the line became a favourite.
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_remove)) != null }

        // the lines page lists it, its number on its icon, with its disruption in force; its stops open from it
        page = openFavorites(activity)
        awaitUntil { rows(page(0), R.id.results_list).isNotEmpty() }
        // One row, showing the line's name, a traffic entry and a stops entry.
        assertEquals(listOf(listOf("Gare Centrale - Université", "Traffic", "Stops")), rows(page(0), R.id.results_list))
        val row = page(0)!!.findViewById<RecyclerView>(R.id.results_list).getChildAt(0)
        // The line's short name "12" is the icon's content description.
        assertEquals("12", row.findViewById<View>(R.id.line_icon_view).contentDescription)
        // The disruption icon's description is awaited because disruptions arrive after the row is
        // drawn.
        awaitUntil { row.findViewById<View>(R.id.disruption_icon).contentDescription == activity.getString(R.string.line_disruption) }
        // Tapping the schedules area opens the line's stops, titled with its number and name,
        // where the line still shows as a favourite.
        row.findViewById<View>(R.id.schedules_layout).performClick()
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).title == "12 Gare Centrale - Université" }
        awaitUntil { textView(screen, activity.getString(R.string.favorite_line_remove)) != null }

        // back on the page, its menu removes it: the only line, no room to move it
        activity.navController.popBack()
        awaitUntil { page(0)?.isShown == true && rows(page(0), R.id.results_list).isNotEmpty() }
        assertEquals(listOf("Delete"), chooseInRowMenu(page(0)!!, R.id.results_list, R.id.menu, "Gare Centrale - Université", "Delete"))
        awaitUntil { textView(page(0)!!, activity.getString(R.string.favorite_lines_empty)) != null }
        // With no line left, the list has no rows.
        assertTrue(rows(page(0), R.id.results_list).isEmpty())
    }

    @Test
    fun placesShowInThePlacesPageWhereTheirMenuMovesAndDeletesThem() {
        val activity = launch()
        awaitUntil { activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown }
        // as the around-me details add a geocoded address
        listOf("Gym" to "1200 Rue Peel", "Library" to "475 Boulevard de Maisonneuve Est").forEach { (name, street) ->
            val address = Address(Locale.CANADA).apply {
                setAddressLine(0, street)
                locality = "Montréal"
                latitude = 45.4995
                longitude = -73.5713
            }
            // The use case suspends, so it is run to completion here before the favourites open.
            runBlocking { getKoin().get<AddFavoritePlaceUseCase>()(address, name) }
        }

        val page = openFavorites(activity)
        // Selecting the places tab makes page(1) shown, which textView needs in order to find
        // anything in it.
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        awaitUntil { page(1)?.let { textView(it, "Library") } != null }
        // The first text of each row is taken as that place's label.
        val places = { rows(page(1), R.id.container_favorite).map { it.first() } }
        assertEquals(listOf("Gym", "Library"), places())

        // the first place moves down, then up again is offered; the last one is deleted
        assertEquals(listOf("Move down", "Delete"), chooseInRowMenu(page(1)!!, R.id.container_favorite, R.id.favorite_menu, "Gym", "Move down"))
        awaitUntil { places() == listOf("Library", "Gym") }
        // Gym, now last, is offered only Move up and Delete.
        assertEquals(listOf("Move up", "Delete"), chooseInRowMenu(page(1)!!, R.id.container_favorite, R.id.favorite_menu, "Gym", "Delete"))
        awaitUntil { places() == listOf("Library") }
        chooseInRowMenu(page(1)!!, R.id.container_favorite, R.id.favorite_menu, "Library", "Delete")
        // Deleting the last place leaves the page's empty message.
        awaitUntil { textView(page(1)!!, activity.getString(R.string.favorite_places_empty)) != null }
    }
}
