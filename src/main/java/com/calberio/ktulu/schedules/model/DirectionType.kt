/*
 * Direction kind with exactly two values, OUTWARD and RETURN.
 */
package com.calberio.ktulu.schedules.model

enum class DirectionType {
    OUTWARD, RETURN
}
