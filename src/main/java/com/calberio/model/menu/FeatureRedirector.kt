package com.calberio.model.menu

import android.content.Context
import android.os.Bundle

/**
 * Finds, when the menu entry is opened, the fragment of the feature to show.
 */
abstract class FeatureRedirector {

    abstract operator fun invoke(appContext: Context): FeatureTarget

    /**
     * @property fragment the full class name of the fragment
     * @property args the fragment's arguments
     */
    data class FeatureTarget(
        val fragment: String,
        val args: Bundle? = null
    ) {
        val name: String
            get() = fragment
    }
}
