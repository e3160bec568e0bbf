package com.calberio.model.menu

import android.content.Context
import android.os.Bundle

/**
 * Finds, when the menu entry is opened, the activity to start.
 */
abstract class ActivityRedirector {

    abstract operator fun invoke(appContext: Context): ActivityTarget

    /**
     * @property activity the full class name of the activity
     * @property extras the extras of its intent
     */
    data class ActivityTarget(
        val activity: String,
        val extras: Bundle? = null
    )
}
