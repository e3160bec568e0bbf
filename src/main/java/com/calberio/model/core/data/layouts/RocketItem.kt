/*
 * Models a screen layout as an immutable tree of data classes. A RocketItem holds an optional
 * last-update string, an ordered list of sections and an optional operator. Each Section has
 * optional title and subtitle resource names and wraps one embedded view, one card, or a list of
 * cards with shared actions. The concrete Card takes its name from its service and lists the
 * actions it offers. Because Section, Flow and Action are sealed, a `when` over them can be
 * exhaustive without an else branch.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.network.AppNetwork.Operator
import com.calberio.model.core.data.network.AppNetwork.Partner

data class RocketItem(
    val lastUpdate: String? = null,
    val sections: List<Section> = emptyList(),
    val operator: Operator? = null
) {
    sealed class Section {
        abstract val titleResName: String?
        abstract val subtitleResName: String?

        data class Embedded(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val embeddedView: EmbeddedView
        ) : Section()

        data class Card(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val card: BaseCard
        ) : Section()

        data class Cards(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val actions: List<RocketItem.Card.Action>,
            val cards: List<BaseCard>
        ) : Section()
    }

    data class EmbeddedView(
        val flow: Flow
    ) {
        /**
         * Flow variants are singleton objects carrying no data, so a flow only selects which
         * embedded view to show.
         */
        sealed class Flow {
            object Ticketing : Flow()
            object MaasProPaymentBalanceFlow : Flow()
        }
    }

    interface Providable {
        val provider: Partner?
    }

    abstract class BaseCard {
        abstract val name: String
        abstract val titleResName: String?
        abstract val descriptionResName: String?
    }

    data class Card(
        override val titleResName: String?,
        override val descriptionResName: String?,
        val actions: List<Action>,
        val service: RocketService,
        val iconResName: String?,
        override val provider: Partner?
    ) : BaseCard(), Providable {
        /**
         * The name is derived from service at construction and is not a constructor property, so
         * it is left out of the generated equals, hashCode, toString and copy.
         */
        override val name = service.name

        sealed class Action {
            /**
             * Each action reports which partners provide it and whether it can currently be used.
             */
            abstract val providers: List<Partner>
            abstract val available: Boolean

            data class FilterHomeCategory(
                val category: String,
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            data class ScanQRCode(
                val transportMode: String?,
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            data class WebView(
                val url: String,
                override val available: Boolean,
                override val providers: List<Partner> = emptyList()
            ) : Action()

            data class CarSharingForm(
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            data class RideHailingForm(
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            data class RideSharingForm(
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            data class AddExpense(
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            data class CarSharingStationMapDetailedView(
                override val providers: List<Partner>,
                override val available: Boolean
            ) : Action()

            /**
             * These object actions have no partners and report themselves as always available.
             */
            object SelectSchedules : Action() {
                override val providers: List<Partner> = emptyList()
                override val available = true
            }

            object EnterBikeAllowance : Action() {
                override val providers: List<Partner> get() = emptyList()
                override val available: Boolean get() = true
            }

            object ShowBikeAllowanceHistory : Action() {
                override val providers: List<Partner> get() = emptyList()
                override val available: Boolean get() = true
            }
        }
    }
}
