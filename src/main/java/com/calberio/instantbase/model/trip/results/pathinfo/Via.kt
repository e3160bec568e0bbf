package com.calberio.instantbase.model.trip.results.pathinfo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

private const val DEFAULT_EXIT_DIRECTION_ICON = "right"

private const val PREFIX_EXIT_DIRECTION_ICON = "ic_exit_direction_"

/**
 * VIA site
 *
 * @property code [Int] : The code of the via, used to build the exit direction icon name.
 * @property name [String] : The human-readable name of the via.
 * @property isExit [Boolean] : The via represents an exit.
 */
@Parcelize
data class Via(
    val code: Int?,
    val name: String?,
    var isExit: Boolean = false
) : Parcelable {
    val iconCodeNameOrDefault get() = PREFIX_EXIT_DIRECTION_ICON + (code?.toString() ?: DEFAULT_EXIT_DIRECTION_ICON)
}
