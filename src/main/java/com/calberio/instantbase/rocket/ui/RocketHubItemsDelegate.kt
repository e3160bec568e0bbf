/*
 * Turns the fetched rocket layout into the flat list the hub's adapter shows. Each section first
 * becomes its cards: a one-card section gives a Big card, a many-card section gives its cards with
 * a provider as Small followed by the others as Average, wrapped in one horizontal row above
 * MAX_GRID_CARDS, and an embedded section gives none. A header goes before the cards only when
 * there are cards and a title. Every text goes through Context.text, which falls back to the raw
 * resource name when no string matches.
 */
package com.calberio.instantbase.rocket.ui

import android.content.Context
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.HeaderItem
import com.calberio.core.feature.rocket.HorizontalRecyclerItem
import com.calberio.core.feature.rocket.IRocketHubItemsDelegate
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.instantbase.rocket.data.toActionModel
import com.calberio.instantbase.rocket.domain.getColorRes
import com.calberio.instantbase.rocket.domain.getDrawable
import com.calberio.instantbase.rocket.domain.getDrawableUri
import com.calberio.instantbase.rocket.domain.resolveName
import com.calberio.model.core.data.layouts.RocketItem
import com.`is`.android.sharedextensions.getIdentifier

/**
 * The hub's items, section by section: the section's header (its title and subtitle), then its cards. A section of
 * one card shows it big; a section of cards shows the cards of an operator (its own services) first, small, then the
 * others as average squares, in one row that scrolls sideways when there are more than [MAX_GRID_CARDS]. Embedded views (ticketing, MaaS Pro
 * balance) belong to modules absent from this app: their sections show nothing.
 */
class RocketHubItemsDelegate : IRocketHubItemsDelegate {

    /**
     * The section's index in the layout becomes the id of its header and its row. Example: a
     * section with 2 cards that have a provider and 5 without gives 2 Small then one row of 5
     * Average; with 3 without it gives 2 Small then 3 Average. Cards of any other type than
     * RocketItem.Card are dropped before the split.
     */
    override fun toRocketHubItems(context: Context, rocketItem: RocketItem): List<RocketHubItem> =
        rocketItem.sections.flatMapIndexed { index, section ->
            val cards = when (section) {
                is RocketItem.Section.Card -> listOfNotNull((section.card as? RocketItem.Card)?.toBig(context))
                is RocketItem.Section.Cards -> section.cards.filterIsInstance<RocketItem.Card>().partition { it.provider != null }
                    .let { (operatorsCards, cards) ->
                        operatorsCards.map { it.toSmall(context) } + if (cards.size > MAX_GRID_CARDS) {
                            // The row's id is the same "$index" string as its section's header;
                            // only the item type tells them apart.
                            listOf(HorizontalRecyclerItem("$index", cards.map { it.toAverage(context) }))
                        } else {
                            // Four or fewer plain cards stay in the grid, where the fragment gives
                            // each Average card half a row.
                            cards.map { it.toAverage(context) }
                        }
                    }
                is RocketItem.Section.Embedded -> emptyList()
            }
            // A section that yields no cards gets no header either, so it leaves no trace in the
            // list.
            if (cards.isEmpty()) emptyList() else listOfNotNull(section.header(context, index)) + cards
        }

    /**
     * Since text falls back to the raw name, the title is null, and the header dropped, only when
     * titleResName is null; the subtitle may be null.
     */
    private fun RocketItem.Section.header(context: Context, index: Int) = context.text(titleResName)?.let { title ->
        HeaderItem(id = "$index", title = title, description = context.text(subtitleResName))
    }

    /**
     * A name that matches a string resource gives that string, any other name is returned as it
     * is, and null stays null.
     */
    private fun Context.text(resName: String?) = getIdentifier(resName)?.let(::getString) ?: resName

    /**
     * Example: name "bike" with provider id "p1" gives "bike:p1", without a provider "bike", and
     * with neither an empty string.
     */
    private val RocketItem.Card.id get() = listOfNotNull(name, provider?.id).joinToString(":")

    /**
     * A title resource or raw title wins; only when titleResName is null does the service resolve
     * a name.
     */
    private fun RocketItem.Card.title(context: Context) = context.text(titleResName) ?: service.resolveName(context, this)

    /**
     * The icon name is looked up among drawables; when it is null or matches none, the service
     * supplies the drawable.
     */
    private fun RocketItem.Card.iconRes(context: Context) =
        context.getIdentifier(iconResName, "drawable") ?: service.getDrawable(this)

    private fun RocketItem.Card.hubActions(context: Context) = actions.map { it.toActionModel(this, context) }

    /**
     * Providers of all actions, one per id; the first one met for an id is kept.
     */
    private fun RocketItem.Card.partners() = actions.flatMap { it.providers }.distinctBy { it.id }

    /**
     * A Big card carries no description, partners or service name, and the fragment opens no
     * detail for it: a click runs its first action.
     */
    private fun RocketItem.Card.toBig(context: Context) = CardItem.Big(
        id = id,
        title = title(context),
        iconRes = iconRes(context),
        colorRes = service.getColorRes(),
        actions = hubActions(context),
        iconUrl = service.getDrawableUri(this),
    )

    /**
     * service is set from the card's name, not from its service field; the detail screen receives
     * this name.
     */
    private fun RocketItem.Card.toAverage(context: Context) = CardItem.Average(
        id = id,
        title = title(context),
        iconRes = iconRes(context),
        colorRes = service.getColorRes(),
        actions = hubActions(context),
        description = context.text(descriptionResName),
        matchingPartners = partners(),
        service = name,
        iconUrl = service.getDrawableUri(this),
    )

    /**
     * Same fields as an Average card plus partnerId, the card's provider id, which the fragment
     * passes to the detail screen.
     */
    private fun RocketItem.Card.toSmall(context: Context) = CardItem.Small(
        id = id,
        title = title(context),
        iconRes = iconRes(context),
        colorRes = service.getColorRes(),
        actions = hubActions(context),
        description = context.text(descriptionResName),
        matchingPartners = partners(),
        service = name,
        iconUrl = service.getDrawableUri(this),
        partnerId = provider?.id,
    )

    companion object {
        // Above this count the plain cards of a section move into one sideways-scrolling row.
        const val MAX_GRID_CARDS = 4
    }
}
