/*
 * Pairs a timezone-aware klock timestamp with note ids and marks whether the value comes from base
 * schedules or from realtime data.
 */
package com.calberio.ktulu.schedules.model

import com.soywiz.klock.DateTimeTz

data class DateTime(
        val dataFreshness: DataFreshness,
        val dateTime: DateTimeTz,
        val noteIds: List<String>
) {

    enum class DataFreshness {
        BASE_SCHEDULES,
        REALTIME
    }
}
