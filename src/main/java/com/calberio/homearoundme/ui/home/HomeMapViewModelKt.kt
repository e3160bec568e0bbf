@file:JvmName("HomeMapViewModelKt")

package com.calberio.homearoundme.ui.home

import android.view.animation.BaseInterpolator
import android.view.animation.LinearInterpolator
import com.calberio.core.util.getModeIconUrl
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.model.Marker

/**
 * Animation helper for a Marker.
 * @param mapDelegate The [IMapKitViewModelDelegate] of the ViewModel
 * @param clickedMarker The [Marker] to animate
 * @param range The first range is the start of the animation, the second one is the end
 * @param interpolator Animation interpolation style
 * @param duration Animation duration
 * @param getMarkerSizeFromItem Gives the size of the icon for the [MapItem]
 */
fun MapItem.animateIconSize(
    mapDelegate: IMapKitViewModelDelegate,
    clickedMarker: Marker,
    range: Pair<Float, Float>,
    interpolator: BaseInterpolator = LinearInterpolator(),
    duration: Int = 150,
    getMarkerSizeFromItem: (mapItem: MapItem) -> Int,
) {
    val brand = (this as? AroundMeItem.Branded)?.brand
    if (brand != null) {
        // Branded.
        mapDelegate.animateMarkerItemSize(
            brand, iconSize = getMarkerSizeFromItem(this),
            marker = clickedMarker, fromToValues = range, duration = duration, interpolator = interpolator
        )
    } else if (this is AroundMeItem.HasPoi) {
        // HasPoi.
        poi?.let {
            mapDelegate.animateMarkerItemSize(
                it, getMarkerSizeFromItem(this),
                clickedMarker, range, duration, interpolator
            )
        }
    } else if (this is AroundMeItem.Modded) {
        // Modded.
        modeImageName?.let {
            mapDelegate.animateMarkerItemSize(
                getModeIconUrl(it), getMarkerSizeFromItem(this),
                clickedMarker, range, duration, interpolator
            )
        } ?: run {
            mode?.let {
                mapDelegate.animateMarkerItemSize(
                    it, getMarkerSizeFromItem(this),
                    clickedMarker, range, duration, interpolator
                )
            }
        }
    } else {
        // Unmodded.
        mapDelegate.animateMarkerItemSize(
            getMarkerSizeFromItem(this), this.iconRes,
            this.colorRes, clickedMarker, range, duration, interpolator
        )
    }
}
