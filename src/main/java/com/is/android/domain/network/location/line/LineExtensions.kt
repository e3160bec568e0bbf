package com.`is`.android.domain.network.location.line

import com.calberio.model.core.data.transport.Line
import com.calberio.instantbase.model.line.Line as InstantBaseLine

object LineExtensions {

    /** The legacy line of [line], for a line that the legacy line list may not hold. */
    @JvmStatic
    fun createUnknownLine(line: Line): InstantBaseLine = InstantBaseLine(
        id = line.id,
        sname = line.sName,
        lname = line.lName,
        color = line.color,
        textcolor = line.textColor,
        mode = line.mode.mode
    )
}
