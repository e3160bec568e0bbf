package com.calberio.instantbase.rocket

import com.calberio.model.core.data.layouts.RocketItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The card of a [service] (of a [providerId] when given) in the rocket section, null when the section holds none. */
class GetRocketItemUseCase(private val getRocketList: GetRocketListUseCase) {

    operator fun invoke(service: String, providerId: String? = null): Flow<RocketItem.Card?> = getRocketList().map { rocket ->
        rocket.sections
            .flatMap {
                when (it) {
                    is RocketItem.Section.Cards -> it.cards
                    is RocketItem.Section.Card -> listOf(it.card)
                    is RocketItem.Section.Embedded -> emptyList()
                }
            }
            .filterIsInstance<RocketItem.Card>()
            .firstOrNull { it.name == service && (providerId == null || it.provider?.id == providerId) }
    }
}
