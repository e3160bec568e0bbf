package com.calberio.design.compose.transport.ui

/**
 * How a waiting duration is shown: [BLACK] for a theoretical time (hour and minutes), [GREEN] for a
 * real-time one (a countdown next to the real-time icon).
 */
enum class WaitingDurationColor {
    /**
     * Ordinal and name() follow this order and spelling; reordering or renaming changes them.
     */
    BLACK,
    GREEN,
}
