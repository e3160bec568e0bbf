/*
 * Tracks each showing of a plan through the tag manager, under its label and with an empty
 * callback.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager

/** The screen of one plan file. */
class NetworkSchematicPlanViewModel(private val tagManager: SDKTagManager) : ViewModel() {

    fun onPlanShown(label: String) {
        tagManager.track(label) {}
    }
}
