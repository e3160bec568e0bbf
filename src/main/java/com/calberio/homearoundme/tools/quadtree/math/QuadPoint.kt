package com.calberio.homearoundme.tools.quadtree.math

/** A point that a [com.calberio.homearoundme.tools.quadtree.QuadTree] holds. */
interface QuadPoint {
    val x: Double
    val y: Double
}

/** The box from ([minX], [minY]) to ([maxX], [maxY]), edges included. */
data class BoundingBox(val minX: Double, val minY: Double, val maxX: Double, val maxY: Double) {

    fun contains(point: QuadPoint): Boolean = point.x in minX..maxX && point.y in minY..maxY

    fun intersects(other: BoundingBox): Boolean =
        other.minX <= maxX && other.maxX >= minX && other.minY <= maxY && other.maxY >= minY
}
