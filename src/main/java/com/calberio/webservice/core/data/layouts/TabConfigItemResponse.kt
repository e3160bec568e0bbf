/*
 * Gson model of one layout tab: the modes it shows, an optional label key, and groups that each
 * carry a header key, a shown-item count and an optional grouping rule.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

data class TabConfigItemResponse (

    @SerializedName("modes") val modes : List<String> = emptyList(),
    @SerializedName("labelKey") val labelKey : String? = null,
    @SerializedName("groups") val groups : List<GroupResponse> = emptyList()
) {
    data class GroupResponse (

        @SerializedName("groupedBy") val groupedBy : GroupedByResponse? = null,
        @SerializedName("headerKey") val headerKey : String? = null,
        @SerializedName("showedItems") val showedItems : Int? = null
    ) {
        /**
         * Grouping rule made of a type and a list of commercial modes; either may be absent from
         * the JSON.
         */
        data class GroupedByResponse (

            @SerializedName("commercialModes") val commercialModes : List<String> = emptyList(),
            @SerializedName("type") val type : String? = null
        )
    }
}
