package com.`is`.android.views.roadmapv2.timeline

/** The states of the timeline's rows (a panel open or closed), by row position and name, kept while the roadmap lives. */
class TimelineStates {
    private val states = mutableMapOf<Pair<Int, String>, Boolean>()

    fun storeState(position: Int, key: String, value: Boolean) {
        states[position to key] = value
    }

    fun getStateBoolean(position: Int, key: String, default: Boolean): Boolean = states[position to key] ?: default
}
