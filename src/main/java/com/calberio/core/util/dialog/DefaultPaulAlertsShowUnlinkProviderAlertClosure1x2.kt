/*
 * Adapts a no-argument callback to a dialog listener, ignoring the dialog and running the negative
 * callback.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface

internal class DefaultPaulAlertsShowUnlinkProviderAlertClosure1x2(private val negativeBlock: () -> Unit) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        negativeBlock()
    }
}
