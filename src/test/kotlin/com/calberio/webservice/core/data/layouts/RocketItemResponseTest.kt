/*
 * Checks that RocketItemResponse.toRocketItemModel turns server sections and cards into RocketItem
 * models, under Robolectric with a plain Application. Each test builds a response by hand, maps it
 * once and asserts on the result: which sections and cards survive, what kind each section takes,
 * and how actions, services and providers are converted. The shared webView action is the one the
 * tests use to let a card through.
 */
package com.calberio.webservice.core.data.layouts

import android.app.Application
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketItem.Card.Action
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.layouts.RocketItemResponse.SectionResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse.SectionResponse.ActionResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse.SectionResponse.ActionResponse.ActionType
import com.calberio.webservice.core.data.layouts.RocketItemResponse.SectionResponse.ActionResponse.ProviderResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse.SectionResponse.CardResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse.SectionResponse.EmbeddedViewResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rocket (services) mappers alone: a plain Application, not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RocketItemResponseTest {

    /**
     * Shared action that lets a card through; available = false is asserted to reach
     * Action.WebView unchanged, so a mapper that forced true would fail.
     */
    private val webView = ActionResponse(type = ActionType.WebView, webViewUrl = "https://shop", available = false)

    @Test
    fun sectionsTakeTheirKindFromWhatTheyHoldAndEmptyOnesAreSkipped() {
        // Five sections go in and three come out: "nothing" holds no content, and "broken card"
        // has a card with a service but no action, so both are dropped while the others keep their
        // order.
        val rocket = RocketItemResponse(
            lastUpdate = "2024",
            sections = listOf(
                SectionResponse(titleResName = "embedded", embeddedView = EmbeddedViewResponse(EmbeddedViewResponse.Flow.ISMaasProPaymentBalanceFlow)),
                SectionResponse(titleResName = "card", card = CardResponse(service = "SHOP", action = webView)),
                SectionResponse(titleResName = "nothing"),
                SectionResponse(titleResName = "broken card", card = CardResponse(service = "SHOP")),
                SectionResponse(titleResName = "cards", cards = emptyList(), card = CardResponse(service = "SHOP", action = webView))
            )
        ).toRocketItemModel()
        assertEquals("2024", rocket.lastUpdate)
        assertEquals(listOf("embedded", "card", "cards"), rocket.sections.map { it.titleResName })
        // The response flow's name carries a prefix that the model flow lacks:
        // ISMaasProPaymentBalanceFlow maps to MaasProPaymentBalanceFlow.
        assertEquals(RocketItem.EmbeddedView.Flow.MaasProPaymentBalanceFlow, (rocket.sections[0] as RocketItem.Section.Embedded).embeddedView.flow)
        assertEquals(RocketService.SHOP, ((rocket.sections[1] as RocketItem.Section.Card).card as RocketItem.Card).service)
        // a list of cards wins over a single card
        assertEquals(emptyList<RocketItem.BaseCard>(), (rocket.sections[2] as RocketItem.Section.Cards).cards)
    }

    @Test
    fun cardsNeedAKnownServiceAndAtLeastOneMappedActionAndProvidersAnIdAndName() {
        // A section with no title that holds both a single action and a list of cards; it maps to
        // a Cards section, hence the cast.
        val section = SectionResponse(
            action = ActionResponse(
                type = ActionType.CarSharingMapAction,
                providers = listOf(ProviderResponse("P", "Pi", "p.png", "HOVERCRAFT"), ProviderResponse(null, "NoId"), ProviderResponse("C", null), ProviderResponse("D", "Di", null, "TRAM"))
            ),
            cards = listOf(
                CardResponse(service = "BIKE", titleResName = "single", action = webView),
                CardResponse(
                    service = "CARSHARING", titleResName = "list", action = webView,
                    actions = listOf(
                        ActionResponse(type = ActionType.FilterHomeCategory, category = "BIKE"),
                        ActionResponse(type = ActionType.ScanQRCode, qrCodeTransportMode = "BIKE"),
                        ActionResponse(type = ActionType.EnterBikeAllowancesAction)
                    )
                ),
                CardResponse(service = "SPACESHIP", action = webView),
                CardResponse(service = "BIKE"),
                CardResponse(service = "BIKE", action = ActionResponse(type = ActionType.VelibFormAction))
            )
        ).toRocketItemModel() as RocketItem.Section.Cards
        val cards = section.cards.map { it as RocketItem.Card }
        // Of five cards only two survive: SPACESHIP is not a known service, the fourth card has no
        // action, and the last, whose only action is VelibFormAction, is dropped as well.
        assertEquals(listOf("single", "list"), cards.map { it.titleResName })
        // the single action stands in only when there is no list
        assertEquals(listOf(Action.WebView("https://shop", available = false)), cards[0].actions)
        // The list's own actions replace the card's single webView action; the category and QR
        // mode strings pass through, with an empty list and true as the other arguments.
        assertEquals(listOf(Action.FilterHomeCategory("BIKE", emptyList(), true), Action.ScanQRCode("BIKE", emptyList(), true), Action.EnterBikeAllowance), cards[1].actions)
        // the single action of the section stands in for its list too; providers need an id and a name, unknown modes are none
        val partners = listOf(AppNetwork.Partner("P", "Pi", null, "p.png"), AppNetwork.Partner("D", "Di", Modes.TRAMWAY, null))
        assertEquals(listOf(Action.CarSharingStationMapDetailedView(partners, true)), section.actions)
    }
}
