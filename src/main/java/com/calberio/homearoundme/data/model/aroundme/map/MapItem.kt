/*
 * Base for map items that also serve as quadtree points, with latitude as x and longitude as y.
 * Each item holds two zoom-percentage bands, tested by the range checks, and a marker type that
 * starts as UNDEFINED.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.tools.quadtree.math.QuadPoint
import com.calberio.maps.model.LatLng

abstract class MapItem :
    AroundMeItem(),
    AroundMeItem.Categorized,
    AroundMeItem.Branded,
    QuadPoint {

    abstract override val id: String
    abstract val iconRes: Int
    abstract val colorRes: Int
    abstract val latLng: LatLng

    /**
     * Both bands must be assigned before either range check runs, or reading them throws.
     */
    lateinit var fullRange: Pair<Int, Int>
    lateinit var smallRange: Pair<Int, Int>
    var markerType: MarkerType = MarkerType.UNDEFINED

    override val x: Double
        get() = latLng.latitude
    override val y: Double
        get() = latLng.longitude

    @Throws(Exception::class)
    fun isInSmallRange(zoomPercentage: Float): Boolean = try {
        zoomPercentage >= smallRange.first && zoomPercentage < smallRange.second
    } catch (e: Exception) {
        throw Exception("$this : ", e)
    }

    fun isInFullRange(zoomPercentage: Float): Boolean {
        return zoomPercentage >= fullRange.first && zoomPercentage < fullRange.second
    }

    enum class MarkerType { UNDEFINED, REDUCE, FULL }
}
