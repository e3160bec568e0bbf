/*
 * Adapts a no-argument callback to a dialog listener, ignoring the dialog and running the positive
 * callback.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface

internal class DefaultPaulAlertsShowUnlinkProviderAlertClosure1x1(private val positiveBlock: () -> Unit) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        positiveBlock()
    }
}
