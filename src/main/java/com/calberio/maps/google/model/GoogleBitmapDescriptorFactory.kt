/*
 * Converts the library's bitmap descriptor into a Google Maps one, preferring the bitmap over the
 * resource id when both are set and throwing IllegalStateException when neither is.
 */
package com.calberio.maps.google.model

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

@PublishedApi
internal object GoogleBitmapDescriptorFactory {

    fun toGoogle(bitmapDescriptor: com.calberio.maps.model.BitmapDescriptor): BitmapDescriptor = when {
        bitmapDescriptor.bitmap != null -> BitmapDescriptorFactory.fromBitmap(bitmapDescriptor.bitmap!!)
        bitmapDescriptor.vectorResId != null -> BitmapDescriptorFactory.fromResource(bitmapDescriptor.vectorResId!!)
        else -> error("bitmapDescriptor value could not be resolved")
    }
}
