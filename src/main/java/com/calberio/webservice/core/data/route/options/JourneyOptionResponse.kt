package com.calberio.webservice.core.data.route.options

import com.google.gson.annotations.SerializedName

/**
 * A section of the journey settings (e.g. public transport, bike): the modes the user can switch on or off in it.
 */
data class JourneyOptionResponse(
    @SerializedName("sectionLabel") val sectionLabel: String? = null,
    @SerializedName("sections") val sections: List<Section> = emptyList(),
) {
    /**
     * One mode of the section ([displayMode]), with the operators that run it and the modes it connects to
     * ([modes] besides [displayMode], shown unless [showChildren] is false).
     */
    data class Section(
        @SerializedName("displayMode") val displayMode: String? = null,
        @SerializedName("modes") val modes: List<String> = emptyList(),
        @SerializedName("operators") val operators: List<String>? = null,
        @SerializedName("showChildren") val showChildren: Boolean? = null,
    )
}
