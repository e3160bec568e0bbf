package com.calberio.maps

import com.calberio.maps.model.LatLng

object PolyUtil {
    /**
     * Decodes an encoded path string into a sequence of LatLng.
     */
    @JvmStatic
    fun decode(encodedPath: String): List<LatLng> {
        return decodeToPair(encodedPath)
            .map { LatLng(it.first, it.second) }
    }

    /**
     * Decodes an encoded path string into a sequence of pairs. This method will decode
     * `encodedPath` only to the precision used to encode the string.
     *
     * @param encodedPath a String representing the encoded path
     * @return a list of pairs (first being latitude, second being longitude)
     */
    fun decodeToPair(encodedPath: String): List<Pair<Double, Double>> {
        val len = encodedPath.length

        val path: MutableList<Pair<Double, Double>> = mutableListOf()
        var index = 0
        var lat = 0
        var lng = 0

        while (index < len) {
            var result = 1
            var shift = 0
            var b: Int
            do {
                b = encodedPath[index++].code - 0x3F - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lat += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            result = 1
            shift = 0
            do {
                b = encodedPath[index++].code - 0x3F - 1
                result += b shl shift
                shift += 5
            } while (b >= 0x1f)
            lng += if (result and 1 != 0) (result shr 1).inv() else result shr 1

            val finalLat = lat * 1e-5
            val finalLng = lng * 1e-5
            path.add(Pair(finalLat, finalLng))
        }

        return path
    }
}
