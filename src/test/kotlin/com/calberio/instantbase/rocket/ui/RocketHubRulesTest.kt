package com.calberio.instantbase.rocket.ui

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.calberio.core.feature.rocket.AddExpense
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.instantbase.rocket.R
import com.calberio.instantbase.rocket.data.RocketCardAction
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.network.AppNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How the rocket section becomes the hub's items: a plain Application, not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RocketHubRulesTest {

    /**
     * This is a plain Application with no app start, so the conversion runs without the app's
     * injected objects.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val velo = AppNetwork.Partner("velo", "Vélo", null, "https://logo/velo.png")
    private val web = RocketItem.Card.Action.WebView("https://calberio.example", true)

    /**
     * A card given no actions gets the single web action, so every card has at least one action.
     */
    private fun card(service: RocketService, title: String? = null, provider: AppNetwork.Partner? = null, vararg actions: RocketItem.Card.Action) =
        RocketItem.Card(title, null, actions.toList().ifEmpty { listOf(web) }, service, null, provider)

    private fun items(vararg sections: RocketItem.Section) = RocketHubItemsDelegate().toRocketHubItems(context, RocketItem(sections = sections.toList()))

    @Test
    fun aSectionShowsItsHeaderThenItsCardsInTheSizeItsKindGives() {
        val hub = items(
            RocketItem.Section.Card("rocket_section_schedules", "not_a_resource", card(RocketService.TC, "rocket_card_tc")),
            RocketItem.Section.Cards(
                "rocket_section_share", null, emptyList(),
                listOf(card(RocketService.CARSHARING), card(RocketService.PROVIDER, "rocket_card_bike", velo))
            ),
            RocketItem.Section.Cards(null, null, emptyList(), RocketService.values().take(5).map { card(it) }),
            RocketItem.Section.Embedded("rocket_section_more", null, RocketItem.EmbeddedView(RocketItem.EmbeddedView.Flow.Ticketing)),
            RocketItem.Section.Cards("rocket_section_more", null, emptyList(), emptyList()),
        )
        // a title names a string resource; a name without one is shown as it is
        assertEquals(HeaderItem("0", "On the network", "not_a_resource"), hub[0])
        // A single-card section shows its card big. The title "rocket_card_tc" is a string
        // resource whose text is shown.
        assertEquals("public transport tickets", (hub[1] as CardItem.Big).title)
        assertEquals("Shared mobility", (hub[2] as HeaderItem).title)
        // an operator's own cards come first, small, carrying the operator; the other cards are average
        val small = hub[3] as CardItem.Small
        // An operator card's id is its service and partner joined by a colon: PROVIDER and velo
        // give "PROVIDER:velo".
        assertEquals(listOf("PROVIDER:velo", "velo", "https://logo/velo.png"), listOf(small.id, small.partnerId, small.iconUrl))
        val average = hub[4] as CardItem.Average
        // a card without a title takes its service's name, its colour and icon
        assertEquals(listOf("CARSHARING", "car sharing", "CARSHARING"), listOf(average.id, average.title, average.service))
        assertEquals(R.color.mode_carsharingstation to R.drawable.ic_rocket_carsharing, average.colorRes to average.iconRes)
        // more than four cards scroll sideways in one row; a section without a title has no header
        val row = hub[5] as HorizontalRecyclerItem
        // take(5) gives five cards, one more than four, so they share one sideways row.
        assertEquals(5, row.items.filterIsInstance<CardItem.Average>().size)
        // embedded views and empty sections show nothing
        assertEquals(6, hub.size)
    }

    @Test
    fun aCardsActionsBecomeButtonsOnlyWhereTheAppRunsThem() {
        // The last argument false marks the expense as not available yet.
        val expense = RocketItem.Card.Action.AddExpense(listOf(velo), false)
        val filter = RocketItem.Card.Action.FilterHomeCategory("PARK", emptyList(), true)
        val scan = RocketItem.Card.Action.ScanQRCode("BIKE", listOf(velo), true)
        val actions = (items(RocketItem.Section.Card(null, null, card(RocketService.BIKE, null, null, web, expense, filter, scan)))
            .single() as CardItem.Big).actions

        val open = actions[0] as RocketCardAction
        // The web action opens in a web view as a primary action. The card's BIKE service gives
        // the tag "bike".
        assertEquals(Action.Core.WebViewDisplay(Action.Type.PRIMARY, true, R.string.rockethub_action_web, "https://calberio.example"), open.action)
        assertEquals("bike", open.tag)
        // the MaaS Pro expense keeps its own kind, not available yet
        assertEquals(AddExpense(R.string.rockethub_action_add_expense, false, "bike", listOf(velo)), actions[1])
        // a home filter is no button of a card
        assertNull((actions[2] as RocketCardAction).actionResName)
        assertNull((actions[2] as RocketCardAction).action)
        // nor a QR code scan in an app without the scanner
        assertNull((actions[3] as RocketCardAction).actionResName)
    }

    @Test
    fun theDiffCallbackMatchesItemsByKindAndIdAndTellsChangedContent() {
        val header = HeaderItem("1", "Shared mobility", null)
        val renamed = header.copy(title = "Mobility")
        // The same kind and id make the same item even when the title changes; only the content
        // then differs.
        assertTrue(RocketHubDiffCallback.areItemsTheSame(header, renamed))
        assertFalse(RocketHubDiffCallback.areContentsTheSame(header, renamed))
        assertTrue(RocketHubDiffCallback.areContentsTheSame(header, header.copy()))
        assertFalse("another kind of item with the same id", RocketHubDiffCallback.areItemsTheSame(header, HorizontalRecyclerItem("1", emptyList())))
    }
}
