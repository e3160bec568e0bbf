/*
 * Fills a dialog builder for a failed booking: a fixed title, the caller's message text, and a
 * close and a redirect button whose click lambdas forward to the negative and positive callbacks.
 */
package com.calberio.core.util.dialog

import android.content.DialogInterface
import com.calberio.core.R
import com.calberio.design.tools.AlertBuilder

internal class DefaultPaulAlertsShowBookingErrorClosure(private val message: String, private val negativeBlock: () -> Unit, private val positiveBlock: () -> Unit) :
    (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.setTitleResource(R.string.book_failure_title)
        alert.setMessage(message)
        alert.negativeButton(R.string.book_successfull_close) { negativeBlock() }
        alert.positiveButton(R.string.maas_book_successfull_redirect_booking) { positiveBlock() }
    }
}
