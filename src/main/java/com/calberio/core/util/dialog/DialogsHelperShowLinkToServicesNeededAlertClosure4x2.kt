/*
 * Dialog button listener that ignores the dialog it receives and runs the wrapped positive block.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface

internal class DialogsHelperShowLinkToServicesNeededAlertClosure4x2(private val positiveBlock: () -> Unit) : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) = positiveBlock.invoke()
}
