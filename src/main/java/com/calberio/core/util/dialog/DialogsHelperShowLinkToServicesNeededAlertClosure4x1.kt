/*
 * Dialog button listener that ignores the dialog it receives and runs the wrapped negative block.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface

internal class DialogsHelperShowLinkToServicesNeededAlertClosure4x1(private val negativeBlock: () -> Unit) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) = negativeBlock.invoke()
}
