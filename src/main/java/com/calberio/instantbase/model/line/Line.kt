package com.calberio.instantbase.model.line

import android.os.Parcelable
import com.calberio.instantbase.model.disruptions.DisruptionInfo
import kotlinx.parcelize.Parcelize

/**
 * A line of the network, as the legacy (instant base) screens know it.
 *
 * @property sname the short name (number) of the line
 * @property lname the long name of the line
 * @property coloururl the colour sent by the journey web service, copied into [color] by the roadmap
 * @property mode the name of the line's mode
 * @property schedulesearchmode how the schedules of the line are searched
 * @property disruptions the summary of the disruptions of the line
 */
@Parcelize
data class Line(
    var id: String = "",
    var sname: String? = null,
    var lname: String? = null,
    var color: String? = null,
    var textcolor: String? = null,
    var coloururl: String? = null,
    var textcoloururl: String? = null,
    var subnetworkname: String? = null,
    var mode: String? = null,
    var schedulesearchmode: String? = null,
    var mobilityfacility: LineMobilityfacility? = null,
    var disruptions: DisruptionInfo? = null
) : Parcelable
