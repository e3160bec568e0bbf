package com.calberio.instantbase.model.line

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The accessibility of a line.
 * @property isPmr the line is accessible to persons with reduced mobility
 */
@Parcelize
data class LineMobilityfacility(
    val isPmr: Boolean = false
) : Parcelable
