package com.calberio.core.util.dialog

import android.content.DialogInterface

/** The close button: it only dismisses the alert. */
internal object DialogsHelperShowUserLocationInvalidAlertClosure3x1 : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
