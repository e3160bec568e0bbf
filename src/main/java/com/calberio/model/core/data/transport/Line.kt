package com.calberio.model.core.data.transport

/**
 * A line of the network.
 *
 * @property sName the short name (number) of the line
 * @property lName the long name of the line
 * @property commercialModeIconName the icon name of its commercial mode, when it has one
 * @property recap the summary of the disruptions of the line
 */
data class Line(
    val id: String,
    val operatorId: String,
    val mode: Modes,
    val commercialModeIconName: String?,
    val codes: List<Code>,
    val color: String,
    val favoriteModes: List<String>,
    val lName: String?,
    val scheduleSearchModes: List<String?>,
    val sName: String,
    val textColor: String?,
    val recap: DisruptionRecap?,
    val imageTimestamp: String?,
    val imageName: String?,
    val hasTwitter: Boolean
)
