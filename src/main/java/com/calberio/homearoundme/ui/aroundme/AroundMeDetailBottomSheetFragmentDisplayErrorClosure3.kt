/*
 * Alert setup that adds only an OK button, which dismisses the dialog. As an object, one instance
 * is shared by every caller.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.DialogInterface
import com.calberio.design.tools.AlertBuilder

internal object AroundMeDetailBottomSheetFragmentDisplayErrorClosure3 : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            positiveButton(android.R.string.ok) { dialog -> dialog.dismiss() }
        }
    }
}
