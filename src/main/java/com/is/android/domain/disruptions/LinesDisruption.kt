package com.`is`.android.domain.disruptions

import com.calberio.instantbase.model.line.Line
import com.google.gson.annotations.SerializedName

/** A disruption of one or more lines (legacy model of InstantCore's line disruptions). */
data class LinesDisruption(
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("criticity") var criticity: String? = null,
    @SerializedName("lines") var lines: List<Line> = emptyList()
)
