/*
 * Configures the confirmation dialog for cancelling a booking: title and message come from
 * resources, the back button forwards to the negative callback and the cancel action to the
 * positive one.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface
import com.calberio.core.R
import com.calberio.design.tools.AlertBuilder

internal class DefaultPaulAlertsShowPreCancelBookingClosure(private val negativeBlock: () -> Unit, private val positiveBlock: () -> Unit) :
    (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.book_cancel_title)
        alert.setMessageResource(R.string.book_cancel_message)
        alert.negativeButton(R.string.book_cancel_back) { negativeBlock() }
        alert.positiveButton(R.string.book_cancel_action) { positiveBlock() }
    }
}
