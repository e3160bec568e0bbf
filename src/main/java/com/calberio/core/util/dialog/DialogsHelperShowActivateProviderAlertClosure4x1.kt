/*
 * Dialog button listener that ignores its dialog and runs the wrapped positive block.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface

internal class DialogsHelperShowActivateProviderAlertClosure4x1(private val positiveBlock: () -> Unit) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) = positiveBlock.invoke()
}
