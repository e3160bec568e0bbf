/*
 * Finds the park's id in one string array and returns the drawable at the same index of a parallel
 * typed array, or null when no id matches. Both arrays are stored in Park's shared fields on every
 * call.
 */
package com.`is`.android.domain.network.location.parks

import android.content.Context
import android.graphics.drawable.Drawable
import com.calberio.instantbase.model.locations.parks.Park
import com.`is`.android.R

/**
 * build icon for parking
 */
fun Park<*>.buildSelfIcons(c: Context): Drawable? {
    Park.indexArray = c.resources.getStringArray(R.array.id_parking_aeroport)
    Park.icons = c.resources.obtainTypedArray(R.array.parking_airport_icons)

    for (i in Park.indexArray.indices) {

        if (this.getId() == Park.indexArray[i]) {
            // -1 is returned when the slot at index i holds no resource.
            val resourceId =
                Park.icons.getResourceId(i, -1)

            return c.resources.getDrawable(resourceId)
        }
    }
    return null
}
