package com.calberio.model.route.flextime

import java.util.Date

/**
 * The flexible times offered for a journey: leaving later or arriving earlier.
 */
data class Flextime(
    val leaveLaterDate: Date?,
    val arriveEarlierDate: Date?
)
