package com.calberio.instantbase.model.disruptions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The summary of the disruptions of a line: the worst [category] and [criticity], and its current and future
 * disruptions.
 */
@Parcelize
data class DisruptionInfo(
    var category: String? = null,
    var criticity: String? = null,
    var currents: List<DisruptionInfoId>? = null,
    var futures: List<DisruptionInfoId>? = null
) : Parcelable
