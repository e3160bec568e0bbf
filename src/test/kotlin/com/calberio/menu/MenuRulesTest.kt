/*
 * Checks the menu rules read from the app's resources through MenuLocalDataSource. It covers which
 * identifiers FindMenuEntry finds, the bottom bar that GetBottomBarUseCase builds with the
 * rocket's space, and which identifiers availableMenuTarget turns into a screen. It runs on the
 * Robolectric application's resources, and Koin is stopped after each test.
 */
package com.calberio.menu

import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.menu.bottommenu.domain.GetBottomBarUseCase
import com.calberio.menu.menu.domain.FindMenuEntry
import com.calberio.menu.menu.domain.MenuTargets
import com.calberio.menu.menu.domain.availableMenuTarget
import com.calberio.model.menu.MenuIdentifier
import com.calberio.repository.menu.MenuLocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules of the menu of assets/json/menu.json: which entries it has, which the app can open. */
@RunWith(RobolectricTestRunner::class)
class MenuRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Shared by the menu lookup and the bottom bar, so both read the same resources.
     */
    private val dataSource = MenuLocalDataSource(context.resources)

    @After
    fun stop() = stopKoin()

    @Test
    fun findMenuEntryFindsTheMenusAndTheSecondaryEntriesOnly() = runBlocking {
        val find = FindMenuEntry(context.resources, dataSource)
        assertTrue(find(MenuIdentifier.PLAN))
        assertTrue(find(MenuIdentifier.SETTINGS))
        assertFalse("a bottom-bar-only entry is not in the menu", find(MenuIdentifier.MENU))
        assertFalse(find(MenuIdentifier.PRIVACY_POLICY_MANAGE))
    }

    @Test
    fun theBottomBarKeepsTheRocketsSpaceAmongTheEntriesOfMenuJson() {
        val items = GetBottomBarUseCase(context, dataSource)()
        // The rocket's space is the third item. filterIsInstance below drops it, leaving the four
        // entries in their order.
        assertEquals(BottomMenuItem.RocketSpacing, items[2])
        assertEquals(
            listOf(MenuIdentifier.HOME, MenuIdentifier.SCHEDULES, MenuIdentifier.TRAFFIC_INFO, MenuIdentifier.MENU),
            items.filterIsInstance<BottomMenuItem.Default>().map { it.menuIdentifier }
        )
    }

    @Test
    fun anEntryOpensOnlyWhenItsFeaturesAreOnAndANetworksVariantOpensItsBaseEntry() {
        // A null target means the entry cannot open; a non-null one is compared with the matching
        // MenuTargets entry by title.
        assertEquals("the trip search is on", MenuTargets.itinerary.title, availableMenuTarget(MenuIdentifier.ITINERARY, 1, context)!!.title)
        assertNull("the sign-in feature is off", availableMenuTarget(MenuIdentifier.LOGGED_USER_18, 1, context))
        assertNull("a screen of a module absent from the app", availableMenuTarget(MenuIdentifier.TICKETING, 1, context))
        // Variant entries open their base contact target: CONTACT_18 with 1 matches contact(1)'s
        // title, and CONTACT_43 with 2 matches contact(2)'s image.
        val contact = availableMenuTarget(MenuIdentifier.CONTACT_18, 1, context)!!
        assertEquals(MenuTargets.contact(1).title, contact.title)
        assertEquals(MenuTargets.contact(2).imageResId, availableMenuTarget(MenuIdentifier.CONTACT_43, 2, context)!!.imageResId)
    }
}
