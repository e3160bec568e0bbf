package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.data.view.DisruptionCategory
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.core.data.view.DisruptionHelper
import com.calberio.model.core.data.transport.Line as TransportLine

/** What a stop of around me is served by. */
sealed class Transport {

    /** A line at the stop, in the direction [directionDisplay] when the stop serves only that one. */
    data class Line(val line: TransportLine, val directionDisplay: String? = null) : Transport() {
        val number: String get() = line.sName
        val color: String get() = line.color
        val textColor: String? get() = line.textColor
        val imageName: String? get() = line.imageName
        val imageTimestamp: String? get() = line.imageTimestamp

        fun hasDisruption(): Boolean = getDisruptionIconResId() != null

        fun getDisruptionIconResId(): Int? = line.recap?.let {
            DisruptionHelper.getDrawableResNullable(DisruptionCategory.fromString(it.category), DisruptionCriticity.fromString(it.criticity))
        }
    }
}
