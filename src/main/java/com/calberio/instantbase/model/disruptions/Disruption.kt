@file:JvmName("DisruptionExtKt")

package com.calberio.instantbase.model.disruptions

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.core.data.view.DisruptionCategory
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.core.data.view.DisruptionHelper
import com.`is`.android.R

/** A disruption of the legacy model: its title and message, its category and criticity as the server names them. */
class Disruption(
    private val title: String,
    val message: String,
    val category: String?,
    private val criticity: String?,
) {
    fun getTitle(): String = title

    fun getCriticity(): String? = criticity
}

/** The badge of the disruption: the colour tells its criticity, planned works have their own. */
@DrawableRes
fun Disruption.getDrawable(): Int =
    DisruptionHelper.getDrawableResNullable(DisruptionCategory.fromString(category), DisruptionCriticity.fromString(getCriticity()))
        ?: R.drawable.ic_disruption_information

/** The colour of the disruption's criticity; null for a mere information. */
@ColorRes
fun Disruption.getColorRes(): Int? = when (DisruptionCriticity.fromString(getCriticity())) {
    DisruptionCriticity.CRITICAL -> R.color.disruption_critical
    DisruptionCriticity.HIGH -> R.color.disruption_high
    DisruptionCriticity.LOW -> R.color.disruption_low
    else -> null
}
