/*
 * Dialog button listener that ignores its dialog and runs the wrapped negative block.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface

internal class DialogsHelperShowActivateProviderAlertClosure4x2(private val negativeBlock: () -> Unit) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) = negativeBlock.invoke()
}
