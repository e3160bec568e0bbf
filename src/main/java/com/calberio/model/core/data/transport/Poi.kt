package com.calberio.model.core.data.transport

/**
 * The kinds of points of interest that are shown like transport modes.
 */
enum class Poi {
    KICKSCOOTERSTATION;

    companion object {
        /** The point of interest named [poi] by the server, null when it is unknown. */
        fun from(poi: String?): Poi? = values().firstOrNull { it.name == poi }
    }
}
