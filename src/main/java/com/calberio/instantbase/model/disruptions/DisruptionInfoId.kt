package com.calberio.instantbase.model.disruptions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The id of a disruption a line links to. */
@Parcelize
data class DisruptionInfoId(
    var id: String? = null
) : Parcelable
