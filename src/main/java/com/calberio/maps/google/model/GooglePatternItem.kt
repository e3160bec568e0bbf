/*
 * Maps the library's gap and dash pattern items onto Google Maps ones, keeping the length; any
 * other subtype throws IllegalStateException.
 */
package com.calberio.maps.google.model

import com.calberio.maps.model.Dash
import com.calberio.maps.model.Gap
import com.calberio.maps.model.PatternItem

@PublishedApi
internal fun PatternItem.toGoogle(): com.google.android.gms.maps.model.PatternItem = when (this) {
    is Gap -> com.google.android.gms.maps.model.Gap(length)
    is Dash -> com.google.android.gms.maps.model.Dash(length)
    else -> error("Unknown PatternItem : $this")
}
