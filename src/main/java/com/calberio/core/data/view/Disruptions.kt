package com.calberio.core.data.view

import androidx.annotation.DrawableRes
import com.calberio.core.R
import java.util.Locale

/** The kind of a disruption, as the server names it. */
enum class DisruptionCategory {
    WORK,
    INCIDENT,
    EVENT,
    OTHER;

    companion object {
        /** The category named [value], [OTHER] for an unknown one, null for none. */
        fun fromString(value: String?): DisruptionCategory? =
            value?.let { name -> values().firstOrNull { it.name == name.uppercase(Locale.ROOT) } ?: OTHER }
    }
}

/** How much a disruption hinders the travellers, as the server names it. */
enum class DisruptionCriticity {
    CRITICAL,
    HIGH,
    LOW,
    INFORMATION;

    companion object {
        /** The criticity named [value], [INFORMATION] for an unknown one, null for none. */
        fun fromString(value: String?): DisruptionCriticity? =
            value?.let { name -> values().firstOrNull { it.name == name.uppercase(Locale.ROOT) } ?: INFORMATION }
    }
}

object DisruptionHelper {

    /**
     * The badge of a line's disruptions: the colour tells the criticity; planned works that do not stop the
     * line have their own badge. Null when the line has no disruption.
     */
    @DrawableRes
    fun getDrawableResNullable(category: DisruptionCategory?, criticity: DisruptionCriticity?): Int? =
        when {
            category == null && criticity == null -> null
            criticity == DisruptionCriticity.CRITICAL -> R.drawable.ic_disruption_critical
            category == DisruptionCategory.WORK -> R.drawable.ic_disruption_work
            criticity == DisruptionCriticity.HIGH -> R.drawable.ic_disruption_high
            criticity == DisruptionCriticity.LOW -> R.drawable.ic_disruption_low
            else -> R.drawable.ic_disruption_information
        }
}
