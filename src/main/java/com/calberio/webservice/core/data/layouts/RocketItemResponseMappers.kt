/*
 * Converts a rocket layout response tree into the RocketItem domain model, going from sections to
 * cards to actions to providers. Each level contains failures differently. A section that throws
 * is logged through Timber.parser and dropped. A card that fails becomes null. A provider missing
 * id or name becomes null and is left out. Errors raised while mapping actions propagate up to the
 * enclosing card or section, which then discards the whole card or section.
 */
package com.calberio.webservice.core.data.layouts

import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

fun RocketItemResponse.toRocketItemModel() = RocketItem(
    lastUpdate = lastUpdate,
    sections = sections.mapNotNull {
        // Each section is mapped in its own try, so one bad section removes only itself; for
        // example, three sections where the second throws yield an item with two sections.
        try {
            it.toRocketItemModel()
        } catch (e: Exception) {
            val message = RocketItemResponse.SectionResponse::class.simpleName ?: "Unknown"
            // The caught exception is wrapped in a new Exception and logged together with the
            // section response that failed.
            Timber.parser(message, it, Exception(e))
            null
        }
    }
)

@Suppress("LongMethod")
fun RocketItemResponse.SectionResponse.toRocketItemModel(): RocketItem.Section =
    when {
        // If the actions list maps to nothing, the single action field is used instead. If that is
        // also absent, the section gets an empty action list.
        cards != null -> RocketItem.Section.Cards(
            titleResName = titleResName,
            subtitleResName = subtitleResName,
            actions = actions
                .map { it.toSectionActionModel() }
                .ifEmpty { action?.toSectionActionModel()?.let(::listOf) ?: emptyList() },
            cards = cards.mapNotNull {
                // This try catches exceptions that escape toCardModel, while toCardModel's own
                // null result is also removed by mapNotNull.
                try {
                    it.toCardModel()
                } catch (e: Exception) {
                    val message =
                        RocketItemResponse.SectionResponse.CardResponse::class.simpleName
                            ?: "Unknown"
                    Timber.parser(message, it, Exception(e))
                    null
                }
            }
        )

        // A card that maps to null turns into a NullPointerException here, so the whole section is
        // dropped rather than kept without its card.
        card != null -> RocketItem.Section.Card(
            titleResName = titleResName,
            subtitleResName = subtitleResName,
            card = card.toCardModel()!!
        )

        embeddedView != null -> RocketItem.Section.Embedded(
            titleResName = titleResName,
            subtitleResName = subtitleResName,
            embeddedView = embeddedView.toEmbeddedViewModel()
        )

        else -> throw NoWhenBranchMatchedException()
    }

/**
 * The service string must name a RocketService constant, otherwise valueOf throws. Actions fall
 * back from the list to the single action field, and if both yield nothing, error() fails the
 * card. Any failure is logged, and the function returns null instead of throwing.
 */
private fun RocketItemResponse.SectionResponse.CardResponse.toCardModel() = runCatching {
    val service = RocketService.valueOf(service!!)
    val actions = actions
        .map { it.toActionModel() }
        .ifEmpty { action?.toActionModel()?.let(::listOf) ?: emptyList() }
        .ifEmpty { error("Could not map any actions") }

    RocketItem.Card(
        titleResName = titleResName,
        descriptionResName = descriptionResName,
        iconResName = iconResName,
        provider = provider?.toAppNetworkPartner(),
        actions = actions,
        service = service
    )
}.getOrElse {
    Timber.parser("CardResponse", this, it)
    null
}

/**
 * A provider missing id or name is logged and returns null, and callers drop it through
 * mapNotNull.
 */
fun RocketItemResponse.SectionResponse.ActionResponse.ProviderResponse.toAppNetworkPartner() = runCatching {
    AppNetwork.Partner(
        id = id!!,
        name = name!!,
        mode = Modes.fromEnumNullable(mode),
        logo = logo
    )
}.getOrElse {
    Timber.parser("ActionResponse.Provider", this, it)
    null
}

