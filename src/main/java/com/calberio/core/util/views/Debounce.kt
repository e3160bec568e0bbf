package com.calberio.core.util.views

import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_DELAY_MS = 500L

/** A click listener that ignores the clicks that come less than [delayMs] after the last one taken. */
fun View.setOnClickListenerDebounced(delayMs: Long = DEBOUNCE_DELAY_MS, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= delayMs) {
            lastClick = now
            onClick(view)
        }
    }
}
