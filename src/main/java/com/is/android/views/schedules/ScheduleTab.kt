package com.`is`.android.views.schedules

/** A tab of the schedules, as the network's schedule layouts name it. */
sealed class ScheduleTab {
    /** The lines of the network. */
    object Lines : ScheduleTab()

    /** The user's favourite schedules (its page comes with the favourites). */
    object Fav : ScheduleTab()

    companion object {
        /** The tab named [name] by the network; an IllegalArgumentException for a tab this app doesn't have. */
        fun fromString(name: String): ScheduleTab = when (name) {
            "LINES" -> Lines
            else -> throw IllegalArgumentException("Unknown schedule tab $name")
        }
    }
}
