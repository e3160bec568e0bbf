package com.calberio.model.core.data.place

/**
 * The kind of a point of interest, [id] being the server's sub-category id.
 */
enum class PointOfInterestSubCategory(val id: String) {
    PLACE("PLACE"),
    SHOP("SHOP"),
    POINT_OF_SALE("POINTOFSALE");

    companion object {
        /** The sub-category of id [id]; an unknown or missing id is a [PLACE]. */
        fun fromString(id: String?): PointOfInterestSubCategory =
            values().firstOrNull { it.id.equals(id, ignoreCase = true) } ?: PLACE
    }
}
