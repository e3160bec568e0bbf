package com.`is`.android.domain.disruptions

import com.calberio.instantbase.model.disruptions.DisruptionMessage
import com.calberio.instantbase.model.line.Line
import com.google.gson.annotations.SerializedName

/** A disruption of one or more lines (legacy model of InstantCore's line disruptions). */
data class LinesDisruption(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("criticity") var criticity: String? = null,
    @SerializedName("lines") var lines: List<Line> = emptyList(),
    @SerializedName("mainLine") var mainLine: Line? = null,
    @SerializedName("operatorid") var operatorid: String? = null,
    @SerializedName("issued") var issued: String? = null,
    @SerializedName("updateDate") var updateDate: String? = null,
    @SerializedName("startValidity") var startValidity: String? = null,
    @SerializedName("messages") var messages: List<DisruptionMessage> = emptyList(),
    @SerializedName("url") var url: String? = null
) {
    /** The page that tells more about the disruption. */
    val webSiteUrl: String? get() = url
}
