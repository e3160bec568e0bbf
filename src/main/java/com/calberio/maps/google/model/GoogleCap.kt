/*
 * Maps the library's round and butt caps onto new Google Maps caps; any other Cap subtype throws
 * IllegalStateException.
 */
package com.calberio.maps.google.model

import com.calberio.maps.model.ButtCap
import com.calberio.maps.model.Cap
import com.calberio.maps.model.RoundCap

@PublishedApi
internal fun Cap.toGoogle(): com.google.android.gms.maps.model.Cap = when (this) {
    is RoundCap -> com.google.android.gms.maps.model.RoundCap()
    is ButtCap -> com.google.android.gms.maps.model.ButtCap()
    else -> error("Unknown Cap : $this")
}