/**
 * A null type throws, and toCardModel's runCatching then discards the whole card. Providers are
 * filtered one by one, so an action can end up with fewer providers than the response listed.
 */
@Suppress("LongMethod")
private fun RocketItemResponse.SectionResponse.ActionResponse.toActionModel(): RocketItem.Card.Action =
    when (type ?: throw NoWhenBranchMatchedException()) {
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.CarSharingFormAction -> {
            RocketItem.Card.Action.CarSharingForm(
                providers = providers.mapNotNull { it.toAppNetworkPartner() },
                available = available
            )
        }

        RocketItemResponse.SectionResponse.ActionResponse.ActionType.RideHailingFormAction -> {
            RocketItem.Card.Action.RideHailingForm(
                providers = providers.mapNotNull { it.toAppNetworkPartner() },
                available = available
            )
        }

        RocketItemResponse.SectionResponse.ActionResponse.ActionType.RideSharingFormAction -> {
            RocketItem.Card.Action.RideSharingForm(
                providers = providers.mapNotNull { it.toAppNetworkPartner() },
                available = available
            )
        }

        // A missing category throws here and discards the card.
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.FilterHomeCategory -> {
            RocketItem.Card.Action.FilterHomeCategory(
                category = category!!,
                available = available,
                providers = providers.mapNotNull { it.toAppNetworkPartner() }
            )
        }

        // A missing webViewUrl throws here and discards the card.
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.WebView -> {
            RocketItem.Card.Action.WebView(
                url = webViewUrl!!,
                available = available,
                providers = providers.mapNotNull { it.toAppNetworkPartner() }
            )
        }

        RocketItemResponse.SectionResponse.ActionResponse.ActionType.ScanQRCode -> {
            RocketItem.Card.Action.ScanQRCode(
                transportMode = qrCodeTransportMode,
                available = available,
                providers = providers.mapNotNull { it.toAppNetworkPartner() }
            )
        }

        RocketItemResponse.SectionResponse.ActionResponse.ActionType.EnterExpenseAction -> {
            RocketItem.Card.Action.AddExpense(
                available = available,
                providers = providers.mapNotNull { it.toAppNetworkPartner() }
            )
        }

        // This branch and the two after it map to fixed objects that carry neither available nor
        // providers.
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.EnterBikeAllowancesAction -> {
            RocketItem.Card.Action.EnterBikeAllowance
        }

        RocketItemResponse.SectionResponse.ActionResponse.ActionType.ShowBikeAllowancesHistoryAction -> {
            RocketItem.Card.Action.ShowBikeAllowanceHistory
        }

        RocketItemResponse.SectionResponse.ActionResponse.ActionType.SelectSchedulesAction -> {
            RocketItem.Card.Action.SelectSchedules
        }

        else -> TODO()
    }

fun RocketItemResponse.SectionResponse.ActionResponse.toSectionActionModel(): RocketItem.Card.Action =
    when (type ?: throw NoWhenBranchMatchedException()) {
        RocketItemResponse.SectionResponse.ActionResponse.ActionType.CarSharingMapAction -> {
            RocketItem.Card.Action.CarSharingStationMapDetailedView(
                available = available,
                providers = providers.mapNotNull { it.toAppNetworkPartner() }
            )
        }

        else -> TODO()
    }

@Suppress("LongMethod")
private fun RocketItemResponse.SectionResponse.EmbeddedViewResponse.toEmbeddedViewModel() =
    RocketItem.EmbeddedView(
        flow = when (flow ?: throw NoWhenBranchMatchedException()) {
            RocketItemResponse.SectionResponse.EmbeddedViewResponse.Flow.ISMTicketingAvailableTicketFlow -> {
                RocketItem.EmbeddedView.Flow.Ticketing
            }

            RocketItemResponse.SectionResponse.EmbeddedViewResponse.Flow.ISMaasProPaymentBalanceFlow -> {
                RocketItem.EmbeddedView.Flow.MaasProPaymentBalanceFlow
            }
        }
    )
