package com.calberio.core.util

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Tells how the user reaches the screen: with a screen reader (TalkBack...) the app favours lists over maps.
 */
class AccessibilityHelper {

    fun isScreenReaderEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
