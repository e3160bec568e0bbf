/*
 * Maps a JSON layout document to Kotlin objects through Gson, using the keys in the SerializedName
 * annotations. The root holds a list of sections, and each section can carry text resource names,
 * one card or a list of cards, an embedded view and one action or a list of actions. Cards and
 * actions both refer to the same provider type, so provider data reads the same wherever it
 * appears.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * Gson can use it, and keys missing from the JSON then keep these defaults.
 */
data class RocketItemResponse(
    @SerializedName("sections")
    val sections: List<SectionResponse> = emptyList(),
    @SerializedName("lastUpdate")
    val lastUpdate: String? = null
) {
    /**
     * Single and list forms of card and action sit side by side, and nothing here decides which
     * one a consumer reads.
     */
    data class SectionResponse(
        @SerializedName("title")
        val titleResName: String? = null,
        @SerializedName("subtitle")
        val subtitleResName: String? = null,
        @SerializedName("card")
        val card: CardResponse? = null,
        @SerializedName("cards")
        val cards: List<CardResponse>? = null,
        @SerializedName("embeddedView")
        val embeddedView: EmbeddedViewResponse? = null,
        @SerializedName("action")
        val action: ActionResponse? = null,
        @SerializedName("actions")
        val actions: List<ActionResponse> = emptyList()
    ) {
        data class EmbeddedViewResponse(
            @SerializedName("flow")
            val flow: Flow? = null
        ) {
            /**
             * Gson matches enum constants by their exact names, so a flow string that matches no
             * constant leaves the field null.
             */
            enum class Flow {
                ISMTicketingAvailableTicketFlow,
                ISMaasProPaymentBalanceFlow
            }
        }

        /**
         * The provider field reuses the action's provider type rather than declaring its own.
         */
        data class CardResponse(
            @SerializedName("action")
            val action: ActionResponse? = null,
            @SerializedName("actions")
            val actions: List<ActionResponse> = emptyList(),
            @SerializedName("service")
            val service: String? = null,
            @SerializedName("title")
            val titleResName: String? = null,
            @SerializedName("icon")
            val iconResName: String? = null,
            @SerializedName("description")
            val descriptionResName: String? = null,
            @SerializedName("operatorId")
            val operatorId: String? = null,
            @SerializedName("provider")
            val provider: ActionResponse.ProviderResponse? = null
        )

        /**
         * When the JSON omits "available", the action counts as available because the default is
         * true.
         */
        data class ActionResponse(
            @SerializedName("type")
            val type: ActionType? = null,
            @SerializedName("category")
            val category: String? = null,
            @SerializedName("qrCodeTransportMode")
            val qrCodeTransportMode: String? = null,
            @SerializedName("webViewUrl")
            val webViewUrl: String? = null,
            @SerializedName("available")
            val available: Boolean = true,
            @SerializedName("providers")
            val providers: List<ProviderResponse> = emptyList()
        ) {
            data class ProviderResponse(
                @SerializedName("id")
                val id: String? = null,
                @SerializedName("name")
                val name: String? = null,
                @SerializedName("logo")
                val logo: String? = null,
                @SerializedName("mode")
                val mode: String? = null
            )

            /**
             * An unrecognised "type" string deserialises to null rather than failing the parse.
             */
            enum class ActionType {
                CarSharingFormAction,
                RideHailingFormAction,
                RideSharingFormAction,
                FilterHomeCategory,
                WebView,
                ScanQRCode,
                EnterExpenseAction,
                EnterBikeAllowancesAction,
                ShowBikeAllowancesHistoryAction,
                SelectSchedulesAction,
                VelibFormAction,
                CarSharingMapAction,
                MspDetailsFormAction
            }
        }
    }
}
