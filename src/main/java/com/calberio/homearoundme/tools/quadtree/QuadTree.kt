package com.calberio.homearoundme.tools.quadtree

import com.calberio.homearoundme.tools.quadtree.math.BoundingBox
import com.calberio.homearoundme.tools.quadtree.math.QuadPoint
import com.calberio.maps.model.LatLngBounds

/**
 * The points of a region, split in four each time a node holds more than [capacity] of them, so that the points
 * of a smaller region (the visible part of the map) are found without going through them all.
 */
class QuadTree<T : QuadPoint>(private val bounds: BoundingBox, private val capacity: Int = 16) {

    private val points = mutableListOf<T>()
    private var children: List<QuadTree<T>>? = null

    /** Adds [point]; false when it lies outside the tree's bounds. */
    fun insert(point: T): Boolean {
        if (!bounds.contains(point)) return false
        children?.let { nodes -> return nodes.any { it.insert(point) } }
        points += point
        if (points.size > capacity && bounds.maxX - bounds.minX > MIN_SIZE) split()
        return true
    }

    /** The points inside [range]. */
    fun intersect(range: BoundingBox): List<T> {
        if (!bounds.intersects(range)) return emptyList()
        return children?.flatMap { it.intersect(range) } ?: points.filter { range.contains(it) }
    }

    fun clear() {
        points.clear()
        children = null
    }

    private fun split() {
        val midX = (bounds.minX + bounds.maxX) / 2
        val midY = (bounds.minY + bounds.maxY) / 2
        val nodes = listOf(
            BoundingBox(bounds.minX, bounds.minY, midX, midY),
            BoundingBox(midX, bounds.minY, bounds.maxX, midY),
            BoundingBox(bounds.minX, midY, midX, bounds.maxY),
            BoundingBox(midX, midY, bounds.maxX, bounds.maxY),
        ).map { QuadTree<T>(it, capacity) }
        children = nodes
        points.forEach { point -> nodes.first { it.insert(point) } }
        points.clear()
    }

    private companion object {
        const val MIN_SIZE = 1e-6
    }
}

/** The box of these bounds, x the latitude and y the longitude (as map items give them). */
fun LatLngBounds.toBoundingBox(): BoundingBox =
    BoundingBox(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude)
